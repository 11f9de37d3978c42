// Stand-in for com.alibaba.sdk.android.httpdns.DegradationFilter (Aliyun HttpDNS SDK, not served by any
// registry). Asked per host whether to skip HttpDNS and use the system resolver.
package com.alibaba.sdk.android.httpdns;

public interface DegradationFilter {
    boolean shouldDegradeHttpDNS(String hostName);
}
