/*
 * One spelling option: the text that is shown, the text that is stored, and whether the option is
 * selected.
 */
package com.qualerix.mobile.settings.app.bean;

import android.support.annotation.Keep;

import com.qualerix.mobile.lib.entity.BaseBean;

@Keep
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

    /**
     * Two beans are equal when their display spellings match; store spelling and the select flag
     * are ignored, so ("ab", "x", true) equals ("ab", "y", false). A null display spelling on the
     * other bean throws a NullPointerException.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj instanceof WordSelectBean) {
            WordSelectBean other = (WordSelectBean) obj;
            return other.getDisplaySpelling().equals(this.displaySpelling);
        }
        return false;
    }
}
