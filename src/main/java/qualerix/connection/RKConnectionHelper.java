/*
 * Maps a numeric service id to a HostResolveInfo that holds a connection host for that service.
 * getResolvedHostByName first makes sure the shared HTTP DNS client in
 * RKConnectionManager.mHttpDnsService exists, then hands off to one of five builder methods. Each
 * builder asks RemoteServiceHelper for the security_access service. Without it, the builder tries
 * to resolve the production name with no port. With it, the builder reads the environment state to
 * choose a production, sandbox or daily name and a port for that service. A built result holds the
 * looked-up IP or the name as its resolved host, the name as its origin host, and a success flag.
 */
package qualerix.connection;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import qualerix.connection.httpdns.HttpDNS;
import qualerix.connection.model.HostResolveInfo;
import qualerix.os.IRKSecurityAccess;
import qualerix.services.util.RemoteServiceHelper;

/**
 * Static-only helper with no fields of its own. The only mutable state it touches is the static
 * mHttpDnsService field owned by RKConnectionManager, and getResolvedHostByName sets that field
 * before any builder reads it.
 */
public class RKConnectionHelper {

    private static final String TAG = "RKConnectionHelper";

    /**
     * Service ids accepted by getResolvedHostByName. An int outside 0 to 4 falls through to the
     * default branch and yields null.
     */
    public static final class HostName {
        public static final int ACCOUNT = 0;
        public static final int SPEECH = 1;
        public static final int TTS = 2;
        public static final int RAPI = 3;
        public static final int REMOTE_CHANNEL = 4;
    }

    /**
     * Values compared against IRKSecurityAccess.getEnvState(). PRODUCTION is also the preset used
     * when that call throws. Any other returned value matches no case in the builders, so the
     * result object is returned without any of its setters being called.
     */
    private static final class SysEnv {
        public static final int PRODUCTION = 0;
        public static final int SANDBOX = 1;
        public static final int DAILY = 2;
    }

    /**
     * Creates the shared HTTP DNS client only when the field is still null. The method is
     * synchronized on the class, so two threads calling at once cannot both see null and configure
     * the client twice.
     */
    private static synchronized void initHttpDnsServiceIfNeeded(Context ctx) {
        if (null == RKConnectionManager.mHttpDnsService) {
            RKConnectionManager.mHttpDnsService = HttpDNS.getInstance();
            // Turns on the client's expired-IP option and the library log. These calls run only on
            // the first successful initialization, so later calls do not apply them again.
            RKConnectionManager.mHttpDnsService.setExpiredIpAvailable(true);
            HttpDNS.HttpDNSLog.enableLog(true);
        }
    }

    /**
     * Ensures the DNS client exists, then builds a new HostResolveInfo for the given HostName id.
     * Each call does a fresh registry lookup and DNS query, because this class caches no results
     * itself. Returns null for an unknown id.
     */
    public static HostResolveInfo getResolvedHostByName(Context ctx, int hostName) {
        // This call must come before the switch. The builders read mHttpDnsService and take the
        // resolving path only when the field is non-null.
        initHttpDnsServiceIfNeeded(ctx);
        HostResolveInfo result = null;
        switch (hostName) {
            case HostName.ACCOUNT:
                Log.i(TAG, "get resolved host by ACCOUNT");
                result = generateAccountHost(ctx);
                break;
            case HostName.RAPI:
                Log.i(TAG, "get resolved host by RAPI");
                result = generateRapiHost(ctx);
                break;
            case HostName.REMOTE_CHANNEL:
                // Only the ACCOUNT and RAPI cases log here. Every builder also logs when it
                // starts.
                result = generateRemoteChannelHost(ctx);
                break;
            case HostName.SPEECH:
                result = generateSpeechHost(ctx);
                break;
            case HostName.TTS:
                result = generateTTSHost(ctx);
                break;
            // An unknown id leaves result null, and callers must handle that.
            default:
                break;
        }
        return result;
    }

