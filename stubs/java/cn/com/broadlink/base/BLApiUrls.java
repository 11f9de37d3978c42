// Stand-in for cn.com.broadlink.base.BLApiUrls (BroadLink SDK): addresses of the BroadLink cloud. The cloud
// is not here, so an address is only the service's path; nothing is sent to it (see FamilyHttpAccessor).
package cn.com.broadlink.base;

public final class BLApiUrls {

    private BLApiUrls() {
    }

    public static final class Family {
        private static final String BASE = "/appfront/v1/family";

        private Family() {
        }

        public static String getFamilyCommonUrl(String path) {
            return BASE + (path.startsWith("/") ? path : "/" + path);
        }
    }
}
