// Stand-in for cn.com.broadlink.blletasync.IRHelper (BroadLink async layer, not in the tree): the IR code
// cloud (code lists by brand and operator, code script downloads). That cloud serves signed-in BroadLink
// users only and is not here, so its lists are answered unauthorised (-1000); a code script is there only
// when it is already in the script folder.
package cn.com.broadlink.blletasync;

import cn.com.broadlink.base.BLFileStorageUtils;
import cn.com.broadlink.base.BLFileUtils;

import java.io.File;
import java.util.HashMap;

import org.json.JSONObject;

final class IRHelper {

    private static IRHelper instance;

    private IRHelper() {
    }

    static synchronized IRHelper getInstance() {
        if (instance == null) {
            instance = new IRHelper();
        }
        return instance;
    }

    /** Makes the script folder. */
    static void init() {
        if (BLFileStorageUtils.mIRCodeScriptPath != null) {
            new File(BLFileStorageUtils.mIRCodeScriptPath).mkdirs();
        }
    }

    /** The HTTP status of fetching the code script: 200 when it is in the script folder, else 401. */
    static int fetchCode(String codeUrl) {
        String folder = BLFileStorageUtils.mIRCodeScriptPath;
        if (folder != null && new File(folder, BLFileUtils.getFileNameByUrlNew(codeUrl)).isFile()) {
            return 200;
        }
        return 401;
    }

    static String getStbListByOperator(JSONObject param) {
        return unauthorized();
    }

    static String getTvListByBrand(JSONObject param) {
        return unauthorized();
    }

    static String getAcListByBrand(JSONObject param) {
        return unauthorized();
    }

    static String irCommonHttpRequest(JSONObject param) {
        return unauthorized();
    }

    private static String unauthorized() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("msg", "未登录博联账号");
        return ResponseCrypto.buildResponse(-1000, map);
    }
}
