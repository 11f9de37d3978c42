/*
 * Wraps the BroadLink SDK behind calls that take JSON strings and return JSON strings, each built
 * by ResponseCrypto from a status code and an optional map. sdkInit checks storage permissions,
 * reads a license config, initialises BLLet, BLFamily, BLAccount and ProductHelper, starts device
 * probing and a 3000 ms poll timer on the shared BLLetAsyncManager; sdkDestroy stops these and
 * closes the worker pool. Account, family, product, IR and device-control requests are wrapped in
 * Runnables, queued on a lazily built two-thread pool, and their response reaches the caller's
 * callback on that pool thread. Device configuration and sub-device calls instead run on the
 * caller's thread or start manager threads directly. In the code shown, -3002 marks missing input,
 * -3007 an unknown action and -3001 a caught exception.
 */
package cn.com.broadlink.blletasync;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import cn.com.broadlink.account.BLAccount;
import cn.com.broadlink.base.BLBaseResult;
import cn.com.broadlink.base.BLCommonTools;
import cn.com.broadlink.base.BLConfigParam;
import cn.com.broadlink.blletasync.callback.BLLetAsyncRequestCallbacker;
import cn.com.broadlink.blletasync.callback.DeviceConfigCallback;
import cn.com.broadlink.blletasync.callback.SubDeviceManagementCallback;
import cn.com.broadlink.family.BLFamily;
import cn.com.broadlink.sdk.BLLet;
import cn.com.broadlink.sdk.data.controller.BLDNADevice;
import cn.com.broadlink.sdk.result.controller.BLAPConfigResult;
import cn.com.broadlink.sdk.result.controller.BLBaseBodyResult;
import cn.com.broadlink.sdk.result.controller.BLFirmwareVersionResult;
import cn.com.broadlink.sdk.result.controller.BLPassthroughResult;
import cn.com.broadlink.sdk.result.controller.BLProfileStringResult;
import cn.com.broadlink.sdk.result.controller.BLStdControlResult;
import cn.com.broadlink.sdk.result.controller.BLSubdevResult;

import java.util.HashMap;
import java.util.Timer;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Singleton whose only instance state is the worker pool; probe timer, config threads and device
 * parsing live in BLLetAsyncManager, which several methods here read and write.
 */
public class BLLetAsync {
    /**
     * Created on the first getInstance call and kept afterwards; the null check and assignment run
     * without any locking.
     */
    private static BLLetAsync mInstance;
    /**
     * Built on first use by getExecutorsThreadPool and reset to null by closeThreadPoolTask, so a
     * new pool appears on the next request after a shutdown has completed.
     */
    ExecutorService mFixedThreadPool;

    private BLLetAsync() {

    }

    /**
     * Lazy creation: the first caller constructs the instance, later callers get the same object.
     */
    public static BLLetAsync getInstance() {
        if (mInstance == null) {
            mInstance = new BLLetAsync();
        }
        return mInstance;
    }


