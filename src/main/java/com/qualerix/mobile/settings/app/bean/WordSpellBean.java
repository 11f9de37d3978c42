package com.qualerix.mobile.settings.app.bean;

import android.support.annotation.Keep;

import com.qualerix.mobile.lib.entity.BaseBean;

import java.util.List;

/**
 * One character of a wake word (key) with its spellings to choose from (value).
 */
@Keep
public class WordSpellBean extends BaseBean {

    private String key;
    private List<WordSelectBean> value;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public List<WordSelectBean> getValue() {
        return value;
    }

    public void setValue(List<WordSelectBean> value) {
        this.value = value;
    }
}