    /**
     * Builds the remote-channel host. Production names get port 443, and sandbox and daily names
     * get port 30004. The path taken when the security service is missing adds no port.
     */
    private static HostResolveInfo generateRemoteChannelHost(Context ctx) {
        Log.i(TAG, "request to generate rc host");
        HostResolveInfo result = new HostResolveInfo();
        // The service is fetched on every call rather than kept in a field, so each resolution
        // reads the current environment state.
        IRKSecurityAccess secureAccess =
                (IRKSecurityAccess) RemoteServiceHelper.getService(
                        "security_access");
        // Without the security service the environment cannot be read. This branch therefore
        // always targets the production name, appends no port, and returns before the final log
        // line.
        if (null == secureAccess) {
            Log.i(TAG, "get general settings failed when generating rc host");
            // Reached only if the DNS client was never set. The bare name is returned with success
            // false.
            if (null == RKConnectionManager.mHttpDnsService) {
                result.setSuccess(false);
                result.setHostResovled("rc.service.acme.example");
                result.setOriginHost("rc.service.acme.example");
            } else {
                String resolvedHost = RKConnectionManager.mHttpDnsService.getIpByHost("rc.service.acme.example");
                Log.i(TAG, "get resolved rc host: " + resolvedHost);
                // TextUtils.isEmpty is true for both null and an empty string. Either lookup
                // outcome counts as unresolved, and the name is returned in place of an IP.
                if (TextUtils.isEmpty(resolvedHost)) {
                    Log.i(TAG, "rc host cannot be resolved, return default host: " + "rc.service.acme.example");
                    result.setSuccess(false);
                    result.setHostResovled("rc.service.acme.example");
                    result.setOriginHost("rc.service.acme.example");
                } else {
                    result.setSuccess(true);
                    result.setHostResovled(resolvedHost);
                    result.setOriginHost("rc.service.acme.example");
                }
            }
            // This early return means the closing log line below runs only for the environment
            // branch.
            return result;
        } else {
            // Preset to production so that a failed getEnvState call still leads to a defined
            // branch.
            int sysEnv = SysEnv.PRODUCTION;
            try {
                sysEnv = secureAccess.getEnvState();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // An env value other than 0, 1 or 2 matches no case. The result leaves the switch with
            // no setters called and is still logged and returned.
            switch (sysEnv) {
                case SysEnv.PRODUCTION:
                    Log.i(TAG, "Acme is in PRO mode!");
                    // When the DNS client is null, the name itself is used as the lookup result.
                    // That name is non-empty, so the success branch runs and reports success true,
                    // with the resolved and origin hosts equal. This differs from the fallback
                    // branch above, which reports false in that case.
                    String resolvedHost = null == RKConnectionManager.mHttpDnsService ?
                            "rc.service.acme.example" :
                            RKConnectionManager.mHttpDnsService.getIpByHost("rc.service.acme.example");
                    if (TextUtils.isEmpty(resolvedHost)) {
                        Log.i(TAG, "resolve host for: " + "rc.service.acme.example" + " failed");
                        result.setSuccess(false);
                        // The port is appended to both hosts so that either can be used directly
                        // as host:port. For example, a lookup that returns an IP gives a resolved
                        // host of that IP plus ":443" and an origin host of the name plus ":443".
                        result.setHostResovled("rc.service.acme.example" + ":443");
                        result.setOriginHost("rc.service.acme.example" + ":443");
                    } else {
                        Log.i(TAG, "resolve host for: " + "rc.service.acme.example" + " successfully");
                        result.setSuccess(true);
                        result.setHostResovled(resolvedHost + ":443");
                        result.setOriginHost("rc.service.acme.example" + ":443");
                    }
                    break;
                case SysEnv.SANDBOX:
                    Log.i(TAG, "Acme is in SANDBOX mode!");
                    // String.replace inserts a sandbox label before the base domain, so a name of
                    // the form rc.service.D becomes rc.service.sandbox.D. Every occurrence of the
                    // base domain is replaced, and the base domain appears only once in this name.
                    String requestHost =
                            "rc.service.acme.example".replace("acme.example", "sandbox.acme.example");
                    String resolvedSandboxHost = null == RKConnectionManager.mHttpDnsService ?
                            requestHost :
                            RKConnectionManager.mHttpDnsService.getIpByHost(requestHost);
                    if (TextUtils.isEmpty(resolvedSandboxHost)) {
                        Log.i(TAG, "resolve host for: " + requestHost + " failed");
                        result.setSuccess(false);
                        // Sandbox and daily use port 30004 for this service instead of 443.
                        result.setHostResovled(requestHost + ":30004");
                        result.setOriginHost(requestHost + ":30004");
                    } else {
                        Log.i(TAG, "resolve host for: " + requestHost + " successfully");
                        result.setSuccess(true);
                        result.setHostResovled(resolvedSandboxHost + ":30004");
                        result.setOriginHost(requestHost + ":30004");
                    }
                    break;
                case SysEnv.DAILY:
                    Log.i(TAG, "Acme is in DAILY mode!");
                    // Derived the same way as the sandbox name, but with a daily label inserted
                    // before the base domain.
                    String reqDailyHost =
                            "rc.service.acme.example".replace("acme.example", "daily.acme.example");
                    String resolvedDailyHost = null == RKConnectionManager.mHttpDnsService ?
                            reqDailyHost :
                            RKConnectionManager.mHttpDnsService.getIpByHost(reqDailyHost);
                    if (TextUtils.isEmpty(resolvedDailyHost)) {
                        Log.i(TAG, "resolve host for: " + reqDailyHost + " failed");
                        result.setSuccess(false);
                        result.setHostResovled(reqDailyHost + ":30004");
                        result.setOriginHost(reqDailyHost + ":30004");
                    } else {
                        Log.i(TAG, "resolve host for: " + reqDailyHost + " successfully");
                        result.setSuccess(true);
                        result.setHostResovled(resolvedDailyHost + ":30004");
                        result.setOriginHost(reqDailyHost + ":30004");
                    }
                    break;
            }
        }
        // Reached only through the environment branch, because the fallback branch has already
        // returned.
        Log.i(TAG, "resolved host for rc: " + result.getHostResovled());
        return result;
    }

    /**
     * Builds the rapi host. Unlike the remote-channel builder, production results carry no port
     * here. Sandbox and daily append 30001, the same port the account builder uses.
     */
    private static HostResolveInfo generateRapiHost(Context ctx) {
        Log.i(TAG, "request to generate rapi host");
        HostResolveInfo result = new HostResolveInfo();
        IRKSecurityAccess secureAccess =
                (IRKSecurityAccess) RemoteServiceHelper.getService(
                        "security_access");
        // The fallback here works like the remote-channel one. It uses the production name with no
        // port, and success is true only when the DNS lookup returns a non-empty value.
        if (null == secureAccess) {
            Log.i(TAG, "get general settings failed when generating rapi host");
            if (null == RKConnectionManager.mHttpDnsService) {
                result.setSuccess(false);
                result.setHostResovled("rapi.service.acme.example");
                result.setOriginHost("rapi.service.acme.example");
            } else {
                String resolvedHost = RKConnectionManager.mHttpDnsService.getIpByHost("rapi.service.acme.example");
                Log.i(TAG, "get resolved rapi host: " + resolvedHost);
                if (TextUtils.isEmpty(resolvedHost)) {
                    Log.i(TAG, "rapi host cannot be resolved, return default host: " +
                            "rapi.service.acme.example");
                    result.setSuccess(false);
                    result.setHostResovled("rapi.service.acme.example");
                    result.setOriginHost("rapi.service.acme.example");
                } else {
                    result.setSuccess(true);
                    result.setHostResovled(resolvedHost);
                    result.setOriginHost("rapi.service.acme.example");
                }
            }
            return result;
        } else {
            int sysEnv = SysEnv.PRODUCTION;
            try {
                sysEnv = secureAccess.getEnvState();
            } catch (Exception e) {
                e.printStackTrace();
            }
            switch (sysEnv) {
                case SysEnv.PRODUCTION:
                    Log.i(TAG, "Acme is in PRO mode!");
                    // As in the other builders, a null DNS client makes the name count as
                    // resolved, so success is true and both hosts hold the same bare name.
                    String resolvedHost = null == RKConnectionManager.mHttpDnsService ?
                            "rapi.service.acme.example" :
                            RKConnectionManager.mHttpDnsService.getIpByHost("rapi.service.acme.example");
                    if (TextUtils.isEmpty(resolvedHost)) {
                        Log.i(TAG, "resolve host for: " + "rapi.service.acme.example" + " failed");
                        result.setSuccess(false);
                        // No ":443" is added here, so the production host is a bare name or IP and
                        // the caller chooses the port.
                        result.setHostResovled("rapi.service.acme.example");
                        result.setOriginHost("rapi.service.acme.example");
                    } else {
                        Log.i(TAG, "resolve host for: " + "rapi.service.acme.example" + " successfully");
                        result.setSuccess(true);
                        result.setHostResovled(resolvedHost);
                        result.setOriginHost("rapi.service.acme.example");
                    }
                    break;
                case SysEnv.SANDBOX:
                    Log.i(TAG, "Acme is in SANDBOX mode!");
                    // Inserts a sandbox label before the base domain, in the same way as the
                    // remote-channel builder.
                    String requestHost =
                            "rapi.service.acme.example".replace("acme.example", "sandbox.acme.example");
                    String resolvedSandboxHost = null == RKConnectionManager.mHttpDnsService ?
                            requestHost :
                            RKConnectionManager.mHttpDnsService.getIpByHost(requestHost);
                    if (TextUtils.isEmpty(resolvedSandboxHost)) {
                        Log.i(TAG, "resolve host for: " + requestHost + " failed");
                        result.setSuccess(false);
                        // For example, a sandbox lookup that returns an IP gives a resolved host
                        // of that IP plus ":30001" and an origin host of the sandbox name plus
                        // ":30001". When the lookup fails, both hosts are the sandbox name plus
                        // ":30001" and success is false.
                        result.setHostResovled(requestHost + ":30001");
                        result.setOriginHost(requestHost + ":30001");
                    } else {
                        Log.i(TAG, "resolve host for: " + requestHost + " successfully");
                        result.setSuccess(true);
                        result.setHostResovled(resolvedSandboxHost + ":30001");
                        result.setOriginHost(requestHost + ":30001");
                    }
                    break;
                case SysEnv.DAILY:
                    Log.i(TAG, "Acme is in DAILY mode!");
                    // For this service, daily uses the same port, 30001, as sandbox.
                    String reqDailyHost =
                        "rapi.service.acme.example".replace("acme.example", "daily.acme.example");
                    String resolvedDailyHost = null == RKConnectionManager.mHttpDnsService ?
                            reqDailyHost :
                            RKConnectionManager.mHttpDnsService.getIpByHost(reqDailyHost);
                    if (TextUtils.isEmpty(resolvedDailyHost)) {
                        Log.i(TAG, "resolve host for: " + reqDailyHost + " failed");
                        result.setSuccess(false);
                        result.setHostResovled(reqDailyHost + ":30001");
                        result.setOriginHost(reqDailyHost + ":30001");
                    } else {
                        Log.i(TAG, "resolve host for: " + reqDailyHost + " successfully");
                        result.setSuccess(true);
                        result.setHostResovled(resolvedDailyHost + ":30001");
                        result.setOriginHost(reqDailyHost + ":30001");
                    }
                    break;
            }
        }
        // Logs only the resolved host. The origin host and the success flag are not logged.
        Log.i(TAG, "resolved host for rapi: " + result.getHostResovled());
        return result;
    }

    /**
     * Builds the TTS host. Production names get ":443", sandbox and daily names get ":30003", and
     * the fallback adds no port.
     */
    private static HostResolveInfo generateTTSHost(Context ctx) {
        Log.i(TAG, "request to generate tts host");
        HostResolveInfo result = new HostResolveInfo();
        IRKSecurityAccess secureAccess =
                (IRKSecurityAccess) RemoteServiceHelper.getService(
                        "security_access");
        // The fallback returns a host with no port, while the production environment branch adds
        // ":443". The same production name can therefore come back in two formats, depending on
        // whether the security service was found.
        if (null == secureAccess) {
            Log.i(TAG, "get general settings failed when generating tts host");
            if (null == RKConnectionManager.mHttpDnsService) {
                result.setSuccess(false);
                result.setHostResovled("tts.service.acme.example");
                result.setOriginHost("tts.service.acme.example");
            } else {
                String resolvedHost = RKConnectionManager.mHttpDnsService.getIpByHost("tts.service.acme.example");
                Log.i(TAG, "get resolved tts host: " + resolvedHost);
                if (TextUtils.isEmpty(resolvedHost)) {
                    Log.i(TAG, "tts host cannot be resolved, return default host: " +
                            "tts.service.acme.example");
                    result.setSuccess(false);
                    result.setHostResovled("tts.service.acme.example");
                    result.setOriginHost("tts.service.acme.example");
                } else {
                    result.setSuccess(true);
                    result.setHostResovled(resolvedHost);
                    result.setOriginHost("tts.service.acme.example");
                }
            }
            return result;
        } else {
            int sysEnv = SysEnv.PRODUCTION;
            try {
                sysEnv = secureAccess.getEnvState();
            } catch (Exception e) {
                e.printStackTrace();
            }
            switch (sysEnv) {
                case SysEnv.PRODUCTION:
                    Log.i(TAG, "Acme is in PRO mode!");
                    // A null DNS client makes the name itself the lookup result, which is
                    // non-empty and so takes the success branch.
                    String resolvedHost = null == RKConnectionManager.mHttpDnsService ?
                            "tts.service.acme.example" :
                            RKConnectionManager.mHttpDnsService.getIpByHost("tts.service.acme.example");
                    if (TextUtils.isEmpty(resolvedHost)) {
                        Log.i(TAG, "resolve host for: " + "tts.service.acme.example" + " failed");
                        result.setSuccess(false);
                        // Failure sets success false but still returns a usable name with ":443".
                        // Callers should check the success flag rather than test for an empty
                        // host.
                        result.setHostResovled("tts.service.acme.example" + ":443");
                        result.setOriginHost("tts.service.acme.example" + ":443");
                    } else {
                        Log.i(TAG, "resolve host for: " + "tts.service.acme.example" + " successfully");
                        result.setSuccess(true);
                        result.setHostResovled(resolvedHost + ":443");
                        result.setOriginHost("tts.service.acme.example" + ":443");
                    }
                    break;
                case SysEnv.SANDBOX:
                    Log.i(TAG, "Acme is in SANDBOX mode!");
                    String requestHost =
                            "tts.service.acme.example".replace("acme.example", "sandbox.acme.example");
                    String resolvedSandboxHost = null == RKConnectionManager.mHttpDnsService ?
                            requestHost :
                            RKConnectionManager.mHttpDnsService.getIpByHost(requestHost);
                    if (TextUtils.isEmpty(resolvedSandboxHost)) {
                        Log.i(TAG, "resolve host for: " + requestHost + " failed");
                        result.setSuccess(false);
                        // The sandbox TTS port is 30003, and it is appended to both the name and
                        // the resolved value.
                        result.setHostResovled(requestHost + ":30003");
                        result.setOriginHost(requestHost + ":30003");
                    } else {
                        Log.i(TAG, "resolve host for: " + requestHost + " successfully");
                        result.setSuccess(true);
                        result.setHostResovled(resolvedSandboxHost + ":30003");
                        result.setOriginHost(requestHost + ":30003");
                    }
                    break;
                // Daily mirrors sandbox: it inserts a daily label and uses the same port, 30003.
                case SysEnv.DAILY:
                    Log.i(TAG, "Acme is in DAILY mode!");
                    String reqDailyHost =
                            "tts.service.acme.example".replace("acme.example", "daily.acme.example");
                    String resolvedDailyHost = null == RKConnectionManager.mHttpDnsService ?
                            reqDailyHost :
                            RKConnectionManager.mHttpDnsService.getIpByHost(reqDailyHost);
                    if (TextUtils.isEmpty(resolvedDailyHost)) {
                        Log.i(TAG, "resolve host for: " + reqDailyHost + " failed");
                        result.setSuccess(false);
                        result.setHostResovled(reqDailyHost + ":30003");
                        result.setOriginHost(reqDailyHost + ":30003");
                    } else {
                        Log.i(TAG, "resolve host for: " + reqDailyHost + " successfully");
                        result.setSuccess(true);
                        result.setHostResovled(resolvedDailyHost + ":30003");
                        result.setOriginHost(reqDailyHost + ":30003");
                    }
                    break;
            }
        }
        Log.i(TAG, "resolved host for tts: " + result.getHostResovled());
        return result;
    }

    /**
     * Builds the speech host. Production names get ":443", sandbox and daily names get ":30002",
     * and the fallback adds no port.
     */
    private static HostResolveInfo generateSpeechHost(Context ctx) {
        Log.i(TAG, "request to generate speech host");
        HostResolveInfo result = new HostResolveInfo();
        IRKSecurityAccess secureAccess =
                (IRKSecurityAccess) RemoteServiceHelper.getService(
                        "security_access");
        // When the security service is missing, only the production name is tried, whatever
        // environment the device is set to.
        if (null == secureAccess) {
            Log.i(TAG, "get general settings failed when generating speech host");
            if (null == RKConnectionManager.mHttpDnsService) {
                result.setSuccess(false);
                result.setHostResovled("speech.service.acme.example");
                result.setOriginHost("speech.service.acme.example");
            } else {
                // Resolves only the production name. An empty lookup result returns that name with
                // success false.
                String resolvedHost = RKConnectionManager.mHttpDnsService.getIpByHost("speech.service.acme.example");
                Log.i(TAG, "get resolved speech host: " + resolvedHost);
                if (TextUtils.isEmpty(resolvedHost)) {
                    Log.i(TAG, "speech host cannot be resolved, return default host: " +
                            "speech.service.acme.example");
                    result.setSuccess(false);
                    result.setHostResovled("speech.service.acme.example");
                    result.setOriginHost("speech.service.acme.example");
                } else {
                    result.setSuccess(true);
                    result.setHostResovled(resolvedHost);
                    result.setOriginHost("speech.service.acme.example");
                }
            }
            return result;
        } else {
            int sysEnv = SysEnv.PRODUCTION;
            try {
                sysEnv = secureAccess.getEnvState();
            } catch (Exception e) {
                e.printStackTrace();
            }
            switch (sysEnv) {
                case SysEnv.PRODUCTION:
                    Log.i(TAG, "Acme is in PRO mode!");
                    // A null DNS client makes the bare name count as a successful lookup, so both
                    // hosts become the name plus ":443" with success true.
                    String resolvedHost = null == RKConnectionManager.mHttpDnsService ?
                            "speech.service.acme.example" :
                            RKConnectionManager.mHttpDnsService.getIpByHost("speech.service.acme.example");
                    if (TextUtils.isEmpty(resolvedHost)) {
                        Log.i(TAG, "resolve host for: " + "speech.service.acme.example" + " failed");
                        result.setSuccess(false);
                        result.setHostResovled("speech.service.acme.example" + ":443");
                        result.setOriginHost("speech.service.acme.example" + ":443");
                    } else {
                        Log.i(TAG, "resolve host for: " + "speech.service.acme.example" + " successfully");
                        result.setSuccess(true);
                        result.setHostResovled(resolvedHost + ":443");
                        result.setOriginHost("speech.service.acme.example" + ":443");
                    }
                    break;
                case SysEnv.SANDBOX:
                    Log.i(TAG, "Acme is in SANDBOX mode!");
                    String requestHost =
                            "speech.service.acme.example".replace("acme.example", "sandbox.acme.example");
                    String resolvedSandboxHost = null == RKConnectionManager.mHttpDnsService ?
                            requestHost :
                            RKConnectionManager.mHttpDnsService.getIpByHost(requestHost);
                    if (TextUtils.isEmpty(resolvedSandboxHost)) {
                        Log.i(TAG, "resolve host for: " + requestHost + " failed");
                        result.setSuccess(false);
                        // When the lookup fails, both hosts are the sandbox name plus ":30002".
                        // When it succeeds, the resolved host is the IP plus ":30002" and the
                        // origin host keeps the sandbox name plus ":30002".
                        result.setHostResovled(requestHost + ":30002");
                        result.setOriginHost(requestHost + ":30002");
                    } else {
                        Log.i(TAG, "resolve host for: " + requestHost + " successfully");
                        result.setSuccess(true);
                        result.setHostResovled(resolvedSandboxHost + ":30002");
                        result.setOriginHost(requestHost + ":30002");
                    }
                    break;
                case SysEnv.DAILY:
                    Log.i(TAG, "Acme is in DAILY mode!");
                    String reqDailyHost =
                            "speech.service.acme.example".replace("acme.example", "daily.acme.example");
                    String resolvedDailyHost = null == RKConnectionManager.mHttpDnsService ?
                            reqDailyHost :
                            RKConnectionManager.mHttpDnsService.getIpByHost(reqDailyHost);
                    if (TextUtils.isEmpty(resolvedDailyHost)) {
                        Log.i(TAG, "resolve host for: " + reqDailyHost + " failed");
                        result.setSuccess(false);
                        // The daily port for speech is also 30002.
                        result.setHostResovled(reqDailyHost + ":30002");
                        result.setOriginHost(reqDailyHost + ":30002");
                    } else {
                        Log.i(TAG, "resolve host for: " + reqDailyHost + " successfully");
                        result.setSuccess(true);
                        result.setHostResovled(resolvedDailyHost + ":30002");
                        result.setOriginHost(reqDailyHost + ":30002");
                    }
                    break;
            }
        }
        Log.i(TAG, "resolved host for speech: " + result.getHostResovled());
        return result;
    }

    /**
     * Builds the account host. As in the rapi builder, production results carry no port, and
     * sandbox and daily append 30001.
     */
    private static HostResolveInfo generateAccountHost(Context ctx) {
        Log.i(TAG, "request to generate account host");
        HostResolveInfo result = new HostResolveInfo();
        IRKSecurityAccess secureAccess =
                (IRKSecurityAccess) RemoteServiceHelper.getService(
                        "security_access");
        // Same fallback as the other builders: the production account name with no port, and
        // success only if the lookup returns something non-empty.
        if (null == secureAccess) {
            Log.i(TAG, "get general settings failed when generating account host");
            if (null == RKConnectionManager.mHttpDnsService) {
                result.setSuccess(false);
                result.setHostResovled("account.service.acme.example");
                result.setOriginHost("account.service.acme.example");
            } else {
                // The value returned by getIpByHost goes into the resolved host unchanged. Only
                // the name is kept as the origin host.
                String resolvedHost =
                        RKConnectionManager.mHttpDnsService.getIpByHost("account.service.acme.example");
                Log.i(TAG, "get resolved account host: " + resolvedHost);
                if (TextUtils.isEmpty(resolvedHost)) {
                    Log.i(TAG, "account host cannot be resolved, return default host: " +
                            "account.service.acme.example");
                    result.setSuccess(false);
                    result.setHostResovled("account.service.acme.example");
                    result.setOriginHost("account.service.acme.example");
                } else {
                    result.setSuccess(true);
                    result.setHostResovled(resolvedHost);
                    result.setOriginHost("account.service.acme.example");
                }
            }
            return result;
        } else {
            int sysEnv = SysEnv.PRODUCTION;
            try {
                sysEnv = secureAccess.getEnvState();
            } catch (Exception e) {
                e.printStackTrace();
            }
            switch (sysEnv) {
                case SysEnv.PRODUCTION:
                    Log.i(TAG, "Acme is in PRO mode!");
                    // When the DNS client is null, the name itself is taken as resolved, giving
                    // success true with equal bare hosts.
                    String resolvedHost = null == RKConnectionManager.mHttpDnsService?
                            "account.service.acme.example" :
                            RKConnectionManager.mHttpDnsService.getIpByHost("account.service.acme.example");
                    if (TextUtils.isEmpty(resolvedHost)) {
                        Log.i(TAG, "resolve host for: " + "account.service.acme.example" + " failed");
                        result.setSuccess(false);
                        // When the lookup fails, the bare production name is returned with no
                        // port, matching the format of the success branch below.
                        result.setHostResovled("account.service.acme.example");
                        result.setOriginHost("account.service.acme.example");
                    } else {
                        Log.i(TAG, "resolve host for: " + "account.service.acme.example" + " successfully");
                        result.setSuccess(true);
                        result.setHostResovled(resolvedHost);
                        result.setOriginHost("account.service.acme.example");
                    }
                    break;
                case SysEnv.SANDBOX:
                    Log.i(TAG, "Acme is in SANDBOX mode!");
                    String requestHost =
                            "account.service.acme.example".replace("acme.example", "sandbox.acme.example");
                    String resolvedSandboxHost = null == RKConnectionManager.mHttpDnsService ?
                            requestHost :
                            RKConnectionManager.mHttpDnsService.getIpByHost(requestHost);
                    if (TextUtils.isEmpty(resolvedSandboxHost)) {
                        Log.i(TAG, "resolve host for: " + requestHost + " failed");
                        result.setSuccess(false);
                        // Account sandbox uses port 30001, the same port as rapi, and it is
                        // appended to both hosts.
                        result.setHostResovled(requestHost + ":30001");
                        result.setOriginHost(requestHost + ":30001");
                    } else {
                        Log.i(TAG, "resolve host for: " + requestHost + " successfully");
                        result.setSuccess(true);
                        result.setHostResovled(resolvedSandboxHost + ":30001");
                        result.setOriginHost(requestHost + ":30001");
                    }
                    break;
                case SysEnv.DAILY:
                    Log.i(TAG, "Acme is in DAILY mode!");
                    String reqDailyHost =
                            "account.service.acme.example".replace("acme.example", "daily.acme.example");
                    String resolvedDailyHost = null == RKConnectionManager.mHttpDnsService ?
                            reqDailyHost :
                            RKConnectionManager.mHttpDnsService.getIpByHost(reqDailyHost);
                    if (TextUtils.isEmpty(resolvedDailyHost)) {
                        Log.i(TAG, "resolve host for: " + reqDailyHost + " failed");
                        result.setSuccess(false);
                        // Daily account hosts also use port 30001, both when the lookup fails and
                        // when it succeeds.
                        result.setHostResovled(reqDailyHost + ":30001");
                        result.setOriginHost(reqDailyHost + ":30001");
                    } else {
                        Log.i(TAG, "resolve host for: " + reqDailyHost + " successfully");
                        result.setSuccess(true);
                        result.setHostResovled(resolvedDailyHost + ":30001");
                        result.setOriginHost(reqDailyHost + ":30001");
                    }
                    break;
            }
        }
        // Runs only after the environment switch, since the fallback branch has already returned.
        Log.i(TAG, "resolved host for account: " + result.getHostResovled());
        return result;
    }
}
