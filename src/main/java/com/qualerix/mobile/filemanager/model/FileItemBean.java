/*
 * A Parcelable value object for one server file. FileListPresenter builds it with chained setters,
 * each of which returns this. Parceling writes and reads the fields in one fixed order: check as a
 * byte, then tag and type as ints, then the six path and name strings. The constructor and
 * writeToParcel must list the fields identically, or the fields shift into the wrong slots when
 * read.
 */
package com.qualerix.mobile.filemanager.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 设备FTP上的一个文件：原文件和缩略图各有服务器路径与本地路径。
 * type 见 {@link com.qualerix.mobile.filemanager.ftp.MediaUtils#getFileType(String)}；
 * tag 是文件在全部文件列表中的序号，用来在列表间找到同一个文件。
 */
public class FileItemBean implements Parcelable {

    /**
     * The row's selection state. It is written to the parcel as 1 or 0.
     */
    private boolean check;
    private int tag;
    private int type;
    private String imageServerPath;
    private String imageName;
    private String imageLocalPath;
    private String thumbsServerPath;
    private String thumbsLocalPath;
    private String thumbsName;

    public FileItemBean() {
    }

    /**
     * Reads in exactly the order writeToParcel writes. A new field has to be added to both at the
     * same position.
     */
    protected FileItemBean(Parcel in) {
        check = in.readByte() != 0;
        tag = in.readInt();
        type = in.readInt();
        imageServerPath = in.readString();
        imageName = in.readString();
        imageLocalPath = in.readString();
        thumbsServerPath = in.readString();
        thumbsLocalPath = in.readString();
        thumbsName = in.readString();
    }

    /**
     * Required by Parcelable so the framework can rebuild beans and arrays of beans from a parcel.
     */
    public static final Creator<FileItemBean> CREATOR = new Creator<FileItemBean>() {
        @Override
        public FileItemBean createFromParcel(Parcel in) {
            return new FileItemBean(in);
        }

        @Override
        public FileItemBean[] newArray(int size) {
            return new FileItemBean[size];
        }
    };

    @Override
    public int describeContents() {
        // No file descriptors are written, so no special contents are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // check travels as one byte. It is written as 1 or 0 and read back as true for any
        // non-zero byte.
        dest.writeByte((byte) (check ? 1 : 0));
        dest.writeInt(tag);
        dest.writeInt(type);
        dest.writeString(imageServerPath);
        dest.writeString(imageName);
        dest.writeString(imageLocalPath);
        dest.writeString(thumbsServerPath);
        dest.writeString(thumbsLocalPath);
        dest.writeString(thumbsName);
    }

    public boolean isCheck() {
        return check;
    }

    /**
     * All setters return this, which lets readFileList build a bean in a single expression.
     */
    public FileItemBean setCheck(boolean check) {
        this.check = check;
        return this;
    }

    public int getTag() {
        return tag;
    }

    public FileItemBean setTag(int tag) {
        this.tag = tag;
        return this;
    }

    public int getType() {
        return type;
    }

    public FileItemBean setType(int type) {
        this.type = type;
        return this;
    }

    public String getImageServerPath() {
        return imageServerPath;
    }

    public FileItemBean setImageServerPath(String imageServerPath) {
        this.imageServerPath = imageServerPath;
        return this;
    }

    public String getImageName() {
        return imageName;
    }

    public FileItemBean setImageName(String imageName) {
        this.imageName = imageName;
        return this;
    }

    public String getImageLocalPath() {
        return imageLocalPath;
    }

    public FileItemBean setImageLocalPath(String imageLocalPath) {
        this.imageLocalPath = imageLocalPath;
        return this;
    }

    public String getThumbsServerPath() {
        return thumbsServerPath;
    }

    public FileItemBean setThumbsServerPath(String thumbsServerPath) {
        this.thumbsServerPath = thumbsServerPath;
        return this;
    }

    public String getThumbsLocalPath() {
        return thumbsLocalPath;
    }

    public FileItemBean setThumbsLocalPath(String thumbsLocalPath) {
        this.thumbsLocalPath = thumbsLocalPath;
        return this;
    }

    public String getThumbsName() {
        return thumbsName;
    }

    public FileItemBean setThumbsName(String thumbsName) {
        this.thumbsName = thumbsName;
        return this;
    }

    @Override
    public String toString() {
        // Prints only the tag, the type and three of the paths. The check flag, the names and the
        // local thumbnail path are left out.
        return "FileItemBean{tag=" + tag + ", type=" + type + ", imageServerPath='" + imageServerPath
                + "', thumbsServerPath='" + thumbsServerPath + "', imageLocalPath='" + imageLocalPath + "'}";
    }
}
