/*
 * Wrapper for a response that carries one contact under the contact key; the Contacts inside can
 * be null.
 */
package com.qualerix.mobile.lib.xbase.media.helper;

/**
 * 单个联系人的返回，同 ContactPebble
 */
public class Contact {

    private Contacts contact;

    public Contacts getContact() {
        return contact;
    }

    public void setContact(Contacts contact) {
        this.contact = contact;
    }
}
