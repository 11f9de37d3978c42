/*
 * Static helpers that answer settings queries either from the account service, looked up by name,
 * or from the locale of a given Context. The service-backed getters print the stack trace and
 * return null when the call throws, and also return null when the service lookup yields null. The
 * locale getters return null only for a null context.
 */
package qualerix.os;

import android.content.Context;
import android.util.Log;

import qualerix.services.util.RemoteServiceHelper;

public class RKLegacySettings {
    private static final String TAG = "RKLegacySettings";

    public static String getMaster() {
        IRKAccountManager service = (IRKAccountManager)RemoteServiceHelper.getService("rk_account");
        if (service != null) {
            try {
                // Any exception, remote or runtime, falls through to the null return below.
                String master = service.hasMaster();
                return master;
            }
            catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public static String whereIsQualerix() {
        IRKAccountManager service = (IRKAccountManager)RemoteServiceHelper.getService("rk_account");
        if (service != null) {
            try {
                String location = service.whereIsQualerix();
                return location;
            }
            catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public static String getRegion(Context context) {
        if (context == null) {
            Log.e("RKLegacySettings", "empty context");
            return null;
        }
        // Lowercased country code of the configuration locale. For example, a locale with country
        // US gives "us", and a locale without a country gives an empty string.
        return context.getResources().getConfiguration().locale.getCountry().toLowerCase();
    }

    public static String getLanguage(Context context) {
        if (context == null) {
            Log.e("RKLegacySettings", "empty context");
            return null;
        }
        // Lowercased language code of the same locale, for example "en".
        return context.getResources().getConfiguration().locale.getLanguage().toLowerCase();
    }
}
