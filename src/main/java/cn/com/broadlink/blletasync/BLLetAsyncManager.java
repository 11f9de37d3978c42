/*
 * Turns JSON command strings into BroadLink SDK controller calls and wraps each outcome as a
 * status-coded response from ResponseCrypto. The handlers read a command name and a JSON payload,
 * rebuild BLDNADevice objects from deviceInfo and cookie JSON, call BLLet.Controller, and either
 * return the response or pass it to a callback. Slow work runs on worker threads that report
 * through DeviceConfigCallback.configProgress or SubDeviceManagementCallback.onPostExecute:
 * EasyConfig, AP list scans, sub-device discovery and sub-device listing. The state they share is
 * the singleton's devices map, keyed by did, plus the configThread and configRunning pair, which
 * allows one configuration at a time and lets stopConfig cancel it. Device secrets travel
 * encrypted: deviceToJson encrypts the cookie fields and parseDevice decrypts them for devices not
 * already in the map.
 */
package cn.com.broadlink.blletasync;

import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import cn.com.broadlink.base.BLBaseResult;
import cn.com.broadlink.base.BLCommonTools;
import cn.com.broadlink.base.BLDateUtils;
import cn.com.broadlink.base.BLFileStorageUtils;
import cn.com.broadlink.base.BLFileUtils;
import cn.com.broadlink.blirdaconlib.BLIrdaConLib;
import cn.com.broadlink.blirdaconlib.BLIrdaConState;
import cn.com.broadlink.blletasync.callback.DeviceConfigCallback;
import cn.com.broadlink.blletasync.callback.SubDeviceManagementCallback;
import cn.com.broadlink.sdk.BLLet;
import cn.com.broadlink.sdk.data.controller.BLAPInfo;
import cn.com.broadlink.sdk.data.controller.BLDNADevice;
import cn.com.broadlink.sdk.data.controller.BLGetAPListResult;
import cn.com.broadlink.sdk.data.controller.BLStdData;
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
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the state that every handler uses, so callers should reach it through getInstance and
 * share one devices map and one configuration slot.
 */
public class BLLetAsyncManager implements Serializable {
  /**
   * Lazily created by getInstance and never reset afterwards.
   */
  private static BLLetAsyncManager instance;
  /**
   * The running ConfigThread, or null when no configuration is active. EasyConfig, APConfig and
   * ScanDevices reply -3008 while it is set, and a ConfigThread stops reporting once this field no
   * longer points at it.
   */
  Thread configThread;
  /**
   * Loop flag that ConfigThread reads on every pass. stopConfig clears it, and the thread clears
   * it itself when it finds the device.
   */
  private boolean configRunning;

  /**
   * These four param names must all be present for the code-URL IR path. Each one fills one
   * BLIrdaConState field: status, temperature, mode or wind_speed.
   */
  private static final String KEY_AC_POWER = "rm_acpwr";
  private static final String KEY_AC_TEMPERATURE = "rm_actemperature";
  private static final String KEY_AC_MODE = "rm_acmode";
  private static final String KEY_AC_WIND_SPEED = "rm_acwindspeed";
  /**
   * Age limit used by removeStaleDevices. A device last stamped 16000 ms ago is dropped; one
   * stamped 14000 ms ago is kept.
   */
  private static final int STALE_TIMEOUT_MS = 15000;

  /**
   * Known devices keyed by did. volatile only makes a new map reference visible across threads, so
   * readers such as queryDevices and startEasyConfig copy it into a fresh HashMap before
   * iterating.
   */
  volatile HashMap<String, BLDNADevice> devices = new HashMap<>();

  /**
   * Null whenever polling is stopped; the start methods test for null to decide whether to create
   * a Timer.
   */
  Timer refreshTimer = null;

  /**
   * Locking on the class object stops two threads that race here from each creating an instance.
   */
  public static BLLetAsyncManager getInstance() {
    synchronized (BLLetAsyncManager.class) {
      if (instance == null) {
        instance = new BLLetAsyncManager();
      }
    }
    return instance;
  }

  /**
   * Resets the controller with finish, probes for 3000 ms and registers a DeviceUpdateListener on
   * this manager. It then starts PollTask with no initial delay and a 3000 ms period.
   */
  private void startScan() {
    BLLet.Controller.finish();
    BLLet.Controller.startProbe(3000);
    BLLet.Controller.setOnDeviceScanListener(new DeviceUpdateListener(this));
    // Without this guard a second call would start another Timer and double the PollTask runs.
    if (this.refreshTimer == null) {
      this.refreshTimer = new Timer();
      this.refreshTimer.schedule(new PollTask(this), 0, 3000);
    }
  }


  /**
   * Starts the same PollTask schedule as startScan but leaves probing and the scan listener
   * untouched.
   */
  private void startRefreshTimer() {
    if (this.refreshTimer == null) {
      this.refreshTimer = new Timer();
      this.refreshTimer.schedule(new PollTask(this), 0, 3000);
    }
  }


  /**
   * A cancelled java.util.Timer cannot accept new tasks, so the field is nulled; the next start
   * then builds a fresh Timer instead of scheduling on a dead one.
   */
  private void stopRefreshTimer() {
    if (this.refreshTimer != null) {
      this.refreshTimer.cancel();
      this.refreshTimer.purge();
      this.refreshTimer = null;
    }
  }



  /**
   * Removal goes through the iterator so entries can be deleted during the walk without a
   * ConcurrentModificationException.
   */
  void removeStaleDevices() {
    Iterator<HashMap.Entry<String, BLDNADevice>> iter = devices.entrySet().iterator();
    while (iter.hasNext()) {
      HashMap.Entry<String, BLDNADevice> kv = iter.next();
      Long freshStateTime = kv.getValue().getFreshStateTime();
      // A fresh-state time of 0 counts as never stamped, and such a device is kept however long it
      // has been known.
      if (freshStateTime != 0) {
        Long diff = System.currentTimeMillis() - freshStateTime;
        if (diff > STALE_TIMEOUT_MS) {
          iter.remove();
        }
      }
    }
  }


  /**
   * Stops probing first, then tears the timer down the same way stopRefreshTimer does.
   */
  private void stopScan() {
    BLLet.Controller.stopProbe();
    if (this.refreshTimer != null) {
      this.refreshTimer.cancel();
      this.refreshTimer.purge();
      this.refreshTimer = null;
    }
  }



