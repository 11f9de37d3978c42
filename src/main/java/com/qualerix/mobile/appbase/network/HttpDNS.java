/*
 * Resolves hostnames for OkHttp through the Alibaba HttpDNS SDK, using a lazily created singleton.
 * initialize fills a static host list and then creates the instance. The constructor hands that
 * list to the SDK for pre-resolution, so initialize must run before the first getInstance call for
 * those hosts to be pre-resolved. lookup asks the SDK for an IP and falls back to system DNS when
 * none comes back. A degradation filter turns HttpDNS off for a host while an HTTP proxy is
 * detected.
 */
package com.qualerix.mobile.appbase.network;

import android.content.Context;
import android.net.Proxy;
import android.os.Build;
import android.text.TextUtils;

import com.alibaba.sdk.android.httpdns.DegradationFilter;
import com.alibaba.sdk.android.httpdns.HttpDns;
import com.alibaba.sdk.android.httpdns.HttpDnsService;
import com.qualerix.mobile.base.app.AppCenter;
import com.qualerix.mobile.lib.BaseLibrary;
import com.qualerix.mobile.network.http.DNS;
import com.qualerix.mobile.lib.base.util.Logger;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.Dns;

/**
 * 通过 HttpDns 将域名解析成 IP.
 */
public class HttpDNS implements DNS {

    private static final String HOST_ACCOUNT = "account.vendor.example";
    private static final String HOST_SPEECH = "speech.service.vendor.example";
    private static final String HOST_TTS = "tts.service.vendor.example";
    private static final String HOST_APIGWREST = "apigwrest.open.vendor.example";
    private static final String HOST_HOMEBASE = "homebase.vendor.example";

    /**
     * Only the constructor reads this list, so hosts added after the instance exists are never
     * handed to the SDK by this class.
     */
    private static ArrayList<String> preHostList = new ArrayList<String>();

    /**
     * 阿里云 HttpDns 控制台的 accountId。
     */
    private static final String ACCOUNT_ID = "YOUR_HTTPDNS_ACCOUNT_ID";

    /**
     * HttpDnsService 为阿里云 HttpDns 提供的域名解析的主要类。
     */
    private HttpDnsService httpDns;

    /**
     * volatile, so double-checked locking in getInstance never publishes a partly built instance
     * to another thread.
     */
    private static volatile HttpDNS instance;

    public static HttpDNS initialize() {
        Logger.d("Start to init the HttpDns.");
        preHostList.add(HOST_ACCOUNT);
        preHostList.add(HOST_SPEECH);
        preHostList.add(HOST_TTS);
        preHostList.add(HOST_APIGWREST);
        preHostList.add(HOST_HOMEBASE);
        return getInstance();
    }

    public static HttpDNS getInstance() {

        if (instance == null) {
            synchronized (HttpDNS.class) {
                // The second check under the lock stops two threads that both saw null from each
                // building an instance.
                if (instance == null) {
                    instance = new HttpDNS(BaseLibrary.getInstance().getContext());
                }
            }
        }

        return instance;
    }

    private HttpDNS(final Context context) {
        // 使用应用内 httpdns 初始化
        httpDns = HttpDns.getService(context, ACCOUNT_ID);

        if (AppCenter.Companion.getInfo().getDebug()) {
            // debug 阶段打开 log
            httpDns.setLogEnabled(true);
        }

        httpDns.setDegradationFilter(new DegradationFilter() {
            @Override
            public boolean shouldDegradeHttpDNS(String hostName) {
                Logger.d("Degrade the http DNS: " + hostName);
                // Returning true, when a proxy is detected, tells the SDK to degrade HttpDNS for
                // this host.
                return detectIfProxyExist(context);
            }
        });

        // 预解析请求
        httpDns.setPreResolveHosts(preHostList);

        // 允许Sdk在网络切换时自动解析域名
        httpDns.setPreResolveAfterNetworkChanged(true);

        // 允许过期 IP
        httpDns.setExpiredIPEnabled(true);
    }

    @Override
    public List<InetAddress> lookup(String hostname) throws UnknownHostException {
        // The async call returns at once with whatever IP the SDK already holds, expired ones
        // included (see the constructor), and may be null or empty.
        String ip = httpDns.getIpByHostAsync(hostname);
        Logger.i("The first to get " + hostname + " ;ip: " + ip);
        if (!TextUtils.isEmpty(ip)) {
            // The string is an IP literal, so getAllByName parses it without a DNS query and
            // yields a one-element list.
            List<InetAddress> inetAddresses = Arrays.asList(InetAddress.getAllByName(ip));
            Logger.i("The Inet Addresses: " + inetAddresses);
            return inetAddresses;
        } else {
            // A null or empty result falls back to the platform resolver, so a cache miss still
            // resolves.
            return Dns.SYSTEM.lookup(hostname);
        }
    }


    /**
     * 检测代理是否存在
     *
     * @param context context
     * @return true 代理存在 false 代理不存在
     */
    private static boolean detectIfProxyExist(Context context) {
        String proxyHost;
        int proxyPort;
        boolean proxyExist;

        // From ICE_CREAM_SANDWICH on, the proxy is read from JVM system properties; older releases
        // use the android.net.Proxy getters.
        boolean isIcsOrLater = Build.VERSION.SDK_INT >= Build.VERSION_CODES
                .ICE_CREAM_SANDWICH;
        if (isIcsOrLater) {
            Logger.d("This phone system version sdk >= 19");
            proxyHost = System.getProperty("http.proxyHost");
            String port = System.getProperty("http.proxyPort");
            proxyPort = Integer.parseInt(port != null ? port : "-1");
        } else {
            Logger.d("This phone system version sdk < 19");
            proxyHost = Proxy.getHost(context);
            proxyPort = Proxy.getPort(context);
        }

        // Both parts must hold: for example, a host set with no port property gives port -1 and
        // reports no proxy.
        proxyExist = (proxyHost != null && proxyPort != -1);
        Logger.d("isDetectIfProxyExist: " + proxyExist);

        return proxyExist;
    }
}
