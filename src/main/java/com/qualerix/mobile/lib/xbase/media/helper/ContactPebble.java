/*
 * Holds a single Contacts reference, null until setContact stores one.
 */
package com.qualerix.mobile.lib.xbase.media.helper;

public class ContactPebble {

    private Contacts contact;

    public void setContact(Contacts contact) {
        this.contact = contact;
    }

    public Contacts getContact() {
        return contact;
    }
}
