package qualerix.connection.model;

/**
 * A host as RKConnectionHelper hands it out: originHost is the name to send as the Host header,
 * hostResovled the value to connect to (the looked-up address, or the name when the lookup failed),
 * success whether the lookup gave an address.
 */
public class HostResolveInfo {

    private boolean success;
    private String hostResovled;
    private String originHost;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getHostResovled() {
        return hostResovled;
    }

    public void setHostResovled(String hostResovled) {
        this.hostResovled = hostResovled;
    }

    public String getOriginHost() {
        return originHost;
    }

    public void setOriginHost(String originHost) {
        this.originHost = originHost;
    }
}