  /**
   * Dispatches configuration commands; every answer goes to the callback and none is returned.
   * Malformed data makes the JSONObject constructor throw a JSONException before any branch runs.
   */
  private void handleConfigCommand(String cloudMsg, String data, DeviceConfigCallback callback)
      throws Exception {
    JSONObject dataNode = null;
    if (data != null) {
      dataNode = new JSONObject(data);
    }
    if (cloudMsg.equals("EasyConfig")) {
      startEasyConfig(dataNode, callback);
    } else if (cloudMsg.equals("EasyConfigCancel")) {
      // The SDK cancel comes first; stopConfig then clears configThread so the old ConfigThread
      // sees it was replaced and sends no result of its own. The cancel itself is answered with
      // status 0.
      BLLet.Controller.deviceConfigCancel();
      stopConfig();
      if (callback != null) {
        String resp = ResponseCrypto.buildStatusResponse(0);
        callback.configProgress(resp);
      }
    } else if (cloudMsg.equals("APConfig")) {
      // APConfig runs on the caller's thread and blocks until deviceAPConfig returns. It refuses
      // while an EasyConfig thread is active but never occupies configThread itself.
      if (configThread != null) {
        if (callback != null) {
          String resp = ResponseCrypto.buildStatusResponse(-3008);
          callback.configProgress(resp);
        }
        return;
      }
      if (dataNode == null) {
        if (callback != null) {
          String resp = ResponseCrypto.buildStatusResponse(-3002);
          callback.configProgress(resp);
        }
        return;
      }
      String ssid = dataNode.optString("ssid");
      String password = dataNode.optString("password");
      int type = dataNode.optInt("type", 0);
      // Type defaults to 0 when absent. The response always carries msg, and carries did and pid
      // only when the SDK reports success.
      BLAPConfigResult result = BLLet.Controller.deviceAPConfig(ssid, password, type, null);
      HashMap<String, Object> respNode = new HashMap<>();
      respNode.put("msg", result.getMsg());
      if (result.succeed()) {
        respNode.put("did", result.getDid());
        respNode.put("pid", result.getPid());
      }
      if (callback != null) {
        String resp = ResponseCrypto.buildResponse(result.getStatus(), respNode);
        callback.configProgress(resp);
      }
    } else if (cloudMsg.equals("APList")) {
      // A separate thread is used because deviceAPList blocks for up to the requested timeout.
      int timeout = dataNode.optInt("timeout");
      ApListQueryThread apListQueryThread = new ApListQueryThread(timeout, callback);
      apListQueryThread.start();
    } else if (cloudMsg.equals("ScanDevices")) {
      queryDevices(dataNode, callback);
    } else {
      // Any command name not matched above gets -3007.
      if (callback != null) {
        String resp = ResponseCrypto.buildStatusResponse(-3007);
        callback.configProgress(resp);
      }
    }
  }

  /**
   * Unlike the config and sub-device handlers, this one returns its response string to the caller.
   * deviceInfo holds an outer type plus an inner deviceInfo object; cookie, if given, holds a
   * sub-device's deviceInfo.
   */
  private String handleDeviceCommand(String cloudMsg, String deviceInfo, String cookie, String data)
      throws Exception {
    JSONObject deviceInfoJson = new JSONObject(deviceInfo);
    JSONObject deviceJson = deviceInfoJson.optJSONObject("deviceInfo");
    int deviceType = deviceInfoJson.optInt("type");
    if (deviceJson == null) {
      return ResponseCrypto.buildStatusResponse(-3002);
    }
    BLDNADevice device = parseDevice(deviceJson);
    // Registering with the controller before dispatch makes the device known to the SDK for every
    // command below.
    BLLet.Controller.addDevice(device);
    BLDNADevice subdevice = null;
    // When a sub-device is present, most handlers address its did instead of the gateway's;
    // passthrough and dnaControl instead pass it alongside the gateway did.
    if (!TextUtils.isEmpty(cookie)) {
      JSONObject cookieJson = new JSONObject(cookie);
      JSONObject subdeviceJson = cookieJson.optJSONObject("deviceInfo");
      if (subdeviceJson != null) {
        subdevice = parseDevice(subdeviceJson);
        BLLet.Controller.addDevice(subdevice);
      }
    }
    if (cloudMsg.equals("DevControl")) {
      // Types 1 and 3 send data directly through dnaControl. Any other type goes the IR route:
      // type 10 uses controlIrByCodeUrl and the rest use controlIrByFunction, so type 5 would look
      // up a named function in context.
      if (deviceType == 3 || deviceType == 1) {
        return dnaControl(device, subdevice, data);
      } else {
        String context = deviceInfoJson.optString("context");
        if (device != null && data != null && context != null) {
          if (deviceInfoJson.optInt("type") == 10) {
            return controlIrByCodeUrl(device, context, data);
          } else {
            return controlIrByFunction(device, context, data);
          }
        }
        // Reached only when data is null.
        return ResponseCrypto.buildStatusResponse(-3002);
      }
    } else if (cloudMsg.equals("QueryProfile")) {
      return queryProfile(device, subdevice, data);
    } else if (cloudMsg.equals("DevPassthough")) {
      return devicePassthrough(device, subdevice, data);
    } else if (cloudMsg.equals("DevStateQuery")) {
      return queryDeviceState(device, subdevice);
    } else if (cloudMsg.equals("GetDeviceHistory")) {
      return queryDeviceHistory(device, subdevice, data);
    } else if (cloudMsg.equals("QueryFirmware")) {
      return queryFirmware(device, subdevice);
    } else if (cloudMsg.equals("UpgradeFirmware")) {
      return upgradeFirmware(device, subdevice, data);
    } else {
      return ResponseCrypto.buildStatusResponse(-3007);
    }
  }


  /**
   * Handles gateway sub-device commands and replies through onPostExecute. AddSubDevice and
   * QuerySubDevice finish on worker threads, while DelSubDevice completes on the caller's thread.
   */
  private void handleSubDeviceCommand(String cloudMsg, String deviceInfo, String data,
      SubDeviceManagementCallback callback)
      throws Exception {
    JSONObject dataNode = null;
    if (data != null) {
      dataNode = new JSONObject(data);
    }
    JSONObject deviceInfoJson = new JSONObject(deviceInfo);
    JSONObject deviceJson = deviceInfoJson.optJSONObject("deviceInfo");
    if (deviceJson == null) {
      if (callback != null) {
        String resp = ResponseCrypto.buildStatusResponse(-3002);
        callback.onPostExecute(resp);
      }
      return;
    }
    // parseDevice may return the cached instance for this did, in which case the fields sent in
    // deviceInfo are not reapplied.
    BLDNADevice device = parseDevice(deviceJson);
    BLLet.Controller.addDevice(device);
    if (cloudMsg.equals("AddSubDevice")) {
      addSubDevice(device, dataNode, callback);
    } else if (cloudMsg.equals("DelSubDevice")) {
      deleteSubDevice(device, dataNode, callback);
    } else if (cloudMsg.equals("QuerySubDevice")) {
      querySubDevices(device, dataNode, callback);
    } else {
      if (callback != null) {
        String resp = ResponseCrypto.buildStatusResponse(-3007);
        callback.onPostExecute(resp);
      }
    }
  }

  /**
   * A missing pid becomes null, and SubDeviceAddThread then takes the first new sub-device it
   * finds.
   */
  private void addSubDevice(BLDNADevice device, JSONObject dataNode,
      SubDeviceManagementCallback callback) {
    if (dataNode == null) {
      if (callback != null) {
        String resp = ResponseCrypto.buildStatusResponse(-3002);
        callback.onPostExecute(resp);
      }
      return;
    }
    String pid = dataNode.optString("pid", null);
    SubDeviceAddThread subDeviceAddThread = new SubDeviceAddThread(device.getDid(), pid, callback);
    subDeviceAddThread.start();
  }

  /**
   * Deletes synchronously by the sub-device's sDid under the gateway did; the response carries
   * only msg and the SDK status.
   */
  private static void deleteSubDevice(BLDNADevice device, JSONObject dataNode,
      SubDeviceManagementCallback callback) {
    if (dataNode == null) {
      if (callback != null) {
        String resp = ResponseCrypto.buildStatusResponse(-3002);
        callback.onPostExecute(resp);
      }
      return;
    }
    String sDid = dataNode.optString("sDid", null);
    BLSubdevResult result = BLLet.Controller.subDevDel(device.getDid(), sDid);
    HashMap<String, Object> respNode = new HashMap<>();
    respNode.put("msg", result.getMsg());
    if (callback != null) {
      String resp = ResponseCrypto.buildResponse(result.getStatus(), respNode);
      callback.onPostExecute(resp);
    }
  }


