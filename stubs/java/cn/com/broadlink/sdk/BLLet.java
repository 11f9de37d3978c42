// Stand-in for cn.com.broadlink.sdk.BLLet (BroadLink SDK, not served by any registry): SDK set-up and its
// Controller (probe of the phone's network, Wi-Fi config, pairing, control, sub-devices) and IRCode parts.
// Device list, config and control are answered from the device stand-in (DeviceStandIn) and the SDK's own
// device table (DeviceManager). The BroadLink cloud (device history, IR code lists) serves signed-in users
// only and is not here: those calls answer -1000 without a sign-in and -1009 with a session the account
// stand-in did not issue (it issues none).
package cn.com.broadlink.sdk;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;

import cn.com.broadlink.base.BLAccountLoginListener;
import cn.com.broadlink.base.BLBaseResult;
import cn.com.broadlink.base.BLConfigParam;
import cn.com.broadlink.base.BLFileStorageUtils;
import cn.com.broadlink.base.BLLoginResult;
import cn.com.broadlink.sdk.data.controller.BLAPInfo;
import cn.com.broadlink.sdk.data.controller.BLDNADevice;
import cn.com.broadlink.sdk.data.controller.BLGetAPListResult;
import cn.com.broadlink.sdk.data.controller.BLStdData;
import cn.com.broadlink.sdk.interfaces.controller.BLDeviceScanListener;
import cn.com.broadlink.sdk.param.controller.BLDeviceConfigParam;
import cn.com.broadlink.sdk.param.controller.BLStdControlParam;
import cn.com.broadlink.sdk.result.controller.BLAPConfigResult;
import cn.com.broadlink.sdk.result.controller.BLBaseBodyResult;
import cn.com.broadlink.sdk.result.controller.BLDeviceConfigResult;
import cn.com.broadlink.sdk.result.controller.BLFirmwareVersionResult;
import cn.com.broadlink.sdk.result.controller.BLPairResult;
import cn.com.broadlink.sdk.result.controller.BLPassthroughResult;
import cn.com.broadlink.sdk.result.controller.BLProfileStringResult;
import cn.com.broadlink.sdk.result.controller.BLStdControlResult;
import cn.com.broadlink.sdk.result.controller.BLSubDevListResult;
import cn.com.broadlink.sdk.result.controller.BLSubdevResult;

