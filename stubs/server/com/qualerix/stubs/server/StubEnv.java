package com.qualerix.stubs.server;

import com.qualerix.mobile.base.env.APPEnv;
import com.qualerix.mobile.base.env.IEnv;

/**
 * The app's env for runs against the sign-in and cloud stand-in ({@link StubServer}): every URL is
 * the stand-in's. Set by {@link StubServer#pointApp()}.
 * <p>
 * The app picks the headers of a request by its host, and the contact and alarm services (which add
 * none) are registered after the app server; they get the host name "localhost" so that the app
 * server's requests to 127.0.0.1 keep their account headers. The gateway (signed Authorization
 * header) gets "127.1", the short form of the same loopback address, for the same reason. The account
 * server, whose host no adapter claims on the real hosts (its replies reach the caller unwrapped), gets
 * "127.0.1", another form of it, so that the app server's adapter does not take its replies for its own.
 */
public class StubEnv implements IEnv {

    private final String base;
    private final String otherHostBase;
    private final String gatewayBase;
    private final String accountBase;

    public StubEnv(String base) {
        this.base = base;
        this.otherHostBase = base.replace("127.0.0.1", "localhost");
        this.gatewayBase = base.replace("127.0.0.1", "127.1");
        this.accountBase = base.replace("127.0.0.1", "127.0.1");
    }

    @Override public String env() { return APPEnv.TEST.getEnv(); }
    @Override public String storageSuffix() { return "_stub"; }
    @Override public String accountServiceUrl() { return accountBase + StubServer.ACCOUNT; }
    @Override public String channelRegisterUrl() { return base + "/channel/register"; }
    @Override public String accountClientsUrl() { return base + "/clients"; }
    @Override public String channelConnectUrl() { return base.replace("http://", "tcp://"); }
    @Override public String mediaFavoriteUrl() { return base + "/media"; }
    @Override public String helpUrl() { return base + "/help/"; }
    @Override public String httpGWUrl() { return gatewayBase + "/gw"; }
    @Override public String appServiceUrl() { return base + StubServer.APP; }
    @Override public String homebaseUrl() { return base + "/homebase"; }
    @Override public String utServerUrl() { return base + "/ut"; }
    @Override public String homebaseH5Url() { return base + "/homebase-h5"; }
    @Override public String envH5Suffix() { return "_stub"; }
    @Override public String allInUrl() { return base + "/allin"; }
    @Override public String contactUrl() { return otherHostBase + "/contact"; }
    @Override public String alarmOrRemindUrl() { return otherHostBase + "/alarm"; }
}
