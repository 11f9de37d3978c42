package com.qualerix.mobile.account.app.bean;

import android.support.annotation.Keep;

import com.qualerix.mobile.lib.entity.BaseBean;

/**
 * One entry of the bundled country.json: the text the area picker shows.
 */
@Keep
public class CountryBean extends BaseBean {
    private String content;

    public String getContent() {
        return content;
    }
}
