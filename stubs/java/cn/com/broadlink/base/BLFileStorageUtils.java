// Stand-in for cn.com.broadlink.base.BLFileStorageUtils (BroadLink SDK): where the SDK keeps its files.
// BLLet.init sets the folders under the app's files directory.
package cn.com.broadlink.base;

public final class BLFileStorageUtils {

    /** Folder of the downloaded IR code scripts. */
    public static String mIRCodeScriptPath;

    private BLFileStorageUtils() {
    }
}