  /**
   * The data object must be present even though none of its fields are read here.
   */
  private void querySubDevices(BLDNADevice device, JSONObject dataNode,
      SubDeviceManagementCallback callback) {
    if (dataNode == null) {
      if (callback != null) {
        String resp = ResponseCrypto.buildStatusResponse(-3002);
        callback.onPostExecute(resp);
      }
      return;
    }
    SubDeviceListThread subDeviceListThread = new SubDeviceListThread(device.getDid(), callback);
    subDeviceListThread.start();
  }

  /**
   * Performs the same steps as the APConfig branch of handleConfigCommand: it checks configThread
   * but does not set it.
   */
  private void startApConfig(JSONObject dataNode, DeviceConfigCallback callback) {
    if (configThread != null) {
      if (callback != null) {
        String resp = ResponseCrypto.buildStatusResponse(-3008);
        callback.configProgress(resp);
      }
      return;
    }
    if (dataNode == null) {
      if (callback != null) {
        String resp = ResponseCrypto.buildStatusResponse(-3002);
        callback.configProgress(resp);
      }
      return;
    }
    String ssid = dataNode.optString("ssid");
    String password = dataNode.optString("password");
    int type = dataNode.optInt("type", 0);
    BLAPConfigResult result = BLLet.Controller.deviceAPConfig(ssid, password, type, null);
    HashMap<String, Object> respNode = new HashMap<>();
    respNode.put("msg", result.getMsg());
    if (result.succeed()) {
      respNode.put("did", result.getDid());
      respNode.put("pid", result.getPid());
    }
    if (callback != null) {
      String resp = ResponseCrypto.buildResponse(result.getStatus(), respNode);
      callback.configProgress(resp);
    }
  }


  /**
   * Answers from the device map only and starts no scan of its own. A did in data narrows the
   * answer to that one device.
   */
  final void queryDevices(JSONObject dataNode, DeviceConfigCallback callback) {
    if (configThread != null) {
      if (callback != null) {
        String resp = ResponseCrypto.buildStatusResponse(-3008);
        callback.configProgress(resp);
      }
      return;
    }
    String did = null;
    if (dataNode != null) {
      did = dataNode.optString("did", null);
    }
    // Working on a copy keeps the response consistent while other threads replace or edit the
    // shared map.
    HashMap<String, BLDNADevice> cloneDevices = new HashMap<>();
    cloneDevices.putAll(devices);
    try {
      // An unknown did and an empty map both produce -3103; a hit returns a one-element list.
      if (did != null) {
        BLDNADevice singleDevice = cloneDevices.get(did);
        if (singleDevice != null) {
          JSONObject deviceInfo = deviceToJson(singleDevice);
          JSONArray deviceList = new JSONArray();
          deviceList.put(deviceInfo);
          HashMap<String, Object> respNode = new HashMap<>();
          respNode.put("list", deviceList);
          callback.configProgress(ResponseCrypto.buildResponse(0, respNode));
        } else {
          callback.configProgress(ResponseCrypto.buildStatusResponse(-3103));
        }
      } else {
        if (cloneDevices.isEmpty()) {
          callback.configProgress(ResponseCrypto.buildStatusResponse(-3103));
        } else {
          JSONArray deviceList = new JSONArray();
          for (HashMap.Entry<String, BLDNADevice> kv : cloneDevices.entrySet()) {
            JSONObject tmpDeviceInfo = deviceToJson(kv.getValue());
            deviceList.put(tmpDeviceInfo);
          }
          HashMap<String, Object> respNode = new HashMap<>();
          respNode.put("list", deviceList);
          callback.configProgress(ResponseCrypto.buildResponse(0, respNode));
        }
      }
    } catch (JSONException e) {
      // A JSONException from deviceToJson or from building the list turns the whole reply into
      // -3001.
      callback.configProgress(ResponseCrypto.buildStatusResponse(-3001));
    }
  }


  /**
   * Performs the same cancel sequence as the EasyConfigCancel branch.
   */
  private void cancelEasyConfig(DeviceConfigCallback callback) {
    BLLet.Controller.deviceConfigCancel();
    stopConfig();
    if (callback != null) {
      String resp = ResponseCrypto.buildStatusResponse(0);
      callback.configProgress(resp);
    }
  }


  /**
   * Timeout defaults to 10 and version to 2; an optional pid array restricts which product ids may
   * count as the configured device.
   */
  final void startEasyConfig(JSONObject dataNode, DeviceConfigCallback callback) {
    if (configThread != null) {
      if (callback != null) {
        String resp = ResponseCrypto.buildStatusResponse(-3008);
        callback.configProgress(resp);
      }
      return;
    }
    if (dataNode == null) {
      if (callback != null) {
        String resp = ResponseCrypto.buildStatusResponse(-3002);
        callback.configProgress(resp);
      }
      return;
    }
    String ssid = dataNode.optString("ssid");
    String password = dataNode.optString("password");
    int timeout = dataNode.optInt("timeout", 10);
    int version = dataNode.optInt("version", 2);
    JSONArray pidNode = dataNode.optJSONArray("pid");
    List<String> pid = new ArrayList<>();
    if (pidNode != null) {
      for (int i = 0; i < pidNode.length(); i++) {
        pid.add(pidNode.optString(i));
      }
    }
    // The timeout must exceed 10 seconds because ConfigThread hands the SDK timeout minus 10
    // seconds, so a request that omits timeout and gets the default of 10 is rejected here with
    // -3002.
    if (ssid == null || timeout <= 10) {
      if (callback != null) {
        String resp = ResponseCrypto.buildStatusResponse(-3002);
        callback.configProgress(resp);
      }
      return;
    }
    BLDeviceConfigParam param = new BLDeviceConfigParam();
    param.setSsid(ssid);
    param.setPassword(password);
    param.setVersion(version);
    // This snapshot is the baseline: findDevice treats any did missing from it as newly
    // configured.
    HashMap<String, BLDNADevice> cloneDevices = new HashMap<>();
    cloneDevices.putAll(devices);
    // Both fields are set before start, so the thread's first loop check sees itself as the
    // current run.
    configRunning = true;
    configThread = new ConfigThread(cloneDevices, param, timeout, pid, callback);
    configThread.start();
  }

  /**
   * Runs one EasyConfig attempt and then watches the scan results for the configured device. It
   * reports exactly once through configProgress when a callback was given, unless it was cancelled
   * or replaced first.
   */
  private final class ConfigThread extends Thread {
    /**
     * Baseline copy of the device map as it stood before configuration began.
     */
    private HashMap<String, BLDNADevice> devices;
    private BLDeviceConfigParam param;
    private DeviceConfigCallback callback;
    /**
     * Total budget in seconds: the SDK call gets timeoutSeconds minus 10 and polling uses whatever
     * time is left.
     */
    private int timeoutSeconds;
    private long startTime;
    private List<String> pids;


    public ConfigThread(HashMap<String, BLDNADevice> devices,
        BLDeviceConfigParam param,
        int timeoutSeconds,
        List<String> pids,
        DeviceConfigCallback callback) {
      this.devices = devices;
      this.param = param;
      this.timeoutSeconds = timeoutSeconds;
      this.pids = pids;
      this.callback = callback;
    }

