package com.qualerix.mobile.account.app.bean;

import android.support.annotation.Keep;

import java.util.List;

/**
 * One legal document (e.g. "qualerix") of the legal config, with its files by "<id>-<lang>".
 */
@Keep
public class LegalItemBean {
    private String id;
    private List<Item> files;

    public String getId() {
        return id;
    }

    public List<Item> getFiles() {
        return files;
    }

    @Keep
    public static class Item {
        private String id;
        private String link;

        public String getId() {
            return id;
        }

        public String getLink() {
            return link;
        }
    }
}
