/*
 * Holds a contributor's name and a profile address, both set only in the constructor. @Keep stops
 * code shrinking from removing or renaming the class.
 */
package com.qualerix.mobile.settings.app.bean;

import android.support.annotation.Keep;

import com.qualerix.mobile.lib.entity.BaseBean;

/**
 * 贡献者：名字与主页地址（地址可为空）
 */
@Keep
public class ContributorBean extends BaseBean {

    private String name;
    private String github;

    public ContributorBean(String name, String github) {
        this.name = name;
        this.github = github;
    }

    public String getName() {
        return name;
    }

    public String getGithub() {
        return github;
    }
}
