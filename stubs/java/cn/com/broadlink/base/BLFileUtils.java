// Stand-in for cn.com.broadlink.base.BLFileUtils (BroadLink SDK): the local file name a downloaded file
// is kept under, the last path segment of its URL without the query.
package cn.com.broadlink.base;

public final class BLFileUtils {

    private BLFileUtils() {
    }

    public static String getFileNameByUrlNew(String url) {
        String path = url;
        int query = path.indexOf('?');
        if (query >= 0) {
            path = path.substring(0, query);
        }
        return path.substring(path.lastIndexOf('/') + 1);
    }
}
