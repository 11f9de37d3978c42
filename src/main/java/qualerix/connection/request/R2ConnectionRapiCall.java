package qualerix.connection.request;

import com.qualerix.server.framework.protocol.protobuff.RapiReqPBWrap.RapiReqPB;

/**
 * One RAPI call: api and version are required; the session id is set by RKConnectionManager
 * before the call is sent.
 */
public class R2ConnectionRapiCall {

    private String mAPI;
    private String mVersion;
    private String mSessionId;

    public R2ConnectionRapiCall(String api, String version) {
        mAPI = api;
        mVersion = version;
    }

    public String getAPI() {
        return mAPI;
    }

    public String getVersion() {
        return mVersion;
    }

    public void setSessionId(String sessionId) {
        mSessionId = sessionId;
    }

    public RapiReqPB toRapiProtol() {
        RapiReqPB.Builder builder = RapiReqPB.newBuilder()
                .setApi(mAPI)
                .setVersion(mVersion);
        if (mSessionId != null) {
            builder.setSessionId(mSessionId);
        }
        return builder.build();
    }
}
