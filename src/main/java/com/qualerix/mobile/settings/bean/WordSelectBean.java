/*
 * Models one candidate spelling for a word: the spelling shown to the user, the spelling that is
 * stored, and whether it is selected.
 */
package com.qualerix.mobile.settings.bean;

import com.qualerix.mobile.lib.entity.BaseBean;

public class WordSelectBean extends BaseBean {
    private String displaySpelling;
    private String storeSpelling;
    private boolean select;

    public WordSelectBean() {
    }

    public WordSelectBean(String displaySpelling, String storeSpelling, boolean select) {
        this.displaySpelling = displaySpelling;
        this.storeSpelling = storeSpelling;
        setSelect(select);
    }

    public String getDisplaySpelling() {
        return displaySpelling;
    }

    public void setDisplaySpelling(String displaySpelling) {
        this.displaySpelling = displaySpelling;
    }

    public String getStoreSpelling() {
        return storeSpelling;
    }

    public void setStoreSpelling(String storeSpelling) {
        this.storeSpelling = storeSpelling;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof WordSelectBean) {
            WordSelectBean wordSelectBean = (WordSelectBean) obj;
            // Equality looks at the display spelling only. Two beans with the same shown text but
            // a different stored spelling or selection count as equal, for example in
            // List.contains or indexOf.
            return wordSelectBean.getDisplaySpelling().equals(displaySpelling);
        }
        return false;
    }
}