    @Override
    public final void run() {
      super.run();
      // startTime is taken before the blocking deviceConfig call, so the polling window counts
      // from the start of the attempt. With timeout 60, if the SDK returns after 50 s, about 10 s
      // of polling remain, which is roughly three 3-second passes.
      startTime = System.currentTimeMillis();
      BLDeviceConfigResult result = BLLet.Controller.deviceConfig(param, timeoutSeconds - 10);
      String did = result.getDid();
      String devaddr = result.getDevaddr();
      if (did != null) {
        Log.d("BROADLINK_LET_SDK_LOG", "Serach Device:" + did);
      }
      BLDNADevice deviceFind = null;
      // Each pass sleeps and then searches. A match clears configRunning, so the next check breaks
      // out; stopConfig or a newer ConfigThread also end the loop.
      while ((System.currentTimeMillis() - startTime) <= timeoutSeconds * 1000) {
        if (!configRunning || configThread != this) {
          break;
        }
        // SystemClock.sleep ignores interrupts, so the interrupt from stopConfig takes effect only
        // at the next loop check, up to about 3 s later.
        SystemClock.sleep(3000);
        deviceFind = findDevice(devaddr, did, pids, devices);
        if (deviceFind != null) {
          configRunning = false;
        }
      }
      // A cancelled or replaced run exits without reporting, which leaves the reply to whoever
      // cancelled or replaced it.
      if (configThread != this) {
        return;
      }
      if (deviceFind == null) {
        // Fall back to any newly configured device currently known to the scanner
        for (HashMap.Entry<String, BLDNADevice> kv : BLLetAsyncManager.this.devices.entrySet()) {
          BLDNADevice device = kv.getValue();
          if ((pids.isEmpty() && device.isNewconfig()) || (!pids.isEmpty() && device.getPid() != null && pids
              .contains(device.getPid()) && device.isNewconfig())) {
            deviceFind = device;
            break;
          }
        }
      }
      // 配网 回调
      if (callback != null) {
        // A run that found no device reports -4000.
        if (deviceFind == null) {
          callback.configProgress(ResponseCrypto.buildStatusResponse(-4000));
        } else {
          try {
            // Pairing supplies the id and key used in the encrypted cookie, but addDevice and the
            // reply happen even when pairing fails, in which case the device keeps its earlier id
            // and key.
            BLPairResult pairResult = BLLet.Controller.pair(deviceFind);
            if (pairResult.succeed()) {
              deviceFind.setId(pairResult.getId());
              deviceFind.setKey(pairResult.getKey());
            }
            BLLet.Controller.addDevice(deviceFind);
            JSONObject deviceInfo = deviceToJson(deviceFind);
            HashMap<String, Object> respNode = new HashMap<>();
            respNode.put("deviceInfo", deviceInfo);
            callback.configProgress(ResponseCrypto.buildResponse(0, respNode));
          } catch (Exception e) {
            callback.configProgress(ResponseCrypto.buildStatusResponse(-3001));
          }
        }
      }
      // This check keeps the thread from clearing the slot of a newer configuration that started
      // meanwhile.
      if (configThread == this) {
        stopConfig();
      }
    }
  }

  /**
   * Searches the live map, not the baseline. With no did from the SDK, any device absent from the
   * baseline matches; with a did, only that did matches. The pid list applies in both cases, and
   * an empty list accepts every pid.
   */
  private BLDNADevice findDevice(String devaddr, String did, List<String> pids,
      HashMap<String, BLDNADevice> devicesInAP) {
    for (HashMap.Entry<String, BLDNADevice> kv : devices.entrySet()) {
      BLDNADevice device = kv.getValue();
      if (((did == null && !devicesInAP.containsKey(device.getDid())) || (did != null && device.getDid()
          .equals(did))) &&
          ((!pids.isEmpty() && pids.contains(device.getPid())) || pids.isEmpty())) {
        return device;
      }
      // Fallback when the did rules fail: compare the device's LAN address with the address the
      // SDK returned from configuration.
      if (device.getLanaddr() != null && devaddr != null) {
        String lan = device.getLanaddr();
        // Only the text after the last @ is cut off, so "a@b@c" becomes "a@b" before the
        // comparison.
        int pos = lan.lastIndexOf("@");
        if (pos != -1) {
          lan = lan.substring(0, pos);
        }
        if (lan.equals(devaddr) && (pids.contains(device.getPid()) || pids.isEmpty())) {
          return device;
        }
      }
    }
    return null;
  }

  /**
   * Interrupting only wakes blocking calls that honour interrupts. The thread actually stops
   * because configThread no longer equals it, which the loop and the final report both check.
   */
  final void stopConfig() {
    configRunning = false;
    if (configThread != null) {
      configThread.interrupt();
      configThread = null;
    }
  }

  /**
   * Queries the sub-device's version when one is given, otherwise the gateway's. If the SDK
   * returns no result object, null is returned instead of a status response.
   */
  private static String queryFirmware(BLDNADevice device, BLDNADevice subDevice) throws Exception {
    if (device == null) {
      return ResponseCrypto.buildStatusResponse(-3002);
    }
    String controllDid = device.getDid();
    if (subDevice != null) {
      controllDid = subDevice.getDid();
    }
    BLFirmwareVersionResult result = BLLet.Controller.queryFirmwareVersion(controllDid, null);
    if (result != null) {
      HashMap<String, Object> respNode = new HashMap<>();
      respNode.put("msg", result.getMsg());
      if (result.succeed()) {
        respNode.put("version", result.getVersion());
      }
      return ResponseCrypto.buildResponse(result.getStatus(), respNode);
    }
    return null;
  }

  /**
   * The upgrade URL comes from data.url; the response carries only msg and status.
   */
  private static String upgradeFirmware(BLDNADevice device, BLDNADevice subDevice, String data)
      throws Exception {
    if (device == null || data == null) {
      return ResponseCrypto.buildStatusResponse(-3002);
    }
    String controlDid = device.getDid();
    if (subDevice != null) {
      controlDid = subDevice.getDid();
    }
    JSONObject dataNode = new JSONObject(data);
    String url = dataNode.optString("url", null);
    BLBaseResult result = BLLet.Controller.updateFirmware(controlDid, url);
    if (result != null) {
      HashMap<String, Object> respNode = new HashMap<>();
      respNode.put("msg", result.getMsg());
      return ResponseCrypto.buildResponse(result.getStatus(), respNode);
    }
    return null;
  }

  /**
   * Passes familyId, startTime, endTime and reportType straight from data to the SDK; data is
   * absent from the response unless the SDK reports success.
   */
  private static String queryDeviceHistory(BLDNADevice device, BLDNADevice subDevice, String data)
      throws Exception {
    if (device == null || data == null) {
      return ResponseCrypto.buildStatusResponse(-3002);
    }
    String controlDid = device.getDid();
    if (subDevice != null) {
      controlDid = subDevice.getDid();
    }
    JSONObject dataNode = new JSONObject(data);
    String reportType = dataNode.optString("reportType", null);
    String startTime = dataNode.optString("startTime", null);
    String endTime = dataNode.optString("endTime", null);
    BLBaseBodyResult result = BLLet.Controller
        .queryDeviceData(controlDid,
            dataNode.optString("familyId", null), startTime, endTime, reportType);
    if (result != null) {
      HashMap<String, Object> respNode = new HashMap<>();
      respNode.put("msg", result.getMsg());
      if (result.succeed()) {
        respNode.put("data", result.getResponseBody());
      }
      return ResponseCrypto.buildResponse(result.getStatus(), respNode);
    }
    return null;
  }

