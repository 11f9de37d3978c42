/*
 * Describes one image file offered for picking: a numeric id, its path, its file name and whether
 * it has been chosen. It is either built empty and filled by setters or built in one step from id,
 * path and name.
 */
package com.qualerix.mobile.settings.bean;

import com.qualerix.mobile.lib.entity.BaseBean;

public class PhotoBean extends BaseBean {
    private int id;
    private String path;
    private boolean isChoose;
    private String fileName;

    public boolean isChoose() {
        return isChoose;
    }

    public void setChoose(boolean choose) {
        isChoose = choose;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    /**
     * Leaves isChoose false; selection is set afterwards with setChoose.
     */
    public PhotoBean(int id, String path,String fileName) {
        this.id = id;
        this.path = path;
        this.fileName = fileName;
    }

    public PhotoBean() {
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    @Override
    public String toString() {
        // Prints only id and path; fileName and isChoose are left out, so two beans that differ
        // only in those print the same.
        return "PhotoBean{" +
                "id=" + id +
                ", path='" + path + '\'' +
                '}';
    }
}
