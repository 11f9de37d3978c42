// Stand-in for cn.com.broadlink.blletasync.ProductHelper (BroadLink async layer, not in the tree): the
// BroadLink product catalogue (brands, products by brand). That cloud serves signed-in BroadLink users only
// and is not here, so each request is answered unauthorised (-1000).
package cn.com.broadlink.blletasync;

import java.util.HashMap;

import org.json.JSONObject;

final class ProductHelper {

    private static ProductHelper instance;
    private static String licenseId;

    private ProductHelper() {
    }

    static synchronized ProductHelper getInstance() {
        if (instance == null) {
            instance = new ProductHelper();
        }
        return instance;
    }

    static void init(String license) {
        licenseId = license;
    }

    static String getBrandList(JSONObject param) {
        return unauthorized();
    }

    static String getProductListByBrand(JSONObject param) {
        return unauthorized();
    }

    static String productCommonHttpRequest(JSONObject param) {
        return unauthorized();
    }

    private static String unauthorized() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("msg", licenseId == null ? "SDK 未初始化" : "未登录博联账号");
        return ResponseCrypto.buildResponse(licenseId == null ? -1 : -1000, map);
    }
}