  /**
   * The reply status is always 0 with msg "success"; the SDK's state value travels in the state
   * field.
   */
  private static String queryDeviceState(BLDNADevice device, BLDNADevice subDevice)
      throws Exception {
    String did = device.getDid();
    if (subDevice != null) {
      // 当传入了子设备cookie，请求子设备状态
      did = subDevice.getDid();
    }
    int state = BLLet.Controller.queryDeviceState(did);
    HashMap<String, Object> respNode = new HashMap<>();
    respNode.put("msg", "success");
    respNode.put("state", state);
    return ResponseCrypto.buildResponse(0, respNode);
  }

  /**
   * Looks the profile up by product id, not by did, using an optional scriptPath from data.
   */
  private static String queryProfile(BLDNADevice device, BLDNADevice subDevice, String data)
      throws Exception {
    String scriptPath = null;
    if (data != null) {
      JSONObject dataNode = new JSONObject(data);
      scriptPath = dataNode.optString("scriptPath", null);
    }
    String did = device.getPid();
    if (subDevice != null) {
      did = subDevice.getPid();
    }

    BLProfileStringResult result = BLLet.Controller.queryProfileByPid(did, scriptPath);
    // On -3103 the script is downloaded and the lookup retried once. If the download fails, the
    // first result is what gets reported.
    if (result.getStatus() == -3103) {
      BLBaseResult downloadResult = BLLet.Controller.downloadScript(did);
      if (downloadResult.succeed()) {
        result = BLLet.Controller.queryProfileByPid(did, scriptPath);
      }
    }
    HashMap<String, Object> respNode = new HashMap<>();
    respNode.put("msg", result.getMsg());
    if (result.succeed()) {
      respNode.put("profile", result.getProfile());
    }
    return ResponseCrypto.buildResponse(result.getStatus(), respNode);
  }

  /**
   * The payload in data.data is decoded from Base64 with NO_WRAP, and the device's reply is
   * re-encoded the same way on success. The sub-device did is passed as a second argument, so the
   * call still goes through the gateway did.
   */
  private static String devicePassthrough(BLDNADevice device, BLDNADevice subDevice, String data)
      throws Exception {
    if (device == null || data == null) {
      return ResponseCrypto.buildStatusResponse(-3002);
    }
    JSONObject dataNode = new JSONObject(data);
    String base64Data = dataNode.optString("data", null);
    BLPassthroughResult result = BLLet.Controller
        .dnaPassthrough(device.getDid(), subDevice == null ? null : subDevice.getDid(),
            Base64.decode(base64Data, Base64.NO_WRAP), null);
    HashMap<String, Object> respNode = new HashMap<>();
    respNode.put("msg", result.getMsg());
    if (result.succeed()) {
      respNode.put("data", Base64.encodeToString(result.getData(), Base64.NO_WRAP));
    }
    return ResponseCrypto.buildResponse(result.getStatus(), respNode);

  }

  /**
   * Holds both IR routes in one method, choosing by the type in deviceInfo: type 10 follows the
   * same steps as controlIrByCodeUrl, and any other type delegates to controlIrByFunction.
   */
  private static String controlDevice(BLDNADevice device, JSONObject deviceInfo, String data)
      throws Exception {
    String context = deviceInfo.optString("context");
    if (device == null || data == null || context == null) {
      return ResponseCrypto.buildStatusResponse(-3002);
    }
    if (deviceInfo.optInt("type") == 10) {
      JSONObject contextJson = new JSONObject(context);
      String codeUrl = contextJson.optString("codeUrl");
      if (codeUrl == null) {
        return ResponseCrypto.buildStatusResponse(-3002);
      }
      IRHelper.init();
      int irCode = IRHelper.fetchCode(codeUrl);
      if (irCode != 200) {
        return ResponseCrypto.buildStatusResponse(-3007);
      }

      JSONObject dataNode = new JSONObject(data);
      BLStdData stdData = parseStdData(dataNode);
      if (!stdData.getParams().contains(KEY_AC_POWER) ||
              !stdData.getParams().contains(KEY_AC_TEMPERATURE) ||
              !stdData.getParams().contains(KEY_AC_MODE) ||
              !stdData.getParams().contains(KEY_AC_WIND_SPEED)) {
        return ResponseCrypto.buildStatusResponse(-3002);
      }
      BLIrdaConState isdState = new BLIrdaConState();
      for (int i = 0; i < stdData.getParams().size(); i++) {
        String key = stdData.getParams().get(i);
        int val = (Integer) stdData.getVals().get(i).get(0).getVal();
        if (key.equals(KEY_AC_POWER)) {
          isdState.status = val;
        } else if (key.equals(KEY_AC_TEMPERATURE)) {
          isdState.temperature = val;
        } else if (key.equals(KEY_AC_MODE)) {
          isdState.mode = val;
        } else if (key.equals(KEY_AC_WIND_SPEED)) {
          isdState.wind_speed = val;
        }
      }
      isdState.hour = BLDateUtils.getCurrrentHour();
      isdState.minute = BLDateUtils.getCurrrentMin();
      String fileName = BLFileUtils.getFileNameByUrlNew(codeUrl);
      String scriptPath = BLFileStorageUtils.mIRCodeScriptPath + File.separator + fileName;
      BLIrdaConLib mIRLib = new BLIrdaConLib();
      byte[] code = mIRLib.irda_low_data_output(scriptPath, 0, 38, isdState);
      if (code == null) {
        return ResponseCrypto.buildStatusResponse(-3002);
      }
      String codeStr = BLCommonTools.bytes2HexString(code);
      Log.d("BROADLINK_LET_SDK_LOG", "codeStr:" + codeStr);
      BLStdControlParam param = new BLStdControlParam();
      param.setAct("set");
      param.getParams().add("irda");
      BLStdData.Value val = new BLStdData.Value();
      val.setVal(codeStr);
      ArrayList<BLStdData.Value> arrayList = new ArrayList<>();
      arrayList.add(val);
      param.getVals().add(arrayList);
      BLStdControlResult result = BLLet.Controller.dnaControl(device.getDid(), null,
          param);
      return ResponseCrypto.buildStatusResponse(result.getStatus());

    } else {
      return controlIrByFunction(device, context, data);
    }
  }

