// Stand-in for com.alibaba.sdk.android.httpdns.HttpDnsService (Aliyun HttpDNS SDK, not served by any
// registry). The members the app calls.
package com.alibaba.sdk.android.httpdns;

import java.util.ArrayList;

public interface HttpDnsService {
    void setLogEnabled(boolean enabled);

    void setDegradationFilter(DegradationFilter filter);

    void setPreResolveHosts(ArrayList<String> hosts);

    void setPreResolveAfterNetworkChanged(boolean enabled);

    void setExpiredIPEnabled(boolean enabled);

    /** Returns the cached IP of the host without blocking, or null when none is known. */
    String getIpByHostAsync(String host);
}
