/*
 * Data holder for the list of legal-document entries that Gson fills from the legal configuration
 * JSON.
 */
package com.qualerix.mobile.account.app.bean;

import android.support.annotation.Keep;

import com.qualerix.mobile.lib.entity.BaseBean;

import java.util.List;

@Keep
public class LegalBean extends BaseBean {
    private List<LegalItemBean> data;

    public List<LegalItemBean> getData() {
        return data;
    }

    public void setData(List<LegalItemBean> data) {
        this.data = data;
    }
}