  /**
   * context is a JSON array of entries that each hold function and codeList. The wanted function
   * name is the first value of the first vals entry in data; data with vals [[{"val":"on"}]]
   * selects the first entry whose function is "on" and sends the code of that entry's first
   * codeList item.
   */
  static String controlIrByFunction(BLDNADevice device, String context, String data)
      throws Exception {
    JSONArray irCodeListJsonArray = new JSONArray(context);
    BLStdData blStdData = parseStdData(new JSONObject(data));
    String valFunction = (String) blStdData.getVals().get(0).get(0).getVal();
    BLCommonTools.debug("deviceControl valFunction:" + valFunction);
    String irCode = null;
    for (int i = 0; i < irCodeListJsonArray.length(); ++i) {
      JSONObject controlCodeJsonObject = irCodeListJsonArray.optJSONObject(i);
      String function = controlCodeJsonObject.optString("function");
      if (function != null && function.equals(valFunction)) {
        JSONArray codeListJsonArray = controlCodeJsonObject.optJSONArray("codeList");
        JSONObject codeJsonObject = codeListJsonArray.getJSONObject(0);
        irCode = codeJsonObject.optString("code");
        break;
      }
    }
    // No entry matched the requested function name.
    if (irCode == null) {
      return ResponseCrypto.buildStatusResponse(-3002);
    }
    BLCommonTools.debug("deviceControl ircode:" + irCode);
    // Whatever the IR path, the device receives one "irda" param carrying the code, under act
    // "set".
    BLStdControlParam param = new BLStdControlParam();
    param.setAct("set");
    param.getParams().add("irda");
    BLStdData.Value val = new BLStdData.Value();
    val.setVal(irCode);
    ArrayList<BLStdData.Value> arrayList = new ArrayList<>();
    arrayList.add(val);
    param.getVals().add(arrayList);
    BLStdControlResult result = BLLet.Controller.dnaControl(device.getDid(), null,
        param);
    return ResponseCrypto.buildStatusResponse(result.getStatus());
  }

  /**
   * context is a JSON object holding codeUrl. IRHelper.fetchCode must return 200, otherwise the
   * call is answered with -3007. The code file is then read from mIRCodeScriptPath under a name
   * derived from the URL.
   */
  static String controlIrByCodeUrl(BLDNADevice device, String context, String data)
      throws JSONException {
    JSONObject contextJson = new JSONObject(context);
    String codeUrl = contextJson.optString("codeUrl");
    if (codeUrl == null) {
      return ResponseCrypto.buildStatusResponse(-3002);
    }
    IRHelper.init();
    int irCode = IRHelper.fetchCode(codeUrl);
    if (irCode != 200) {
      return ResponseCrypto.buildStatusResponse(-3007);
    }

    JSONObject dataNode = new JSONObject(data);
    BLStdData stdData = parseStdData(dataNode);
    // All four keys are required. With params rm_acpwr, rm_actemperature, rm_acmode and
    // rm_acwindspeed and vals [[{"val":1}],[{"val":26}],[{"val":0}],[{"val":2}]], the state
    // becomes status 1, temperature 26, mode 0 and wind_speed 2.
    if (!stdData.getParams().contains(KEY_AC_POWER) ||
            !stdData.getParams().contains(KEY_AC_TEMPERATURE) ||
            !stdData.getParams().contains(KEY_AC_MODE) ||
            !stdData.getParams().contains(KEY_AC_WIND_SPEED)) {
      return ResponseCrypto.buildStatusResponse(-3002);
    }
    BLIrdaConState isdState = new BLIrdaConState();
    for (int i = 0; i < stdData.getParams().size(); i++) {
      String key = stdData.getParams().get(i);
      // Every param, including extra ones the loop ignores, needs a JSON integer as its first
      // value because of the Integer cast; a string value throws a ClassCastException.
      int val = (Integer) stdData.getVals().get(i).get(0).getVal();
      if (key.equals(KEY_AC_POWER)) {
        isdState.status = val;
      } else if (key.equals(KEY_AC_TEMPERATURE)) {
        isdState.temperature = val;
      } else if (key.equals(KEY_AC_MODE)) {
        isdState.mode = val;
      } else if (key.equals(KEY_AC_WIND_SPEED)) {
        isdState.wind_speed = val;
      }
    }
    // The current hour and minute are added to the state before the library builds the code bytes.
    isdState.hour = BLDateUtils.getCurrrentHour();
    isdState.minute = BLDateUtils.getCurrrentMin();
    String fileName = BLFileUtils.getFileNameByUrlNew(codeUrl);
    String scriptPath = BLFileStorageUtils.mIRCodeScriptPath + File.separator + fileName;
    BLIrdaConLib mIRLib = new BLIrdaConLib();
    byte[] code = mIRLib.irda_low_data_output(scriptPath, 0, 38, isdState);
    // A null from the IR library yields -3002; otherwise the bytes are hex-encoded and sent.
    if (code == null) {
      return ResponseCrypto.buildStatusResponse(-3002);
    }
    String codeStr = BLCommonTools.bytes2HexString(code);
    Log.d("BROADLINK_LET_SDK_LOG", "codeStr:" + codeStr);
    BLStdControlParam param = new BLStdControlParam();
    param.setAct("set");
    param.getParams().add("irda");
    BLStdData.Value val = new BLStdData.Value();
    val.setVal(codeStr);
    ArrayList<BLStdData.Value> arrayList = new ArrayList<>();
    arrayList.add(val);
    param.getVals().add(arrayList);
    BLStdControlResult result = BLLet.Controller
        .dnaControl(device.getDid(), null,
            param);
    return ResponseCrypto.buildStatusResponse(result.getStatus());
  }

  /**
   * data is handed to the SDK as a raw string. The reply's data node is built from toJson only on
   * success; on failure the response is built with a null node.
   */
  private static String dnaControl(BLDNADevice device, BLDNADevice subDevice, String data) {
    BLStdControlResult result = BLLet.Controller
        .dnaControl(device.getDid(), subDevice == null ? null : subDevice.getDid(), data, null);
    HashMap<String, Object> respNode = null;
    if (result.succeed()) {
      respNode = new HashMap<>();
      respNode.put("data", toJson(result.getData()));
    }
    return ResponseCrypto.buildResponse(result.getStatus(), respNode);
  }

  /**
   * Produces {"params":[...],"vals":[[{"val":...,"idx":...}]]}, the same shape parseStdData reads.
   * Null input gives null, and a JSONException leaves whatever was already put into the node.
   */
  static JSONObject toJson(BLStdData data) {
    if (data == null) {
      return null;
    }
    JSONObject node = new JSONObject();
    try {
      JSONArray params = new JSONArray();
      for (String s : data.getParams()) {
        params.put(s);
      }
      node.put("params", params);
      JSONArray vals = new JSONArray();
      for (ArrayList<BLStdData.Value> vv : data.getVals()) {
        JSONArray v = new JSONArray();
        for (BLStdData.Value value : vv) {
          JSONObject vn = new JSONObject();
          vn.put("val", value.getVal());
          vn.put("idx", value.getIdx());
          v.put(vn);
        }
        vals.put(v);
      }
      node.put("vals", vals);
    } catch (JSONException e) {
      BLCommonTools.handleError(e);
    }
    return node;
  }

  /**
   * Reads the shape that toJson writes, and idx defaults to 0 when absent. Any exception, such as
   * a missing params or vals array, stops parsing and returns the object filled so far.
   */
  private static BLStdData parseStdData(JSONObject root) {
    BLStdData stdData = new BLStdData();
    try {
      ArrayList<String> params = new ArrayList<>();
      JSONArray paramsNode = root.optJSONArray("params");
      for (int i = 0; i < paramsNode.length(); i++) {
        params.add(paramsNode.optString(i, null));
      }
      stdData.setParams(params);


      ArrayList<ArrayList<BLStdData.Value>> vals = new ArrayList<>();
      JSONArray valsNode = root.optJSONArray("vals");
      for (int i = 0; i < valsNode.length(); i++) {
        JSONArray vns = valsNode.optJSONArray(i);
        ArrayList<BLStdData.Value> vvs = new ArrayList<>();
        for (int j = 0; j < vns.length(); j++) {
          BLStdData.Value vv = new BLStdData.Value();
          JSONObject vn = vns.optJSONObject(j);
          vv.setIdx(vn.optInt("idx"));
          vv.setVal(vn.opt("val"));
          vvs.add(vv);
        }
        vals.add(vvs);
      }
      stdData.setVals(vals);
    } catch (Exception ignored) {
    }
    return stdData;
  }

