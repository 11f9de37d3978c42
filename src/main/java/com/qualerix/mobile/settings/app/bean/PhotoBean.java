/*
 * A photo entry with an id, a file path, a file name and a chosen flag. Lombok adds its getters
 * and setters.
 */
package com.qualerix.mobile.settings.app.bean;

import android.support.annotation.Keep;

import com.qualerix.mobile.lib.entity.BaseBean;

import lombok.Getter;
import lombok.Setter;

@Keep
@Getter
@Setter
public class PhotoBean extends BaseBean {
    private int     id;
    private String  path;
    private String  fileName;
    private boolean isChoose;

    public PhotoBean(int id, String path, String fileName) {
        this.id = id;
        this.path = path;
        this.fileName = fileName;
    }

    public PhotoBean() {
    }

    @Override
    public String toString() {
        // Includes only id and path; fileName and isChoose are left out of the string.
        return "PhotoBean{" +
                "id=" + id +
                ", path='" + path + '\'' +
                '}';
    }
}
