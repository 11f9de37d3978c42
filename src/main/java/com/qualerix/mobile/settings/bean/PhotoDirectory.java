/*
 * Groups the images found in one folder: an id, a name, a cover path, an added date and a list of
 * PhotoBean entries. Entries arrive one at a time through addPhoto or all at once through
 * setPhotoBeen, and both routes drop any image whose path FileUtils.fileIsExists does not report
 * as present. The list therefore holds only entries whose file existed when they were added.
 * Equality and hashing rest on id and name, so directories found twice can be merged in sets or
 * lists.
 */
package com.qualerix.mobile.settings.bean;

import android.text.TextUtils;

import com.qualerix.mobile.lib.base.util.FileUtils;
import com.qualerix.mobile.lib.entity.BaseBean;
import com.qualerix.mobile.settings.app.bean.PhotoBean;

import java.util.ArrayList;
import java.util.List;

/**
 * SDCard图片目录信息
 */

public class PhotoDirectory extends BaseBean {
    private String id;
    private String coverPath;
    private String name;
    private long dateAdded;
    /**
     * Starts as an empty list, so getPhotoPaths and addPhoto work before setPhotoBeen is ever
     * called.
     */
    private List<PhotoBean> photoBeen = new ArrayList<>();

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o instanceof PhotoDirectory) {
            PhotoDirectory that = (PhotoDirectory) o;
            // Two directories are equal only when both ids are non-empty, the ids match and the
            // names match (TextUtils.equals counts two nulls as equal). An object with an empty id
            // is equal only to itself.
            boolean hasId = !TextUtils.isEmpty(id);
            boolean hasId_o = !TextUtils.isEmpty(that.id);
            if (hasId && hasId_o && TextUtils.equals(this.id, that.id)) {
                return TextUtils.equals(this.name, that.name);
            }
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Agrees with equals: equal objects share a non-empty id and the same name, so they take
        // the same branch and hash alike. Example: id "7" with a null name hashes to
        // "7".hashCode(); adding name "a" gives 31 times that plus "a".hashCode().
        if (TextUtils.isEmpty(id)) {
            if (TextUtils.isEmpty(name)) {
                return 0;
            } else {
                return name.hashCode();
            }
        } else {
            int result = id.hashCode();
            if (!TextUtils.isEmpty(name)) {
                result = 31 * result + name.hashCode();
            }
            return result;
        }
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCoverPath() {
        return coverPath;
    }

    public void setCoverPath(String coverPath) {
        this.coverPath = coverPath;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getDateAdded() {
        return dateAdded;
    }

    public void setDateAdded(long dateAdded) {
        this.dateAdded = dateAdded;
    }

    public List<PhotoBean> getPhotoBeen() {
        return photoBeen;
    }

    public void setPhotoBeen(List<PhotoBean> photoBeen) {
        // A null argument is ignored and the current list is kept.
        if (photoBeen != null) {
            // index points at the next element to check and moves past kept items only, because
            // remove shifts later items left; the loop still runs the original size times, once
            // per element. Example: for [missing, ok, ok] the first pass removes at 0, the next
            // two keep index 0 and then 1, and two items remain.
            int index = 0;
            for (int i = 0, size = photoBeen.size(); i < size; i++) {
                PhotoBean bean = photoBeen.get(index);
                if (null == bean || !FileUtils.fileIsExists(bean.getPath())) {
                    // Removes from the very list the caller passed in, so the caller's list is
                    // filtered too, and that same list becomes this directory's list.
                    photoBeen.remove(index);
                } else {
                    index++;
                }
            }
            this.photoBeen = photoBeen;
        }
    }


    /**
     * 返回所有图片的路径集合
     */
    public List<String> getPhotoPaths() {
        // Preallocated to the entry count; paths come back in list order, one per entry.
        List<String> paths = new ArrayList<>(photoBeen.size());
        for (PhotoBean photoBean : photoBeen) {
            paths.add(photoBean.getPath());
        }
        return paths;
    }

    /**
     * 添加图片到目录中
     */
    public void addPhoto(int id, String path,String fileName) {
        // A path the file check does not find is skipped without any signal, so the caller cannot
        // tell that the photo was dropped.
        if (FileUtils.fileIsExists(path)) {
            photoBeen.add(new PhotoBean(id, path,fileName));
        }
    }

    @Override
    public String toString() {
        return "PhotoDirectory{" +
                "coverPath='" + coverPath + '\'' +
                ", id='" + id + '\'' +
                ", name='" + name + '\'' +
                ", dateAdded=" + dateAdded +
                ", photoBeen=" + photoBeen +
                '}';
    }
}
