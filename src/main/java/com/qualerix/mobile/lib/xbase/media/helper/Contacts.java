/*
 * Mutable model of one address-book entry, with a no-argument constructor and a five-argument one
 * for building entries in code. Every field has a plain getter and setter. Implementing
 * Serializable lets it be passed wherever java.io.Serializable is accepted, for example as an
 * Intent extra.
 */
package com.qualerix.mobile.lib.xbase.media.helper;

import java.io.Serializable;

/**
 * 通讯录中的一个联系人：手机用户（accountId、phoneNum）或音箱（deviceId、deviceTypeId）
 */
public class Contacts implements Serializable {

    /**
     * Id of the entry itself, separate from accountId and deviceId.
     */
    private String id;
    private String accountId;
    private String deviceId;
    private String deviceTypeId;
    private String phoneNum;
    private String nameOrigin;
    private String nameAlias;

    public Contacts() {
    }

    /**
     * Leaves accountId and nameOrigin null, so entries built here carry a phone number or device
     * fields but no account id.
     */
    public Contacts(String id, String nameAlias, String phoneNum, String deviceId, String deviceTypeId) {
        this.id = id;
        this.nameAlias = nameAlias;
        this.phoneNum = phoneNum;
        this.deviceId = deviceId;
        this.deviceTypeId = deviceTypeId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getDeviceTypeId() {
        return deviceTypeId;
    }

    public void setDeviceTypeId(String deviceTypeId) {
        this.deviceTypeId = deviceTypeId;
    }

    public String getPhoneNum() {
        return phoneNum;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    public String getNameOrigin() {
        return nameOrigin;
    }

    public void setNameOrigin(String nameOrigin) {
        this.nameOrigin = nameOrigin;
    }

    public String getNameAlias() {
        return nameAlias;
    }

    public void setNameAlias(String nameAlias) {
        this.nameAlias = nameAlias;
    }
}