    /**
     * 初始化sdk
     *
     * @param param
     */
    public String sdkInit(Context context, String param) {
        // Checks run in a fixed order (permissions, then a null param, then an empty license), so
        // the first failing check decides the returned status.
        try {
            // Runtime permission checks exist only from Android M; on older versions the block is
            // skipped and the permissions are not examined.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                int rp = context.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE);
                int wp = context.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                // haveP becomes true when either the read or the write permission is not granted.
                boolean haveP = false;
                if (rp != PackageManager.PERMISSION_GRANTED
                        || wp != PackageManager.PERMISSION_GRANTED) {
                    haveP = true;
                }
                Log.e("BROADLINK_LET_SDK_LOG", "readPermission:" + rp);
                Log.e("BROADLINK_LET_SDK_LOG", "writePermission:" + wp);
                // Returning -3009 here happens before param is looked at, so a missing permission
                // takes precedence over a null param.
                if (haveP) {
                    return ResponseCrypto.buildStatusResponse(-3009);
                }
            }
            if (param == null) {
                return ResponseCrypto.buildStatusResponse(-3002);
            }
            // Malformed JSON throws JSONException, which the outer catch turns into -3001.
            JSONObject jparam = new JSONObject(param);
            String license = jparam.optString("license");
            String channel = jparam.optString("channel");
            // -1 is the default meaning the key is absent; only a present loglevel creates a
            // BLConfigParam, otherwise null is passed to BLLet.init.
            int loglevel = jparam.optInt("loglevel", -1);
            if (!TextUtils.isEmpty(license)) {
                BLConfigParam configParams = null;
                if (loglevel != -1) {
                    configParams = new BLConfigParam();
                    // The level is stored as a string, e.g. loglevel 4 is put as "4".
                    configParams.put("CONTROLLER_JNI_LOG_LEVEL", String.valueOf(loglevel));
                }
                // optString gives an empty string for a missing channel, so init receives ""
                // rather than null.
                BLLet.init(context, license, channel, configParams);
                // The license and company ids are read back only after BLLet.init, and BLFamily
                // and BLAccount are initialised with them, so this order must be kept.
                String licenseId = BLLet.getLicenseId();
                String companyId = BLLet.getCompanyid();
                BLFamily.init(companyId, licenseId);
                BLAccount.init(companyId, licenseId);
                // Each sdkInit call registers these three listeners with BLAccount.
                BLAccount.addLoginListener(BLLet.Controller.getLoginListener());
                BLAccount.addLoginListener(BLLet.IRCode.getLoginListener());
                BLAccount.addLoginListener(BLFamily.getLoginListener());
                BLLetAsyncManager manager = BLLetAsyncManager.getInstance();

                // Controller.finish is called before startProbe, so probing is started after that
                // finish call on every successful init.
                BLLet.Controller.finish();
                //启动扫描
                BLLet.Controller.startProbe(3000);

                // The scan listener and the poll task both receive the manager singleton, so
                // discovered devices and polling act on the same shared state.
                BLLet.Controller.setOnDeviceScanListener(new DeviceUpdateListener(manager));
                // The timer is created only when none exists, so a repeated sdkInit does not stack
                // a second poll task; PollTask runs at once (delay 0) and then every 3000 ms.
                if (manager.refreshTimer == null) {
                    manager.refreshTimer = new Timer();
                    manager.refreshTimer.schedule(new PollTask(manager), 0, 3000);
                }

                // The getInstance result is discarded; the static init call that follows receives
                // the license id.
                ProductHelper.getInstance();
                ProductHelper.init(licenseId);
                return ResponseCrypto.buildStatusResponse(0);
            } else {
                return ResponseCrypto.buildStatusResponse(-3002);
            }

        } catch (Exception e) {
            BLCommonTools.handleError(e);
        }
        // Reached only after an exception was handled above; every successful or rejected path
        // returns earlier.
        return ResponseCrypto.buildStatusResponse(-3001);
    }

    /**
     * 调用sdk销毁
     */
    public void sdkDestroy() {
        // Teardown order mirrors sdkInit: stop probing, cancel the poll timer, finish the SDK,
        // then close the pool.
        BLLetAsyncManager instance = BLLetAsyncManager.getInstance();
        BLLet.Controller.stopProbe();
        // A cancelled java.util.Timer cannot schedule again, so the field is set to null, letting
        // a later sdkInit build a fresh timer.
        if (instance.refreshTimer != null) {
            instance.refreshTimer.cancel();
            instance.refreshTimer.purge();
            instance.refreshTimer = null;
        }
        BLLet.finish();
        // The pool shutdown runs on its own thread, so sdkDestroy returns without waiting for
        // running tasks.
        closeThreadPoolTask();
    }


    /**
     * 账户管理
     *
     * @param action
     * @param param
     * @param callbacker
     */
    public void accountManagement(String action, String param, BLLetAsyncRequestCallbacker callbacker) {
        // Returns at once; the JSON response is delivered later to callbacker.onPostExecute from a
        // pool thread, or never if the pool is shut down.
        runTask(new AccountManagementRunanble(action, param, callbacker));
    }


    /**
     * Carries one request to a pool thread; a null callbacker means the response is computed and
     * then dropped.
     */
    private class AccountManagementRunanble implements Runnable {

        private String action;
        private String params;
        private BLLetAsyncRequestCallbacker callbacker;

        public AccountManagementRunanble(String action, String params, BLLetAsyncRequestCallbacker callbacker) {
            this.action = action;
            this.params = params;
            this.callbacker = callbacker;
        }

        @Override
        public void run() {
            String response = accountInnerManagement(action, params);
            if (callbacker != null) {
                callbacker.onPostExecute(response);
            }
        }

    }

    /**
     * Null action or param gives -3002; only JSONException is caught here, so any other exception
     * from AccountHandler leaves run without calling the callback.
     */
    private String accountInnerManagement(String action, String param) {
        if (action == null || param == null) {
            return ResponseCrypto.buildStatusResponse(-3002);
        }

        try {
            JSONObject jparam = new JSONObject(param);
            // The getInstance result is unused; the request is handled through the static
            // handleRequest.
            AccountHandler.getInstance();
            return AccountHandler.handleRequest(action, jparam);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return ResponseCrypto.buildStatusResponse(-3001);
    }


    /**
     * 家庭管理
     *
     * @param action
     * @param param
     * @param callbacker
     */
    public void familyManagement(String action, String param, BLLetAsyncRequestCallbacker callbacker) {
        runTask(new FamilyManagementRunanble(action, param, callbacker));
    }

    /**
     * Same carrier pattern as the account runnable, targeting familyInnerManagement.
     */
    private class FamilyManagementRunanble implements Runnable {

        private String action;
        private String params;
        private BLLetAsyncRequestCallbacker callbacker;

        public FamilyManagementRunanble(String action, String params, BLLetAsyncRequestCallbacker callbacker) {
            this.action = action;
            this.params = params;
            this.callbacker = callbacker;
        }

        @Override
        public void run() {
            String response = familyInnerManagement(action, params);
            if (callbacker != null) {
                callbacker.onPostExecute(response);
            }
        }

    }

    /**
     * Unlike the account path, this catches every Exception, so any failure in
     * FamilyManager.dispatch becomes -3001.
     */
    private String familyInnerManagement(String action, String param) {
        if (action == null || param == null) {
            return ResponseCrypto.buildStatusResponse(-3002);
        }
        try {
            JSONObject jparam = new JSONObject(param);
            FamilyManager.getInstance();
            return FamilyManager.dispatch(action, jparam);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ResponseCrypto.buildStatusResponse(-3001);
    }


    /**
     * Product requests follow the same queue-and-callback path as account and family requests.
     */
    public void productManagement(String action, String param, BLLetAsyncRequestCallbacker callbacker) {
        runTask(new ProductManagementRunanble(action, param, callbacker));
    }

    /**
     * Same carrier pattern, targeting productInnerManagement.
     */
    private class ProductManagementRunanble implements Runnable {

        private String action;
        private String params;
        private BLLetAsyncRequestCallbacker callbacker;

        public ProductManagementRunanble(String action, String params, BLLetAsyncRequestCallbacker callbacker) {
            this.action = action;
            this.params = params;
            this.callbacker = callbacker;
        }

        @Override
        public void run() {
            String response = productInnerManagement(action, params);
            if (callbacker != null) {
                callbacker.onPostExecute(response);
            }
        }

    }

    /**
     * Dispatches on an exact, case-sensitive action string; e.g. "getbrandlist" falls to -3007.
     */
    private String productInnerManagement(String action, String param) {
        if (action == null || param == null) {
            return ResponseCrypto.buildStatusResponse(-3002);
        }
        try {
            JSONObject jparam = new JSONObject(param);
            ProductHelper.getInstance();
            if (action.equals("GetBrandList")) {//获取brandlist
                return ProductHelper.getBrandList(jparam);
            } else if (action.equals("GetProductListByBrand")) {//获取productList
                return ProductHelper.getProductListByBrand(jparam);
            } else if (action.equals("ProductCommonHttpRequest")) { //通用http请求
                return ProductHelper.productCommonHttpRequest(jparam);
            } else {
                return ResponseCrypto.buildStatusResponse(-3007);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ResponseCrypto.buildStatusResponse(-3001);
    }


    /**
     * 红外服务
     *
     * @param action
     * @param param
     * @param callbacker
     */
    public void iRService(String action, String param, BLLetAsyncRequestCallbacker callbacker) {
        runTask(new IRServiceRunanble(action, param, callbacker));
    }

    /**
     * Same carrier pattern, targeting iRInnerService.
     */
    private class IRServiceRunanble implements Runnable {

        private String action;
        private String params;
        private BLLetAsyncRequestCallbacker callbacker;

        public IRServiceRunanble(String action, String params, BLLetAsyncRequestCallbacker callbacker) {
            this.action = action;
            this.params = params;
            this.callbacker = callbacker;
        }

        @Override
        public void run() {
            String response = iRInnerService(action, params);
            if (callbacker != null) {
                callbacker.onPostExecute(response);
            }
        }

    }

    /**
     * GetBrandList and GetOperatorList call BLLet.IRCode directly and reshape the body; the
     * remaining actions are forwarded to IRHelper.
     */
    private String iRInnerService(String action, String param) {
        if (action == null || param == null) {
            return ResponseCrypto.buildStatusResponse(-3002);
        }

        try {
            JSONObject jparam = new JSONObject(param);
            IRHelper.getInstance();
            if (action.equals("GetBrandList")) {//获取brandlist
                // -1 stands for a missing key: {"categoryId":2} queries category 2, while {}
                // returns -3002 without calling the SDK.
                int categoryId = jparam.optInt("categoryId", -1);
                if (-1 == categoryId) {
                    return ResponseCrypto.buildStatusResponse(-3002);
                }
                BLBaseBodyResult operatorsResult = BLLet.IRCode.requestIRCodeDeviceBrands(categoryId);
                if (operatorsResult != null) {
                    if (operatorsResult.succeed()) {
                        HashMap<String, Object> hashMap = new HashMap<>();
                        // The SDK body is itself JSON text; its "brand" array is re-exposed under
                        // the key "brands".
                        JSONObject object = new JSONObject(operatorsResult.getResponseBody());
                        hashMap.put("brands", object.optJSONArray("brand"));
                        return ResponseCrypto.buildResponse(operatorsResult.getStatus(), hashMap);
                    } else {
                        return ResponseCrypto.buildStatusResponse(operatorsResult.getStatus());
                    }
                }
                // A null SDK result yields a null response, which the runnable still passes to the
                // callback.
                return null;
            } else if (action.equals("GetOperatorList")) {//获取运营商列表
                String countryName = jparam.optString("country");
                String provinceName = jparam.optString("province");
                String cityName = jparam.optString("city");
                // optString returns an empty string for a missing key, so absent province or city
                // values reach requestSTBProvider as empty strings instead of taking the -3002
                // branch.
                if (provinceName != null && cityName != null) {
                    BLBaseBodyResult operatorsResult = BLLet.IRCode.requestSTBProvider(countryName, provinceName, cityName);
                    if (operatorsResult != null) {
                        if (operatorsResult.succeed()) {
                            HashMap<String, Object> hashMap = new HashMap<>();
                            JSONObject object = new JSONObject(operatorsResult.getResponseBody());
                            // The "providerlist" array from the body is returned under
                            // "operators"; status is copied from the SDK result.
                            hashMap.put("operators", object.optJSONArray("providerlist"));
                            return ResponseCrypto.buildResponse(operatorsResult.getStatus(), hashMap);
                        } else {
                            return ResponseCrypto.buildStatusResponse(operatorsResult.getStatus());
                        }
                    }
                    return null;
                } else {
                    return ResponseCrypto.buildStatusResponse(-3002);
                }
            } else if (action.equals("GetSTBListByOperator")) {//按运营商获取机顶盒列表

                return IRHelper.getStbListByOperator(jparam);
            } else if (action.equals("GetTVListByBrand")) {//按品牌获取电视列表
                return IRHelper.getTvListByBrand(jparam);
            } else if (action.equals("GetACListByBrand")) {//按品牌获取空调列表
                return IRHelper.getAcListByBrand(jparam);
            } else if (action.equals("IRCommonHttpRequest")) {//通用http请求
                return IRHelper.irCommonHttpRequest(jparam);
            } else {
                return ResponseCrypto.buildStatusResponse(-3007);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return ResponseCrypto.buildStatusResponse(-3001);
    }

    /**
     * 设备控制接口
     *
     * @param action
     * @param endPoint
     * @param subEndPoint
     * @param param
     * @param callbacker
     */
    public void deviceControl(String action, String endPoint, String subEndPoint, String param, BLLetAsyncRequestCallbacker callbacker) {

        runTask(new DeviceControlRunanble(action, endPoint, subEndPoint, param, callbacker));
    }

    private class DeviceControlRunanble implements Runnable {

        private String action;
        private String endPointInfo;
        private String subEndPointInfo;
        private String params;
        private BLLetAsyncRequestCallbacker callbacker;

        public DeviceControlRunanble(String action, String endPoint, String subEndPoint, String param, BLLetAsyncRequestCallbacker callbacker) {
            this.action = action;
            this.endPointInfo = endPoint;
            this.subEndPointInfo = subEndPoint;
            this.params = param;
            this.callbacker = callbacker;
        }

        @Override
        public void run() {
            String response = deviceInnerControl(action, endPointInfo, subEndPointInfo, params);
            if (callbacker != null) {
                callbacker.onPostExecute(response);
            }
        }

    }

    /**
     * The endpoint JSON must contain a deviceInfo object; the parsed device, and the optional
     * sub-device, are added to the controller before any action runs, and each action then targets
     * the sub-device when one was given.
     */
    private String deviceInnerControl(String action, String endPoint, String subEndPoint, String param) {
        if (action == null || endPoint == null) {
            return ResponseCrypto.buildStatusResponse(-3002);
        }
        try {
            BLLetAsyncManager instance = BLLetAsyncManager.getInstance();
            JSONObject jendpoint = new JSONObject(endPoint);
            JSONObject jDeviceInfo = jendpoint.optJSONObject("deviceInfo");
            // optInt returns 0 when "type" is absent, which sends DevControl down the IR branch.
            int type = jendpoint.optInt("type");

            if (jDeviceInfo == null) {
                return ResponseCrypto.buildStatusResponse(-3002);
            }
            BLDNADevice device = instance.parseDevice(jDeviceInfo);
            BLLet.Controller.addDevice(device);
            JSONObject jsendPoint;
            BLDNADevice subDevice = null;
            // A null or empty subEndPoint, or one without deviceInfo, leaves subDevice null, so
            // actions address the main device alone.
            if (!TextUtils.isEmpty(subEndPoint)) {
                jsendPoint = new JSONObject(subEndPoint);
                JSONObject subDeviceInfo = jsendPoint.optJSONObject("deviceInfo");
                if (subDeviceInfo != null) {
                    subDevice = instance.parseDevice(subDeviceInfo);
                    BLLet.Controller.addDevice(subDevice);
                }
            }
            if (action.equals("DevControl")) {

                // Types 1 and 3 use the script-based dnaControl with param as its JSON; any other
                // type goes to IR control, e.g. type 10 via controlIrByCodeUrl and type 0 via
                // controlIrByFunction.
                if (type == 3 || type == 1) {
                    BLStdControlResult response = BLLet.Controller.dnaControl(device.getDid(), subDevice == null ? null : subDevice.getDid(), param, null);
                    // The map stays null on failure, so the response then carries only the status.
                    HashMap<String, Object> hashMap = null;
                    if (response.succeed()) {
                        hashMap = new HashMap<>();
                        hashMap.put("data", BLLetAsyncManager.toJson(response.getData()));
                    }
                    return ResponseCrypto.buildResponse(response.getStatus(), hashMap);
                } else {
                    String context = jendpoint.optString("context");
                    // optString never yields null here, so only a null device or param gives
                    // -3002.
                    if (device != null && param != null && context != null) {
                        return jendpoint.optInt("type") == 10 ? BLLetAsyncManager.controlIrByCodeUrl(device, context, param) : BLLetAsyncManager.controlIrByFunction(device, context, param);
                    }
                    return ResponseCrypto.buildStatusResponse(-3002);
                }

            } else if (action.equals("QueryProfile")) {
                // The null fallback means a missing scriptPath is passed to queryProfileByPid as
                // null.
                String nodePath = null;
                if (param != null) {
                    JSONObject jparam = new JSONObject(param);
                    nodePath = jparam.optString("scriptPath", null);
                }
                // A sub-device's pid replaces the main device's, so the profile describes the
                // addressed device.
                String pid = device.getPid();
                if (subDevice != null) {
                    pid = subDevice.getPid();
                }
                BLProfileStringResult response = BLLet.Controller.queryProfileByPid(pid, nodePath);
                // 状态为-3103时下载脚本后重新查询
                if (response.getStatus() == -3103) {
                    // Only one download and one retry are made; if the download fails, the
                    // original -3103 result is returned.
                    BLBaseResult scriptDownloadResult = BLLet.Controller.downloadScript(pid);
                    if (scriptDownloadResult.succeed()) {
                        response = BLLet.Controller.queryProfileByPid(pid, nodePath);
                    }
                }

                HashMap<String, Object> hashMap = new HashMap<>();
                // msg is always included; profile is added only on success.
                hashMap.put("msg", response.getMsg());
                if (response.succeed()) {
                    hashMap.put("profile", response.getProfile());
                }
                return ResponseCrypto.buildResponse(response.getStatus(), hashMap);
            } else if (action.equals("DevPassthough")) {

                if (device != null && param != null) {
                    JSONObject jparam = new JSONObject(param);
                    // With no "data" key this is null, and Base64.decode then throws on it, so the
                    // request ends as -3001.
                    String data = jparam.optString("data", null);
                    BLPassthroughResult response = BLLet.Controller.dnaPassthrough(device.getDid(), subDevice == null ? null : subDevice.getDid(), Base64.decode(data, Base64.NO_WRAP), null);
                    HashMap<String, Object> hashMap = new HashMap<>();
                    hashMap.put("msg", response.getMsg());
                    if (response.succeed()) {
                        // Returned bytes are Base64 encoded with NO_WRAP, giving one line without
                        // breaks, matching how the input was decoded.
                        hashMap.put("data", Base64.encodeToString(response.getData(), Base64.NO_WRAP));

                    }
                    return ResponseCrypto.buildResponse(response.getStatus(), hashMap);
                } else {
                    return ResponseCrypto.buildStatusResponse(-3002);
                }

            } else if (action.equals("DevStateQuery")) {
                String did = device.getDid();
                did = subDevice == null ? did : subDevice.getDid();

                // The envelope status is always 0 here; the SDK's state integer is passed through
                // unchanged under "state".
                int status = BLLet.Controller.queryDeviceState(did);
                HashMap<String, Object> hashMap = new HashMap<>();
                hashMap.put("msg", "success");

                hashMap.put("state", status);
                return ResponseCrypto.buildResponse(0, hashMap);
            } else if (action.equals("GetDeviceHistory")) {

                if (device != null && param != null) {
                    String did = device.getDid();
                    if (subDevice != null) {
                        did = subDevice.getDid();
                    }
                    JSONObject jparam = new JSONObject(param);
                    // Each optional field falls back to null when absent and is passed to
                    // queryDeviceData as it is.
                    String reportType = jparam.optString("reportType", null);
                    String startTime = jparam.optString("startTime", null);
                    String endTime = jparam.optString("endTime", null);
                    BLBaseBodyResult deviceDataResponse = BLLet.Controller.queryDeviceData(did, jparam.optString("familyId", null), startTime, endTime, reportType);
                    // A null SDK result skips this block and reaches the final return null.
                    if (deviceDataResponse != null) {
                        HashMap<String, Object> hashMap = new HashMap<>();
                        hashMap.put("msg", deviceDataResponse.getMsg());
                        if (deviceDataResponse.succeed()) {
                            hashMap.put("data", deviceDataResponse.getResponseBody());
                        }
                        return ResponseCrypto.buildResponse(deviceDataResponse.getStatus(), hashMap);
                    }
                } else {
                    return ResponseCrypto.buildStatusResponse(-3002);
                }
            } else if (action.equals("QueryFirmware")) {

                if (device == null) {
                    return ResponseCrypto.buildStatusResponse(-3002);
                }
                String did = device.getDid();
                if (subDevice != null) {
                    did = subDevice.getDid();
                }
                // The second argument is null; a null result falls through to return null.
                BLFirmwareVersionResult versionQueryResult = BLLet.Controller.queryFirmwareVersion(did, null);
                if (versionQueryResult != null) {
                    HashMap<String, Object> hashMap = new HashMap<>();
                    hashMap.put("msg", versionQueryResult.getMsg());
                    if (versionQueryResult.succeed()) {
                        hashMap.put("version", versionQueryResult.getVersion());
                    }
                    return ResponseCrypto.buildResponse(versionQueryResult.getStatus(), hashMap);
                }
            } else if (action.equals("UpgradeFirmware")) {
                if (device != null && param != null) {
                    String did = device.getDid();
                    if (subDevice != null) {
                        did = subDevice.getDid();
                    }
                    JSONObject jparam = new JSONObject(param);
                    // A missing "url" is passed to updateFirmware as null.
                    String url = jparam.optString("url", null);
                    BLBaseResult deviceOTAResult = BLLet.Controller.updateFirmware(did, url);
                    if (deviceOTAResult != null) {
                        HashMap<String, Object> hashMap = new HashMap<>();
                        hashMap.put("msg", deviceOTAResult.getMsg());
                        // Only the message and status are returned; no data is added on success.
                        return ResponseCrypto.buildResponse(deviceOTAResult.getStatus(), hashMap);
                    }
                } else {
                    return ResponseCrypto.buildStatusResponse(-3002);
                }

            } else {
                return ResponseCrypto.buildStatusResponse(-3007);
            }
        } catch (Exception e) {
            Log.e("BROADLINK_LET_SDK_LOG", e.getMessage(), e);
            e.printStackTrace();
            // Every exception inside the dispatch, including JSON parse errors of endPoint or
            // param, ends here as -3001.
            return ResponseCrypto.buildStatusResponse(-3001);
        }
        // Reached only when GetDeviceHistory, QueryFirmware or UpgradeFirmware got a null result
        // from the SDK.
        return null;
    }


    /**
     * 设备配置接口
     *
     * @param action
     * @param param
     * @param callback
     */
    public void deviceConfig(String action, String param, DeviceConfigCallback callback) {

        // Unlike the queued requests, this method runs on the caller's thread; a null action with
        // a null callback returns without any response.
        if (action == null && callback != null) {
            callback.configProgress(ResponseCrypto.buildStatusResponse(-3002));
            return;
        }
        if (action != null) {
            try {
                BLLetAsyncManager instance = BLLetAsyncManager.getInstance();
                JSONObject jParam = null;
                // A null param leaves jParam null; EasyConfig and ScanDevices hand that null on to
                // the manager, while APList then fails inside the try.
                if (param != null) {
                    jParam = new JSONObject(param);
                }
                if (action.equals("EasyConfig")) {//e配网
                    instance.startEasyConfig(jParam, callback);

                } else if (action.equals("EasyConfigCancel")) {
                    // The SDK config is cancelled before the manager's own config state is
                    // stopped, and status 0 is reported regardless of what either did.
                    BLLet.Controller.deviceConfigCancel();
                    instance.stopConfig();
                    if (callback != null) {
                        callback.configProgress(ResponseCrypto.buildStatusResponse(0));
                    }
                } else if (action.equals("APConfig")) {//ap配网

                    // A running manager config thread blocks AP configuration with -3008, and
                    // nothing is sent to the SDK.
                    if (instance.configThread != null) {
                        if (callback != null) {
                            callback.configProgress(ResponseCrypto.buildStatusResponse(-3008));
                        }
                        return;
                    }
                    if (jParam == null) {
                        if (callback != null) {
                            callback.configProgress(ResponseCrypto.buildStatusResponse(-3002));
                        }
                        return;
                    }
                    // This call blocks the caller's thread until the SDK returns; missing ssid or
                    // password become empty strings and a missing type becomes 0.
                    BLAPConfigResult response = BLLet.Controller.deviceAPConfig(jParam.optString("ssid"), jParam.optString("password"), jParam.optInt("type", 0), null);
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("msg", response.getMsg());
                    if (response.succeed()) {
                        map.put("did", response.getDid());
                        map.put("pid", response.getPid());
                    }
                    if (callback != null) {
                        callback.configProgress(ResponseCrypto.buildResponse(response.getStatus(), map));
                    }
                } else if (action.equals("APList")) {
                    // A missing timeout reads as 0; the list query then runs on its own manager
                    // thread, which reports through callback.
                    int timeout = jParam.optInt("timeout");
                    instance.new ApListQueryThread(timeout, callback).start();
                } else if (action.equals("ScanDevices")) {

                    instance.queryDevices(jParam, callback);
                } else {
                    if (callback != null) {
                        callback.configProgress(ResponseCrypto.buildStatusResponse(-3007));
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
                if (callback != null) {
                    // Exceptions are reported through configProgress, the same channel as normal
                    // results.
                    callback.configProgress(ResponseCrypto.buildStatusResponse(-3001));
                }
            }
        }

    }


    /**
     * 子设备操作
     *
     * @param action
     * @param devInfo
     * @param param
     * @param callbacker
     */
    public void subDeviceManagement(String action, String devInfo, String param, SubDeviceManagementCallback callbacker) {
        // Missing action or devInfo is reported as -3002 through the callback, or silently ignored
        // when there is none.
        if (action == null || devInfo == null) {
            if (callbacker != null) {
                callbacker.onPostExecute(ResponseCrypto.buildStatusResponse(-3002));
            }
            return;
        }
        if (action != null) {
            try {
                BLLetAsyncManager instance = BLLetAsyncManager.getInstance();

                JSONObject jParam = null;
                if (param != null) {
                    jParam = new JSONObject(param);
                }
                // devInfo must be JSON with a deviceInfo object; the parsed device is added to the
                // controller before the action is chosen.
                JSONObject jendpoint = new JSONObject(devInfo);
                JSONObject jDeviceInfo = jendpoint.optJSONObject("deviceInfo");

                if (jDeviceInfo == null) {
                    if (callbacker != null) {
                        callbacker.onPostExecute(ResponseCrypto.buildStatusResponse(-3002));
                    }
                    return;
                }
                BLDNADevice device = instance.parseDevice(jDeviceInfo);
                BLLet.Controller.addDevice(device);
                if (action.equals("AddSubDevice")) {
                    // The early return happens only when a callback exists; with a null callbacker
                    // and a null param, the next line throws and the catch has nowhere to report.
                    if (jParam == null && callbacker != null) {
                        callbacker.onPostExecute(ResponseCrypto.buildStatusResponse(-3002));
                        return;
                    }
                    // The value read from the "pid" key is handed to a manager thread, which
                    // reports through callbacker itself.
                    String pkg = jParam.optString("pid", null);
                    instance.new SubDeviceAddThread(device.getDid(), pkg, callbacker).start();
                } else if (action.equals("DelSubDevice")) {
                    if (jParam == null && callbacker != null) {
                        callbacker.onPostExecute(ResponseCrypto.buildStatusResponse(-3002));
                        return;
                    }
                    String sdid = jParam.optString("sDid", null);
                    // Deletion runs synchronously on the caller's thread; a missing "sDid" is
                    // passed as null.
                    BLSubdevResult subdevResult = BLLet.Controller.subDevDel(device.getDid(), sdid);
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("msg", subdevResult.getMsg());
                    if (callbacker != null) {
                        callbacker.onPostExecute(ResponseCrypto.buildResponse(subdevResult.getStatus(), map));
                    }
                } else if (action.equals("QuerySubDevice")) {
                    // param must be present here although QuerySubDevice does not read any value
                    // from it.
                    if (jParam == null && callbacker != null) {
                        callbacker.onPostExecute(ResponseCrypto.buildStatusResponse(-3002));
                        return;
                    }
                    instance.new SubDeviceListThread(device.getDid(), callbacker).start();
                } else {

                    if (callbacker != null) {
                        callbacker.onPostExecute(ResponseCrypto.buildStatusResponse(-3007));
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
                if (callbacker != null) {
                    callbacker.onPostExecute(ResponseCrypto.buildStatusResponse(-3001));
                }
            }
        }
    }

    /**
     * A pool that is already shut down causes the task to be dropped, so its callback never runs.
     */
    private void runTask(Runnable runable) {
        ExecutorService executorsThreadPool = getExecutorsThreadPool();
        if (!executorsThreadPool.isShutdown()) {
            Log.e("BROADLINK_LET_SDK_LOG", "addd runable");
            executorsThreadPool.execute(runable);
        }

    }

    /**
     * Two fixed threads mean at most two queued requests run at the same time; the rest wait in
     * order.
     */
    private ExecutorService getExecutorsThreadPool() {
        if (mFixedThreadPool == null) {
            mFixedThreadPool = Executors.newFixedThreadPool(2);
        }
        return mFixedThreadPool;
    }

    /**
     * shutdownNow interrupts running tasks, the thread waits at most one second, and only then
     * clears the field; until then runTask sees a shut-down pool and drops new requests.
     */
    private void closeThreadPoolTask() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (mFixedThreadPool != null && !mFixedThreadPool.isShutdown()) {
                    mFixedThreadPool.shutdownNow();
                    try {
                        mFixedThreadPool.awaitTermination(1, TimeUnit.SECONDS);
                    } catch (InterruptedException e) {
                        //ignore
                    } finally {
                        mFixedThreadPool = null;
                    }
                }
            }
        }).start();
    }
}