  /**
   * A did already in the devices map returns the cached device and ignores the other JSON fields.
   * Otherwise the device is built from the JSON with its cookie decrypted, and it is not added to
   * the map.
   */
  final BLDNADevice parseDevice(JSONObject deviceInfo) throws JSONException {
    if (deviceInfo == null) {
      return null;
    }
    String did = deviceInfo.optString("did");
    BLDNADevice device = devices.get(did);
    if (device == null) {
      device = new BLDNADevice();
      device.setDid(did);
      device.setPid(deviceInfo.optString("pid"));
      device.setMac(deviceInfo.optString("mac"));
      device.setName(deviceInfo.optString("name"));
      String cookie = ResponseCrypto.decrypt(deviceInfo.optString("cookie"));
      JSONObject cookieJson = new JSONObject(cookie);
      device.setLock(cookieJson.optBoolean("lock"));
      device.setType(cookieJson.optInt("type"));
      device.setPassword(cookieJson.optLong("password"));
      device.setId(cookieJson.optInt("id"));
      device.setKey(cookieJson.optString("key"));
      device.setExtend(cookieJson.optString("extend"));
    }
    return device;
  }

  /**
   * Inverse of parseDevice: the six cookie fields are serialised, encrypted and stored as the
   * cookie string next to did, pid, mac and name.
   */
  static JSONObject deviceToJson(BLDNADevice device) throws JSONException {
    JSONObject cookie = new JSONObject();
    cookie.put("lock", device.isLock());
    cookie.put("type", device.getType());
    cookie.put("password", device.getPassword());
    cookie.put("id", device.getId());
    cookie.put("key", device.getKey());
    cookie.put("extend", device.getExtend());
    JSONObject deviceInfo = new JSONObject();
    deviceInfo.put("did", device.getDid());
    deviceInfo.put("pid", device.getPid());
    deviceInfo.put("mac", device.getMac());
    deviceInfo.put("name", device.getName());
    deviceInfo.put("cookie", ResponseCrypto.encrypt(cookie.toString()));
    return deviceInfo;
  }



  /**
   * Lists nearby access points for the AP configuration flow without blocking the caller.
   */
  final class ApListQueryThread extends Thread {
    private int timeoutSeconds;
    private DeviceConfigCallback callback;

    public ApListQueryThread(int timeoutSeconds, DeviceConfigCallback callback) {
      this.timeoutSeconds = timeoutSeconds;
      this.callback = callback;
    }

    @Override
    public final void run() {
      super.run();
      BLGetAPListResult result = BLLet.Controller.deviceAPList(timeoutSeconds);
      HashMap<String, Object> respNode = new HashMap<>();
      respNode.put("msg", result.getMsg());
      // A failure reports the SDK status with msg only.
      if (!result.succeed()) {
        if (callback != null) {
          callback.configProgress(
              ResponseCrypto.buildResponse(result.getStatus(), respNode));
        }
        return;
      }
      List<BLAPInfo> list = result.getList();
      if (list != null && !list.isEmpty()) {
        try {
          JSONArray ap = new JSONArray();
          for (BLAPInfo info : list) {
            String ssid = info.getSsid();
            int type = info.getType();
            JSONObject node = new JSONObject();
            node.put("ssid", ssid);
            node.put("type", type);
            ap.put(node);
          }
          respNode.put("APList", ap);
        } catch (JSONException e) {
          if (callback != null) {
            callback.configProgress(ResponseCrypto.buildStatusResponse(-3001));
          }
        }
      }
      // A successful scan that found no access points still reports success, with no APList key.
      if (callback != null) {
        callback.configProgress(ResponseCrypto.buildResponse(result.getStatus(), respNode));
      }
    }
  }

  /**
   * Lists a gateway's sub-devices, retrying while the list comes back empty or failed.
   */
  final class SubDeviceListThread extends Thread {
    private String gatewayDid;
    private SubDeviceManagementCallback callback;

    public SubDeviceListThread(String gatewayDid, SubDeviceManagementCallback callback) {
      this.gatewayDid = gatewayDid;
      this.callback = callback;
    }

    /**
     * Pages of 5: the first call reads offset 0 and the loop fetches the rest. For total 12, cnt
     * is 2 and offsets 5 and 10 are read; for total 10, cnt is 1 and only offset 5 is read. Each
     * page is appended to the first result's list, and a failed page is skipped.
     */
    private BLSubDevListResult querySubDevList(String gatewayDid) {
      BLSubDevListResult subDevListResult =
          BLLet.Controller.devSubDevListQuery(gatewayDid, 0, 5);
      if (subDevListResult != null && subDevListResult.succeed() &&
          subDevListResult.getData() != null && subDevListResult.getData().getList() != null) {
        int total = subDevListResult.getData().getTotal();
        if (total > 5) {
          int cnt;
          if (total % 5 == 0) {
            cnt = total / 5 - 1;
          } else {
            cnt = total / 5;
          }
          for (int j = 0; j < cnt; j++) {
            BLSubDevListResult page = BLLet.Controller
                .devSubDevListQuery(gatewayDid, j * 5 + 5, 5);
            if (page != null && page.succeed() &&
                page.getData() != null && page.getData().getList() != null) {
              subDevListResult.getData().getList().addAll(page.getData().getList());
            }
          }
        }
      }
      return subDevListResult;
    }

    @Override
    public final void run() {
      super.run();
      BLSubDevListResult subDevListResult = null;
      // Up to five attempts with the same paging, stopping at the first successful non-empty list.
      // A gateway with no sub-devices therefore spends five 3-second pauses before answering.
      for (int i = 0; i < 5; i++) {
        subDevListResult =
            BLLet.Controller.devSubDevListQuery(gatewayDid, 0, 5);
        if (subDevListResult != null && subDevListResult.succeed() &&
            subDevListResult.getData() != null && subDevListResult.getData().getList() != null) {
          int total = subDevListResult.getData().getTotal();
          if (total > 5) {
            int cnt;
            if (total % 5 == 0) {
              cnt = total / 5 - 1;
            } else {
              cnt = total / 5;
            }
            for (int j = 0; j < cnt; j++) {
              BLSubDevListResult page = BLLet.Controller
                  .devSubDevListQuery(gatewayDid, 0 + (j * 5 + 5), 5);
              if (page != null && page.succeed() &&
                  page.getData() != null && page.getData().getList() != null) {
                subDevListResult.getData().getList().addAll(page.getData().getList());
              }
            }
          }
        }
        if (subDevListResult != null && subDevListResult.succeed() &&
            subDevListResult.getData() != null && !subDevListResult.getData().getList()
            .isEmpty()) {
          break;
        } else {
          // 列表获取失败，重试
          SystemClock.sleep(3000);
        }
      }
      // The outcome comes from the last attempt: a successful but empty list is still reported as
      // status 0 with an empty list.
      List<BLDNADevice> subDevices = subDevListResult.getData() != null
          ? subDevListResult.getData().getList() : null;
      if (subDevListResult.succeed()) {
        if (callback != null) {
          try {
            JSONArray deviceList = new JSONArray();
            if (subDevices != null && !subDevices.isEmpty()) {
              for (BLDNADevice device : subDevices) {
                deviceList.put(deviceToJson(device));
              }
            }
            HashMap<String, Object> resp = new HashMap<>();
            resp.put("list", deviceList);
            callback.onPostExecute(ResponseCrypto.buildResponse(0, resp));
          } catch (Exception e) {
            callback.onPostExecute(ResponseCrypto.buildStatusResponse(-3001));
          }
        }
      } else {
        if (callback != null) {
          callback.onPostExecute(ResponseCrypto.buildStatusResponse(subDevListResult.getStatus()));
        }
      }
    }

  }

