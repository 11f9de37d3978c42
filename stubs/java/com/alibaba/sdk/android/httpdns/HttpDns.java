// Stand-in for com.alibaba.sdk.android.httpdns.HttpDns (Aliyun HttpDNS SDK, not served by any registry).
// The HttpDNS cloud service is not reachable here: the service this returns knows no address, so every
// getIpByHostAsync answers null and callers fall back to the system resolver.
package com.alibaba.sdk.android.httpdns;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class HttpDns {
    private static final String TAG = "HttpDns";
    private static final Map<String, HttpDnsService> SERVICES = new HashMap<>();

    private HttpDns() {
    }

    public static synchronized HttpDnsService getService(Context context, String accountId) {
        HttpDnsService service = SERVICES.get(accountId);
        if (service == null) {
            service = new UnavailableService(accountId);
            SERVICES.put(accountId, service);
        }
        return service;
    }

    private static final class UnavailableService implements HttpDnsService {
        private final String accountId;
        private final ArrayList<String> preResolveHosts = new ArrayList<>();
        private volatile boolean logEnabled;
        private volatile DegradationFilter filter;
        private volatile boolean preResolveAfterNetworkChanged;
        private volatile boolean expiredIpEnabled;

        UnavailableService(String accountId) {
            this.accountId = accountId;
        }

        @Override public void setLogEnabled(boolean enabled) { logEnabled = enabled; }

        @Override public void setDegradationFilter(DegradationFilter f) { filter = f; }

        /**
         * Only stored and logged; the Aliyun SDK resolves these hosts in the background ahead of
         * use.
         */
        @Override public synchronized void setPreResolveHosts(ArrayList<String> hosts) {
            preResolveHosts.clear();
            if (hosts != null) preResolveHosts.addAll(hosts);
            log("pre-resolve hosts " + preResolveHosts + ": HttpDNS service not available, nothing resolved");
        }

        /**
         * Never read here; in the Aliyun SDK this re-resolves hosts on a network change, and the
         * next flag lets expired cached IPs be returned.
         */
        @Override public void setPreResolveAfterNetworkChanged(boolean enabled) { preResolveAfterNetworkChanged = enabled; }

        @Override public void setExpiredIPEnabled(boolean enabled) { expiredIpEnabled = enabled; }

        @Override public String getIpByHostAsync(String host) {
            DegradationFilter f = filter;
            if (f != null && f.shouldDegradeHttpDNS(host)) {
                log("degraded to system DNS: " + host);
                return null;
            }
            log("no HttpDNS address for " + host + " (account " + accountId + "): service not available");
            return null;
        }

        private void log(String msg) {
            if (logEnabled) Log.d(TAG, msg);
        }
    }
}