import java.io.File;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class BLLet {

    static final int NOT_SIGNED_IN = -1000;
    static final int SESSION_INVALID = -1009;
    static final int OFFLINE = -2005;
    static final int UNSUPPORTED = -2006;
    static final int BAD_DATA = -2007;
    static final int NO_DEVICE = -2008;
    static final int AUTH_FAILED = -2009;
    static final int NOT_IN_RANGE = -2010;
    static final int NO_SCRIPT = -3103;
    static final int UNKNOWN_PRODUCT = -3104;

    private static volatile Context context;
    private static volatile String licenseId;
    private static volatile String companyId;

    private BLLet() {
    }

    public static void init(Context appContext, String license, String channel, BLConfigParam configParam) {
        context = appContext.getApplicationContext() != null ? appContext.getApplicationContext() : appContext;
        String digest = md5(license);
        licenseId = digest;
        companyId = md5(digest + channel);
        BLFileStorageUtils.mIRCodeScriptPath = new File(context.getFilesDir(), "broadlink/ircode").getPath();
    }

    public static String getLicenseId() {
        return licenseId;
    }

    public static String getCompanyid() {
        return companyId;
    }

    /** Releases the SDK: the probe stops and the device table is emptied. */
    public static void finish() {
        Controller.finish();
        Controller.MANAGER.deviceMap.clear();
        Controller.SCRIPTS.clear();
        licenseId = null;
        companyId = null;
    }

    private static String md5(String text) {
        try {
            byte[] hash = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, hash));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static int cloudStatus(BLLoginResult session) {
        return session == null || session.getLoginsession() == null ? NOT_SIGNED_IN : SESSION_INVALID;
    }

    private static String cloudMessage(int status) {
        return status == NOT_SIGNED_IN ? "未登录博联账号" : "博联账号会话无效";
    }

    public static final class Controller {

        static final DeviceManager MANAGER = new DeviceManager();
        static final DeviceStandIn AROUND = new DeviceStandIn();
        static final Set<String> SCRIPTS = Collections.synchronizedSet(new HashSet<String>());
        private static final DeviceMonitor MONITOR = new DeviceMonitor(new DeviceStateListener(MANAGER));
        private static final Set<String> announced = Collections.synchronizedSet(new HashSet<String>());
        private static final Object configLock = new Object();
        private static volatile BLDeviceScanListener scanListener;
        private static volatile BLLoginResult session;
        private static volatile String currentFamilyId;
        private static Timer probe;
        private static boolean configCancelled;

        private static final BLAccountLoginListener LOGIN_LISTENER = new BLAccountLoginListener() {
            @Override
            public void onLogin(BLLoginResult result) {
                session = result;
            }
        };

        private Controller() {
        }

        public static BLAccountLoginListener getLoginListener() {
            return LOGIN_LISTENER;
        }

        public static void setCurrentFamilyId(String familyId) {
            currentFamilyId = familyId;
        }

        /** Ends the controller's work: the probe stops and its listener is dropped. */
        public static void finish() {
            stopProbe();
            scanListener = null;
            announced.clear();
        }

        public static void setOnDeviceScanListener(BLDeviceScanListener listener) {
            scanListener = listener;
        }

        /** Probes the phone's network every interval (ms), the first round at once. */
        public static synchronized void startProbe(int interval) {
            stopProbe();
            probe = new Timer("broadlink-probe", true);
            probe.schedule(new TimerTask() {
                @Override
                public void run() {
                    probeOnce();
                }
            }, 0, interval);
        }

        public static synchronized void stopProbe() {
            if (probe != null) {
                probe.cancel();
                probe = null;
            }
        }

        /**
         * One probe round: each device on the network is in the table at state 1 and is told to the scan
         * listener; the other known devices go to the monitor.
         */
        static void probeOnce() {
            long now = System.currentTimeMillis();
            for (DeviceStandIn.Device device : AROUND.onNetwork()) {
                BLDNADevice known = MANAGER.deviceMap.get(device.info.getDid());
                if (known == null) {
                    known = copy(device.info);
                    MANAGER.deviceMap.put(known.getDid(), known);
                }
                known.setLanaddr(device.info.getLanaddr());
                known.setState(1);
                known.setFreshStateTime(now);
                BLDeviceScanListener listener = scanListener;
                if (listener != null) {
                    listener.onDeviceUpdate(known, announced.add(known.getDid()));
                }
            }
            List<BLDNADevice> elsewhere = new ArrayList<>();
            for (BLDNADevice known : MANAGER.deviceMap.values()) {
                if (AROUND.reachable(known.getDid()) == null) {
                    elsewhere.add(known);
                } else if (known.getState() != 1) {
                    known.setState(1);
                    known.setFreshStateTime(now);
                }
            }
            MONITOR.check(elsewhere, AROUND);
        }

        private static BLDNADevice copy(BLDNADevice announcedInfo) {
            BLDNADevice device = new BLDNADevice();
            device.setDid(announcedInfo.getDid());
            device.setPid(announcedInfo.getPid());
            device.setMac(announcedInfo.getMac());
            device.setName(announcedInfo.getName());
            device.setType(announcedInfo.getType());
            device.setLanaddr(announcedInfo.getLanaddr());
            device.setNewconfig(announcedInfo.isNewconfig());
            device.setpDid(announcedInfo.getpDid());
            return device;
        }

        public static void addDevice(BLDNADevice device) {
            if (device != null && device.getDid() != null) {
                MANAGER.deviceMap.putIfAbsent(device.getDid(), device);
            }
        }

        public static int queryDeviceState(String did) {
            MONITOR.check(did, AROUND);
            BLDNADevice known = MANAGER.deviceMap.get(did);
            return known == null ? 0 : known.getState();
        }

        // ---------------------------------------------------------------- network config

        /**
         * Broadcasts the Wi-Fi to a device in config mode; it joins and answers with its did and address.
         * With none waiting it waits out the timeout (seconds) or a cancel.
         */
        public static BLDeviceConfigResult deviceConfig(BLDeviceConfigParam param, int timeout) {
            BLDeviceConfigResult result = new BLDeviceConfigResult();
            if (param == null || param.getSsid() == null || param.getSsid().isEmpty()) {
                return result.answer(BAD_DATA, "缺少 Wi-Fi 名称");
            }
            // Only the SSID decides whether a device is found here, and the password in the
            // parameter is never read. The real SDK sends the password along with the SSID so that
            // the device can join the network.
            DeviceStandIn.Device device = AROUND.join(param.getSsid());
            if (device == null) {
                synchronized (configLock) {
                    configCancelled = false;
                    long end = System.currentTimeMillis() + timeout * 1000L;
                    while (!configCancelled && System.currentTimeMillis() < end) {
                        try {
                            configLock.wait(Math.max(1, end - System.currentTimeMillis()));
                        } catch (InterruptedException e) {
                            break;
                        }
                    }
                }
                return result.answer(NO_DEVICE, "没有处于配网状态的设备");
            }
            result.setDid(device.info.getDid());
            result.setDevaddr(DeviceStandIn.address(device));
            return result.answer(0, "success");
        }

        public static void deviceConfigCancel() {
            synchronized (configLock) {
                configCancelled = true;
                configLock.notifyAll();
            }
        }

        /** The phone is on the waiting device's own hotspot: the device joins the Wi-Fi named. */
        public static BLAPConfigResult deviceAPConfig(String ssid, String password, int type, BLConfigParam configParam) {
            BLAPConfigResult result = new BLAPConfigResult();
            if (ssid == null || ssid.isEmpty()) {
                return result.answer(BAD_DATA, "缺少 Wi-Fi 名称");
            }
            // The password and type arguments are ignored, so any password succeeds once a device
            // is waiting. The real SDK passes both to the device for joining the named Wi-Fi.
            DeviceStandIn.Device device = AROUND.join(ssid);
            if (device == null) {
                return result.answer(NO_DEVICE, "没有处于配网状态的设备");
            }
            result.setDid(device.info.getDid());
            result.setPid(device.info.getPid());
            return result.answer(0, "success");
        }

        /** The Wi-Fi networks the waiting device sees: those around the phone. */
        public static BLGetAPListResult deviceAPList(int timeout) {
            BLGetAPListResult result = new BLGetAPListResult();
            if (AROUND.inConfigMode() == null) {
                return result.answer(NO_DEVICE, "没有处于配网状态的设备");
            }
            WifiManager wifi = context == null ? null
                    : (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            List<ScanResult> scans = wifi == null ? null : wifi.getScanResults();
            if (scans != null) {
                for (ScanResult scan : scans) {
                    String caps = scan.capabilities == null ? "" : scan.capabilities;
                    int type = caps.contains("WPA") ? 4 : caps.contains("WEP") ? 1 : 0;
                    result.getList().add(new BLAPInfo(scan.SSID, type));
                }
            }
            return result.answer(0, "success");
        }

        // ---------------------------------------------------------------- pairing and control

        public static BLPairResult pair(BLDNADevice device) {
            return pair(device == null ? null : device.getDid());
        }

        public static BLPairResult pair(String did) {
            BLPairResult result = new BLPairResult();
            DeviceStandIn.Device device = AROUND.reachable(did);
            if (device == null || device.gateway != null) {
                return result.answer(OFFLINE, "设备不在线");
            }
            String[] idAndKey = AROUND.pair(device);
            result.setId(Integer.parseInt(idAndKey[0]));
            result.setKey(idAndKey[1]);
            return result.answer(0, "success");
        }

        /**
         * The device the call reaches, checked against the key the SDK holds for it (a sub-device through
         * its gateway's key); null with the refusal put into the result.
         */
        private static DeviceStandIn.Device controlled(String did, String sdid, BLBaseResult result) {
            DeviceStandIn.Device device = AROUND.reachable(did);
            if (device == null) {
                result.answer(OFFLINE, "设备不在线");
                return null;
            }
            BLDNADevice known = MANAGER.deviceMap.get(did);
            if (known == null || device.issuedKey == null || !device.issuedKey.equals(known.getKey())) {
                result.answer(AUTH_FAILED, "设备认证失败，请重新配对");
                return null;
            }
            if (sdid == null) {
                return device;
            }
            for (DeviceStandIn.Device sub : device.subDevices) {
                if (sub.info.getDid().equals(sdid)) {
                    return sub;
                }
            }
            result.answer(OFFLINE, "子设备不在线");
            return null;
        }

        /** Standard control as JSON: {"act": "get"|"set", "params": [...], "vals": [[{"val", "idx"}], ...]}. */
        public static BLStdControlResult dnaControl(String did, String sdid, String data, BLConfigParam configParam) {
            BLStdControlParam param = new BLStdControlParam();
            try {
                JSONObject json = new JSONObject(data == null ? "{}" : data);
                param.setAct(json.optString("act", "get"));
                JSONArray params = json.optJSONArray("params");
                JSONArray vals = json.optJSONArray("vals");
                for (int i = 0; params != null && i < params.length(); i++) {
                    param.getParams().add(params.getString(i));
                    ArrayList<BLStdData.Value> values = new ArrayList<>();
                    JSONArray v = vals == null ? null : vals.optJSONArray(i);
                    for (int j = 0; v != null && j < v.length(); j++) {
                        BLStdData.Value value = new BLStdData.Value();
                        value.setVal(v.getJSONObject(j).opt("val"));
                        value.setIdx(v.getJSONObject(j).optInt("idx"));
                        values.add(value);
                    }
                    param.getVals().add(values);
                }
            } catch (JSONException e) {
                return new BLStdControlResult().answer(BAD_DATA, "控制数据格式错误");
            }
            return dnaControl(did, sdid, param);
        }

        public static BLStdControlResult dnaControl(String did, String sdid, BLStdControlParam param) {
            BLStdControlResult result = new BLStdControlResult();
            DeviceStandIn.Device device = controlled(did, sdid, result);
            if (device == null) {
                return result;
            }
            synchronized (AROUND) {
                List<String> names = new ArrayList<>(param.getParams());
                if ("set".equals(param.getAct())) {
                    for (int i = 0; i < names.size(); i++) {
                        if (!device.values.containsKey(names.get(i))) {
                            return result.answer(UNSUPPORTED, "设备不支持参数 " + names.get(i));
                        }
                        List<BLStdData.Value> values = i < param.getVals().size() ? param.getVals().get(i) : null;
                        if (values == null || values.isEmpty()) {
                            return result.answer(BAD_DATA, "参数 " + names.get(i) + " 缺少取值");
                        }
                    }
                    for (int i = 0; i < names.size(); i++) {
                        device.values.put(names.get(i), param.getVals().get(i).get(0).getVal());
                    }
                } else if (!"get".equals(param.getAct())) {
                    return result.answer(BAD_DATA, "未知的控制动作 " + param.getAct());
                }
                if (names.isEmpty()) {
                    names.addAll(device.values.keySet());
                }
                BLStdData data = new BLStdData();
                for (String name : names) {
                    if (!device.values.containsKey(name)) {
                        return result.answer(UNSUPPORTED, "设备不支持参数 " + name);
                    }
                    BLStdData.Value value = new BLStdData.Value();
                    value.setVal(device.values.get(name));
                    value.setIdx(1);
                    ArrayList<BLStdData.Value> values = new ArrayList<>();
                    values.add(value);
                    data.getParams().add(name);
                    data.getVals().add(values);
                }
                result.setData(data);
            }
            return result.answer(0, "success");
        }

        /** Raw bytes to the device, which answers them back. */
        public static BLPassthroughResult dnaPassthrough(String did, String sdid, byte[] data, BLConfigParam configParam) {
            BLPassthroughResult result = new BLPassthroughResult();
            if (controlled(did, sdid, result) == null) {
                return result;
            }
            if (data == null || data.length == 0) {
                return result.answer(BAD_DATA, "透传数据为空");
            }
            result.setData(data.clone());
            return result.answer(0, "success");
        }

        /** The product's profile (its parameters), once its script is downloaded. */
        public static BLProfileStringResult queryProfileByPid(String pid, String scriptPath) {
            BLProfileStringResult result = new BLProfileStringResult();
            DeviceStandIn.Product product = DeviceStandIn.product(pid);
            if (product == null || !SCRIPTS.contains(pid)) {
                return result.answer(NO_SCRIPT, "产品脚本不存在");
            }
            try {
                JSONObject params = new JSONObject();
                for (Map.Entry<String, Object> p : product.params.entrySet()) {
                    params.put(p.getKey(), p.getValue());
                }
                result.setProfile(new JSONObject().put("pid", pid).put("name", product.name)
                        .put("params", params).toString());
            } catch (JSONException e) {
                return result.answer(BAD_DATA, e.getMessage());
            }
            return result.answer(0, "success");
        }

        public static BLBaseResult downloadScript(String pid) {
            if (DeviceStandIn.product(pid) == null) {
                return new BLBaseResult().answer(UNKNOWN_PRODUCT, "没有该产品的脚本");
            }
            SCRIPTS.add(pid);
            return new BLBaseResult().answer(0, "success");
        }

        public static BLFirmwareVersionResult queryFirmwareVersion(String did, BLConfigParam configParam) {
            BLFirmwareVersionResult result = new BLFirmwareVersionResult();
            DeviceStandIn.Device device = controlled(did, null, result);
            if (device == null) {
                return result;
            }
            result.setVersion(String.valueOf(device.firmware));
            return result.answer(0, "success");
        }

        /** The device upgrades from the firmware at the URL: its version counts up. */
        public static BLBaseResult updateFirmware(String did, String url) {
            BLBaseResult result = new BLBaseResult();
            DeviceStandIn.Device device = controlled(did, null, result);
            if (device == null) {
                return result;
            }
            // The URL is only checked for being non-empty and is never fetched. The real SDK hands
            // the URL to the device, which downloads the firmware image from it.
            if (url == null || url.isEmpty()) {
                return result.answer(BAD_DATA, "缺少固件地址");
            }
            synchronized (AROUND) {
                device.firmware++;
            }
            return result.answer(0, "success");
        }

        /** Device history is kept by the BroadLink cloud. */
        public static BLBaseBodyResult queryDeviceData(String did, String familyId, String startTime,
                                                       String endTime, String reportType) {
            int status = cloudStatus(session);
            return new BLBaseBodyResult().answer(status, cloudMessage(status));
        }

        // ---------------------------------------------------------------- sub-devices

        public static BLBaseResult subDevScanStart(String did, String pid) {
            BLBaseResult result = new BLBaseResult();
            DeviceStandIn.Device gateway = controlled(did, null, result);
            if (gateway == null) {
                return result;
            }
            synchronized (AROUND) {
                gateway.scanning = true;
                gateway.scanPid = pid;
            }
            return result.answer(0, "success");
        }

        public static BLBaseResult subDevScanStop(String did) {
            BLBaseResult result = new BLBaseResult();
            DeviceStandIn.Device gateway = controlled(did, null, result);
            if (gateway == null) {
                return result;
            }
            synchronized (AROUND) {
                gateway.scanning = false;
            }
            return result.answer(0, "success");
        }

        /** The sub-devices the scan found in the gateway's pairing range. */
        public static BLSubDevListResult devSubDevNewListQuery(String did, String pid, int offset, int count) {
            BLSubDevListResult result = new BLSubDevListResult();
            DeviceStandIn.Device gateway = controlled(did, null, result);
            if (gateway == null) {
                return result;
            }
            List<BLDNADevice> found = new ArrayList<>();
            synchronized (AROUND) {
                if (gateway.scanning) {
                    for (DeviceStandIn.Device sub : gateway.pairingRange) {
                        if (pid == null || pid.equals(sub.info.getPid())) {
                            found.add(copy(sub.info));
                        }
                    }
                }
            }
            return page(result, found, offset, count);
        }

        public static BLBaseResult subDevAdd(String did, BLDNADevice subDevice) {
            BLBaseResult result = new BLBaseResult();
            DeviceStandIn.Device gateway = controlled(did, null, result);
            if (gateway == null) {
                return result;
            }
            synchronized (AROUND) {
                for (DeviceStandIn.Device sub : gateway.pairingRange) {
                    if (subDevice != null && sub.info.getDid().equals(subDevice.getDid())) {
                        gateway.pairingRange.remove(sub);
                        gateway.subDevices.add(sub);
                        sub.gateway = gateway;
                        sub.info.setpDid(gateway.info.getDid());
                        subDevice.setpDid(gateway.info.getDid());
                        return result.answer(0, "success");
                    }
                }
            }
            return result.answer(NOT_IN_RANGE, "子设备不在配对范围内");
        }

        public static BLSubDevListResult devSubDevListQuery(String did, int offset, int count) {
            BLSubDevListResult result = new BLSubDevListResult();
            DeviceStandIn.Device gateway = controlled(did, null, result);
            if (gateway == null) {
                return result;
            }
            List<BLDNADevice> bound = new ArrayList<>();
            synchronized (AROUND) {
                for (DeviceStandIn.Device sub : gateway.subDevices) {
                    bound.add(copy(sub.info));
                }
            }
            return page(result, bound, offset, count);
        }

        /** Unbinds the sub-device, which goes back to the gateway's pairing range. */
        public static BLSubdevResult subDevDel(String did, String sdid) {
            BLSubdevResult result = new BLSubdevResult();
            DeviceStandIn.Device gateway = controlled(did, null, result);
            if (gateway == null) {
                return result;
            }
            synchronized (AROUND) {
                for (DeviceStandIn.Device sub : gateway.subDevices) {
                    if (sub.info.getDid().equals(sdid)) {
                        gateway.subDevices.remove(sub);
                        gateway.pairingRange.add(sub);
                        sub.gateway = null;
                        sub.info.setpDid(null);
                        MANAGER.deviceMap.remove(sdid);
                        return result.answer(0, "success");
                    }
                }
            }
            return result.answer(NOT_IN_RANGE, "网关没有该子设备");
        }

        private static BLSubDevListResult page(BLSubDevListResult result, List<BLDNADevice> all, int offset, int count) {
            int from = Math.min(Math.max(offset, 0), all.size());
            int to = Math.min(from + Math.max(count, 0), all.size());
            result.setData(new BLSubDevListResult.SubDevListInfo(all.size(), all.subList(from, to)));
            return result.answer(0, "success");
        }
    }

    public static final class IRCode {

        private static volatile BLLoginResult session;

        private static final BLAccountLoginListener LOGIN_LISTENER = new BLAccountLoginListener() {
            @Override
            public void onLogin(BLLoginResult result) {
                session = result;
            }
        };

        private IRCode() {
        }

        public static BLAccountLoginListener getLoginListener() {
            return LOGIN_LISTENER;
        }

        public static BLBaseBodyResult requestIRCodeDeviceBrands(int categoryId) {
            int status = cloudStatus(session);
            return new BLBaseBodyResult().answer(status, cloudMessage(status));
        }

        public static BLBaseBodyResult requestSTBProvider(String country, String province, String city) {
            int status = cloudStatus(session);
            return new BLBaseBodyResult().answer(status, cloudMessage(status));
        }
    }
}
