/*
 * Getter-only holder for the mobile number returned by an account lookup.
 */
package com.qualerix.mobile.lib.xbase.media.helper;

/**
 * 按userId查到的账号信息
 */
public class AccountInfo {

    private String mobile;

    public String getMobile() {
        return mobile;
    }
}
