/*
 * Wrapper for the address-book list response; callers must handle a null list as well as an empty
 * one.
 */
package com.qualerix.mobile.lib.xbase.media.helper;

import java.util.List;

/**
 * 通讯录列表的返回，contacts 在没有返回时为null
 */
public class ContactPebbleList {

    private List<Contacts> contacts;

    public List<Contacts> getContacts() {
        return contacts;
    }

    public void setContacts(List<Contacts> contacts) {
        this.contacts = contacts;
    }
}
