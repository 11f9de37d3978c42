/*
 * Gateway HTTP response whose payload is a list of DomainInfoBean entries, each pairing a domain
 * with its skills.
 */
package com.qualerix.mobile.lib.entity.bean.media.source;

import android.support.annotation.Keep;

import com.qualerix.mobile.network.http.model.HttpGWResponse;

import java.util.List;

@Keep
public class DomainInfoResponse extends HttpGWResponse {
    private List<DomainInfoBean> domainInfo;

    public List<DomainInfoBean> getDomainInfo() {
        return domainInfo;
    }

    public void setDomainInfo(List<DomainInfoBean> domainInfo) {
        this.domainInfo = domainInfo;
    }
}