  /**
   * Starts a sub-device scan on the gateway, polls the new-device list, picks one device and adds
   * it through subDevAdd. Exactly one onPostExecute call is made when a callback is given.
   */
  final class SubDeviceAddThread extends Thread {
    private String gatewayDid;
    private String pid;
    private SubDeviceManagementCallback callback;

    public SubDeviceAddThread(String gatewayDid, String pid, SubDeviceManagementCallback callback) {
      this.gatewayDid = gatewayDid;
      this.pid = pid;
      this.callback = callback;
    }

    @Override
    public final void run() {
      super.run();
      // A scan-start failure ends the thread only when a callback exists to receive the failure
      // status.
      BLBaseResult startResult = BLLet.Controller.subDevScanStart(gatewayDid, pid);
      if (!startResult.succeed()) {
        if (this.callback != null) {
          this.callback.onPostExecute(ResponseCrypto.buildStatusResponse(startResult.getStatus()));
          return;
        }
      }
      BLSubDevListResult subDevListResult = null;
      // Polls the new-device list with the same five-attempt, page-of-5 scheme as
      // SubDeviceListThread, filtered by pid.
      for (int i = 0; i < 5; i++) {
        subDevListResult =
            BLLet.Controller.devSubDevNewListQuery(gatewayDid, pid, 0, 5);
        if (subDevListResult != null && subDevListResult.succeed() &&
            subDevListResult.getData() != null && subDevListResult.getData().getList() != null) {
          int total = subDevListResult.getData().getTotal();
          if (total > 5) {
            int cnt;
            if (total % 5 == 0) {
              cnt = total / 5 - 1;
            } else {
              cnt = total / 5;
            }
            for (int j = 0; j < cnt; j++) {
              BLSubDevListResult page = BLLet.Controller
                  .devSubDevNewListQuery(gatewayDid, pid, j * 5 + 5, 5);
              if (page != null && page.succeed() &&
                  page.getData() != null && page.getData().getList() != null) {
                subDevListResult.getData().getList().addAll(page.getData().getList());
              }
            }
          }
        }
        if (subDevListResult != null && subDevListResult.succeed() &&
            subDevListResult.getData() != null && !subDevListResult.getData().getList().isEmpty()) {
          break;
        } else {
          // 列表获取失败，重试
          SystemClock.sleep(3000);
        }
      }
      // -4000 is sent only when the SDK never returned a result object; otherwise the last
      // result's own status is forwarded.
      if (subDevListResult == null || !subDevListResult.succeed() ||
          subDevListResult.getData() == null || subDevListResult.getData().getList().isEmpty()) {
        if (callback != null) {
          int code = -4000;
          if (subDevListResult != null) {
            code = subDevListResult.getStatus();
          }
          callback.onPostExecute(ResponseCrypto.buildStatusResponse(code));
        }
        return;
      }

      // The scan is stopped only after a non-empty list arrives.
      BLLet.Controller.subDevScanStop(gatewayDid);

      List<BLDNADevice> subDevices = subDevListResult.getData().getList();

      BLDNADevice newlyAddedSubDevice = null;
      // With pid null the first listed device wins. With a pid, the first device whose pid matches
      // wins; if none match, a list of exactly one device still supplies that device, while longer
      // lists leave no choice and produce -3103.
      if ((subDevices.size() == 1) || (pid == null && subDevices.size() > 0)) {
        newlyAddedSubDevice = subDevices.get(0);
      }

      for (BLDNADevice sub : subDevices) {
        if (pid == null || (pid != null && sub.getPid().equals(pid))) {
          newlyAddedSubDevice = sub;
          break;
        }
      }
      if (newlyAddedSubDevice == null) {
        // 没有找到想要配网的子设备
        if (callback != null) {
          callback.onPostExecute(ResponseCrypto.buildStatusResponse(-3103));
        }
        return;
      }
      // The reply has the same shape as deviceToJson, plus gatewayId whenever the sub-device
      // reports a parent did.
      BLBaseResult addResult = BLLet.Controller.subDevAdd(gatewayDid, newlyAddedSubDevice);
      if (addResult.succeed()) {
        if (callback != null) {
          try {
            JSONObject cookie = new JSONObject();
            cookie.put("lock", newlyAddedSubDevice.isLock());
            cookie.put("type", newlyAddedSubDevice.getType());
            cookie.put("password", newlyAddedSubDevice.getPassword());
            cookie.put("id", newlyAddedSubDevice.getId());
            cookie.put("key", newlyAddedSubDevice.getKey());
            cookie.put("extend", newlyAddedSubDevice.getExtend());
            JSONObject deviceInfo = new JSONObject();
            deviceInfo.put("did", newlyAddedSubDevice.getDid());
            deviceInfo.put("pid", newlyAddedSubDevice.getPid());
            deviceInfo.put("mac", newlyAddedSubDevice.getMac());
            deviceInfo.put("name", newlyAddedSubDevice.getName());
            deviceInfo.put("cookie", ResponseCrypto.encrypt(cookie.toString()));
            if (newlyAddedSubDevice.getpDid() != null) {
              deviceInfo.put("gatewayId", newlyAddedSubDevice.getpDid());
            }
            HashMap<String, Object> respNode = new HashMap<>();
            respNode.put("subDeviceInfo", deviceInfo);
            callback.onPostExecute(ResponseCrypto.buildResponse(0, respNode));
          } catch (Exception e) {
            callback.onPostExecute(ResponseCrypto.buildStatusResponse(-3001));
          }
        }

      } else {
        if (callback != null) {
          callback.onPostExecute(ResponseCrypto.buildStatusResponse(addResult.getStatus()));
        }
      }
    }

    /**
     * Performs one pass of the paged new-device query with the same offsets as the loop in run,
     * without retries.
     */
    private BLSubDevListResult querySubDevNewList(String gatewayDid, String pid) {
      BLSubDevListResult subDevNewListResult =
          BLLet.Controller.devSubDevNewListQuery(gatewayDid, pid, 0, 5);
      if (subDevNewListResult != null && subDevNewListResult.succeed() &&
          subDevNewListResult.getData() != null && subDevNewListResult.getData().getList() != null) {
        int total = subDevNewListResult.getData().getTotal();
        if (total > 5) {
          int cnt;
          if (total % 5 == 0) {
            cnt = total / 5 - 1;
          } else {
            cnt = total / 5;
          }
          for (int j = 0; j < cnt; j++) {
            BLSubDevListResult page = BLLet.Controller
                .devSubDevNewListQuery(gatewayDid, pid, 0 + (j * 5 + 5), 5);
            if (page != null && page.succeed() &&
                page.getData() != null && page.getData().getList() != null) {
              subDevNewListResult.getData().getList().addAll(page.getData().getList());
            }
          }
        }
      }
      return subDevNewListResult;

    }
  }

}
