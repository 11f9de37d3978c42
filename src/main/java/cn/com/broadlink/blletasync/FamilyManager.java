/*
 * Routes family-management requests, each a JSON object named by an action string, to the BLFamily
 * SDK and turns the SDK results into response strings through ResponseCrypto. dispatch picks the
 * handler. Static handlers cover creating, listing, modifying and deleting families and a generic
 * HTTP call. Instance handlers cover family details, endpoints and rooms, and record the current
 * family id and the latest family version in the singleton's fields. An endpoint is a family
 * module tied to one device: getFamilyDetailInfo flattens module and device records into endpoint
 * JSON with an encrypted cookie, and addEndpoint reads that same format back. getInstance must run
 * before dispatch receives an instance action, and every endpoint or room change needs the
 * family's id and current version, which come back updated on success.
 */
package cn.com.broadlink.blletasync;

import android.text.TextUtils;

import cn.com.broadlink.base.BLBaseResult;
import cn.com.broadlink.base.BLCommonTools;
import cn.com.broadlink.family.BLFamily;
import cn.com.broadlink.family.params.BLFamilyAllInfo;
import cn.com.broadlink.family.params.BLFamilyBaseInfo;
import cn.com.broadlink.family.params.BLFamilyDeviceInfo;
import cn.com.broadlink.family.params.BLFamilyInfo;
import cn.com.broadlink.family.params.BLFamilyModuleInfo;
import cn.com.broadlink.family.params.BLFamilyRoomInfo;
import cn.com.broadlink.family.result.BLAllFamilyInfoResult;
import cn.com.broadlink.family.result.BLFamilyBaseInfoListResult;
import cn.com.broadlink.family.result.BLFamilyInfoResult;
import cn.com.broadlink.family.result.BLManageRoomResult;
import cn.com.broadlink.family.result.BLModuleControlResult;
import cn.com.broadlink.sdk.BLLet;
import cn.com.broadlink.sdk.result.controller.BLPairResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Singleton that holds the selected family id and the last family version seen; the private
 * constructor leaves getInstance as the only way to create it.
 */
final class FamilyManager {
    /**
     * Created lazily by getInstance. dispatch reads this field directly, so it stays null until
     * getInstance has run at least once.
     */
    private static FamilyManager instance = null;
    /**
     * Set only by getFamilyDetailInfo when it receives a non-empty familyId, at the same moment
     * the SDK's current family is switched.
     */
    private String currentFamilyId;
    /**
     * Holds the version from the last detail query or the new version from the last successful
     * endpoint or room change. createFamily and modifyFamily are static and leave it unchanged.
     */
    private String currentFamilyVersion;

    private FamilyManager() {
    }

    /**
     * Locking on the class object stops two threads from both seeing null and building two
     * instances. The return can sit outside the lock because nothing in the code resets instance
     * once it is set.
     */
    public static FamilyManager getInstance() {
        synchronized (FamilyManager.class) {
            if (instance == null) {
                instance = new FamilyManager();
            }
        }
        return instance;
    }

    /**
     * Matches the action name exactly, so case matters. Handlers called through instance read and
     * write the singleton's fields and throw NullPointerException if getInstance has not yet run.
     * Exceptions from JSON handling, ResponseCrypto or the SDK pass straight to the caller. A null
     * result means the SDK call returned no result object at all.
     */
    public static String dispatch(String action, JSONObject requestJO) throws Exception {
        String response = null;

        if(action.equals("CreateFamily")){
            response = createFamily(requestJO);

        } else if(action.equals("GetFamilyList")){
            response = getFamilyList();

        } else if(action.equals("GetFamilyDetailInfo")){
            response = instance.getFamilyDetailInfo(requestJO);

        } else if(action.equals("ModifyFamilyInfo")){
            response = modifyFamily(requestJO);

        } else if(action.equals("DelFamily")){
            response = deleteFamily(requestJO);

        } else if(action.equals("DeleteEndpoint")){
            response = instance.deleteEndpoint(requestJO);

        } else if(action.equals("UpdateEndpoint")){
            response = instance.updateEndpoint(requestJO);

        } else if(action.equals("UpdateEndpointLocation")){
            response = instance.updateEndpointLocation(requestJO);

        } else if(action.equals("AddEndpoint")){
            response = instance.addEndpoint(requestJO);

        } else if(action.equals("ManageRoom")){
            response = instance.manageRoom(requestJO);

        } else if(action.equals("FamilyCommonHttpRequest")){
            response = familyCommonHttpRequest(requestJO);

        } else {
            // Any unrecognised action, including a known name in the wrong case, gets this
            // status-only response and no SDK call is made.
            response = ResponseCrypto.buildStatusResponse(-3007);
        }

        return response;
    }

    /**
     * Missing name or location fields are passed to the SDK as null, because of the explicit null
     * fallback, rather than as empty strings. On success the response has familyInfo (id, name,
     * icon, version and location) plus the roomList of the new family. On SDK failure it carries
     * only the status, and it is null when the SDK returns no result.
     */
    private static String createFamily(JSONObject requestJO) throws Exception {
        String response;
        String name = requestJO.optString("name", null);
        String country = requestJO.optString("country", null);
        String province = requestJO.optString("province", null);
        String city = requestJO.optString("city", null);
        BLFamilyInfoResult blfamilyinforesult = BLFamily.createDefaultFamily(name, country, province, city);
        if (blfamilyinforesult != null) {
            if (blfamilyinforesult.succeed()) {
                JSONObject jsonobject = new JSONObject();
                JSONArray jsonarray = new JSONArray();
                BLFamilyInfo blfamilyinfo = blfamilyinforesult.getFamilyInfo();
                String familyId = blfamilyinfo.getFamilyId();
                String familyName = blfamilyinfo.getFamilyName();
                String familyIconPath = blfamilyinfo.getFamilyIconPath();
                String familyVersion = blfamilyinfo.getFamilyVersion();
                String familyCountry = blfamilyinfo.getFamilyCountry();
                String familyProvince = blfamilyinfo.getFamilyProvince();
                String familyCity = blfamilyinfo.getFamilyCity();
                jsonobject.put("familyId", familyId);
                jsonobject.put("name", familyName);
                jsonobject.put("icon", familyIconPath);
                jsonobject.put("version", familyVersion);
                jsonobject.put("country", familyCountry);
                jsonobject.put("province", familyProvince);
                jsonobject.put("city", familyCity);
                List roomList = blfamilyinforesult.getRoomInfos();
                if (roomList != null && !roomList.isEmpty()) {
                    JSONObject roomJO;
                    // The loop's update clause puts roomJO into the array only after the body has
                    // filled it, so each room is appended once and in list order.
                    for (Iterator iterator = roomList.iterator(); iterator.hasNext(); jsonarray.put(roomJO)) {
                        BLFamilyRoomInfo blfamilyroominfo = (BLFamilyRoomInfo) iterator.next();
                        roomJO = new JSONObject();
                        String roomId = blfamilyroominfo.getRoomId();
                        String roomName = blfamilyroominfo.getName();
                        int roomType = blfamilyroominfo.getType();
                        roomJO.put("roomId", roomId);
                        roomJO.put("name", roomName);
                        roomJO.put("type", roomType);
                    }

                }
                // roomList goes into the response even when it is empty. getFamilyDetailInfo
                // behaves differently and leaves the key out when there are no rooms.
                Map map = new HashMap();
                map.put("familyInfo", jsonobject);
                map.put("roomList", jsonarray);
                response = ResponseCrypto.buildResponse(blfamilyinforesult.getStatus(), map);
            } else {
                response = ResponseCrypto.buildStatusResponse(blfamilyinforesult.getStatus());
            }
        } else {
            response = null;
        }
        return response;
    }

    /**
     * Lists the logged-in user's families with only id, name and icon for each. No version is
     * returned, and the endpoint and room actions require one, so callers get it from
     * GetFamilyDetailInfo. An empty list still gives a success response with an empty familyList.
     */
    private static String getFamilyList() throws Exception {
        BLFamilyBaseInfoListResult blfamilybaseinfolistresult = BLFamily.queryLoginUserFamilyBaseInfoList();
        if (blfamilybaseinfolistresult != null) {
            if (blfamilybaseinfolistresult.succeed()) {
                JSONArray jsonarray = new JSONArray();
                List familyList = blfamilybaseinfolistresult.getInfoList();
                if (familyList != null && !familyList.isEmpty()) {
                    JSONObject familyJO;
                    for (Iterator iterator = familyList.iterator(); iterator.hasNext(); jsonarray.put(familyJO)) {
                        BLFamilyBaseInfo blfamilybaseinfo = (BLFamilyBaseInfo) iterator.next();
                        familyJO = new JSONObject();
                        String familyId = blfamilybaseinfo.getFamilyInfo().getFamilyId();
                        String familyName = blfamilybaseinfo.getFamilyInfo().getFamilyName();
                        String familyIconPath = blfamilybaseinfo.getFamilyInfo().getFamilyIconPath();
                        familyJO.put("familyId", familyId);
                        familyJO.put("name", familyName);
                        familyJO.put("icon", familyIconPath);
                    }
                }
                Map map = new HashMap();
                map.put("familyList", jsonarray);
                return ResponseCrypto.buildResponse(blfamilybaseinfolistresult.getStatus(), map);
            } else {
                return ResponseCrypto.buildStatusResponse(blfamilybaseinfolistresult.getStatus());
            }
        }
        return null;
    }

    /**
     * Selects a family as current and returns its info, rooms and device-backed endpoints, and
     * records its version in currentFamilyVersion.
     */
    private String getFamilyDetailInfo(JSONObject requestJO) throws Exception {
        String familyId = requestJO.optString("familyId");
        // optString without a fallback returns "" for a missing key, so the empty-string test is
        // what rejects a request with no familyId.
        if (familyId != null && !familyId.equals("")) {
            // The current family is switched in the singleton, in BLFamily and in BLLet.Controller
            // before the query runs. It stays switched even if the query then fails or returns
            // null.
            currentFamilyId = familyId;
            BLFamily.setCurrentFamilyId(currentFamilyId);
            BLLet.Controller.setCurrentFamilyId(currentFamilyId);
            // Only one id is queried, so only the first entry of getAllInfos is read below.
            BLAllFamilyInfoResult blallfamilyinforesult = BLFamily.queryAllFamilyInfos(new String[]{familyId});
            if (blallfamilyinforesult != null) {
                if (blallfamilyinforesult.succeed()) {
                    Map map = new HashMap();
                    List familyList = blallfamilyinforesult.getAllInfos();
                    if (familyList != null && !familyList.isEmpty()) {
                        BLFamilyAllInfo blfamilyallinfo = (BLFamilyAllInfo) familyList.get(0);
                        JSONObject jsonobject = new JSONObject();
                        jsonobject.put("familyId", blfamilyallinfo.getFamilyInfo().getFamilyId());
                        jsonobject.put("name", blfamilyallinfo.getFamilyInfo().getFamilyName());
                        jsonobject.put("icon", blfamilyallinfo.getFamilyInfo().getFamilyIconPath());
                        jsonobject.put("version", blfamilyallinfo.getFamilyInfo().getFamilyVersion());
                        jsonobject.put("country", blfamilyallinfo.getFamilyInfo().getFamilyCountry());
                        jsonobject.put("province", blfamilyallinfo.getFamilyInfo().getFamilyProvince());
                        jsonobject.put("city", blfamilyallinfo.getFamilyInfo().getFamilyCity());
                        map.put("familyInfo", jsonobject);
                        // Stored so later version-checked calls made from this object start from
                        // the version the caller has just received.
                        currentFamilyVersion = jsonobject.optString("version");
                        List roomList = blfamilyallinfo.getRoomInfos();
                        // roomList is left out of the response entirely when the family has no
                        // rooms.
                        if (roomList != null && !roomList.isEmpty()) {
                            JSONArray jsonarray = new JSONArray();
                            JSONObject roomJO;
                            for (Iterator iterator = roomList.iterator(); iterator.hasNext(); jsonarray.put(roomJO)) {
                                BLFamilyRoomInfo blfamilyroominfo = (BLFamilyRoomInfo) iterator.next();
                                roomJO = new JSONObject();
                                String roomId = blfamilyroominfo.getRoomId();
                                String roomName = blfamilyroominfo.getName();
                                int roomType = blfamilyroominfo.getType();
                                roomJO.put("roomId", roomId);
                                roomJO.put("name", roomName);
                                roomJO.put("type", roomType);
                            }

                            map.put("roomList", jsonarray);
                        }
                        List moduleList = blfamilyallinfo.getModuleInfos();
                        List devList = blfamilyallinfo.getDeviceInfos();
                        List subList = blfamilyallinfo.getSubDeviceInfos();
                        // endPointList is present only when the family has modules. It can still
                        // be an empty array when no module qualifies below.
                        if (moduleList != null && !moduleList.isEmpty()) {
                            JSONArray jsonarray = new JSONArray();
                            BLFamilyModuleInfo blfamilymoduleinfo;
                            int moduleType = 0;

                            for (Iterator iterator = moduleList.iterator(); iterator.hasNext(); ) {
                                blfamilymoduleinfo = (BLFamilyModuleInfo) iterator.next();
                                JSONObject endpointJO = new JSONObject();
                                moduleType = blfamilymoduleinfo.getModuleType();
                                // A module is skipped when it does not follow a device, when it
                                // has no module device, or when no matching device record exists.
                                // The endpoint count can therefore be lower than the module count.
                                if (ModuleTypes.followsDevice(moduleType)) {
                                    List moduleDevList = blfamilymoduleinfo.getModuleDevs();
                                    if (moduleDevList != null && !moduleDevList.isEmpty()) {
                                        // Only the first module device is used, so each endpoint
                                        // maps to exactly one device.
                                        BLFamilyModuleInfo.ModuleDeviceInfo moduleDevInfo = (BLFamilyModuleInfo.ModuleDeviceInfo) moduleDevList.get(0);
                                        String did = moduleDevInfo.getDid();
                                        String sdid = moduleDevInfo.getSdid();
                                        String extend = moduleDevInfo.getContent();
                                        // An empty sdid marks a directly connected device, which
                                        // is searched among the device records. Otherwise the
                                        // sub-device records are searched, matching both the
                                        // gateway did and the sdid.
                                        List thedevList = (TextUtils.isEmpty(sdid) ? devList : subList);
                                        BLFamilyDeviceInfo blfamilydeviceinfo = findDeviceInfo(did, sdid, thedevList);
                                        if (blfamilydeviceinfo != null) {
                                            // The cookie carries lock, type, password, id, key and
                                            // extend under the same key names that addEndpoint
                                            // reads after decrypting.
                                            JSONObject jsonobject_thedev = new JSONObject();
                                            boolean lock = blfamilydeviceinfo.isLock();
                                            int deviceType = blfamilydeviceinfo.getType();
                                            long pwd = blfamilydeviceinfo.getPassword();
                                            int id_key = blfamilydeviceinfo.getTerminalId();
                                            String aesKey = blfamilydeviceinfo.getAeskey();
                                            String extend_dev = blfamilydeviceinfo.getExtend();
                                            jsonobject_thedev.put("lock", lock);
                                            jsonobject_thedev.put("type", deviceType);
                                            jsonobject_thedev.put("password", pwd);
                                            jsonobject_thedev.put("id", id_key);
                                            jsonobject_thedev.put("key", aesKey);
                                            jsonobject_thedev.put("extend", extend_dev);

                                            JSONObject deviceJO = new JSONObject();
                                            // For a sub-device, the endpoint did is the sdid and
                                            // gatewayId is the module's did. For example, did "G"
                                            // with sdid "S" gives did "S" and gatewayId "G", and
                                            // addEndpoint and updateEndpoint reverse this mapping.
                                            // org.json removes a key that is put with a null
                                            // value, so direct devices have no gatewayId key, and
                                            // optString later reads it back as "".
                                            deviceJO.put("did", (TextUtils.isEmpty(sdid) ? did : sdid));
                                            deviceJO.put("gatewayId", (TextUtils.isEmpty(sdid) ? null : did));
                                            deviceJO.put("pid", blfamilydeviceinfo.getPid());
                                            deviceJO.put("mac", blfamilydeviceinfo.getMac());
                                            deviceJO.put("name", blfamilydeviceinfo.getName());
                                            // Device credentials are handed out only in encrypted form
                                            deviceJO.put("cookie", ResponseCrypto.encrypt(jsonobject_thedev.toString()));

                                            endpointJO.put("endPointId", blfamilymoduleinfo.getModuleId());
                                            endpointJO.put("roomId", blfamilymoduleinfo.getRoomId());
                                            endpointJO.put("icon", blfamilymoduleinfo.getIconPath());
                                            endpointJO.put("name", blfamilymoduleinfo.getName());
                                            endpointJO.put("order", blfamilymoduleinfo.getOrder());
                                            endpointJO.put("type", moduleType);
                                            // Type 10 keeps its context in the module's own extend
                                            // field, and every other type keeps it in the module
                                            // device's content. addEndpoint and updateEndpoint
                                            // store it the same way, so the context survives a
                                            // round trip.
                                            if (moduleType == 10) {
                                                endpointJO.put("context", blfamilymoduleinfo.getExtend());
                                            } else {
                                                endpointJO.put("context", extend);
                                            }
                                            endpointJO.put("deviceInfo", deviceJO);

                                            jsonarray.put(endpointJO);
                                        }
                                    }
                                }
                            }

                            map.put("endPointList", jsonarray);
                        }
                    }
                    // A successful query that returns an empty list still yields a success status
                    // with an empty map.
                    return ResponseCrypto.buildResponse(blallfamilyinforesult.getStatus(), map);
                } else {
                    return ResponseCrypto.buildStatusResponse(blallfamilyinforesult.getStatus());
                }
            } else {
                return null;
            }
        } else {
            return ResponseCrypto.buildStatusResponse(-3002);
        }
    }

    /**
     * Builds the family info from the whole request object, then sets the familyId explicitly from
     * the request. The response holds only the updated familyInfo, with no rooms, and
     * currentFamilyVersion is not updated.
     */
    private static String modifyFamily(JSONObject requestJO) throws Exception {
        String familyId = requestJO.optString("familyId");
        if (familyId != null && !familyId.equals("")) {
            BLFamilyInfo info = new BLFamilyInfo(requestJO);
            info.setFamilyId(familyId);
            BLFamilyInfoResult blfamilyinforesult = BLFamily.modifyFamilyInfo(info);
            if (blfamilyinforesult != null) {
                if (blfamilyinforesult.succeed()) {
                    JSONObject jsonobject = new JSONObject();
                    JSONArray jsonarray = new JSONArray();
                    BLFamilyInfo familyInfo = blfamilyinforesult.getFamilyInfo();
                    String modifiedFamilyId = familyInfo.getFamilyId();
                    String familyName = familyInfo.getFamilyName();
                    String familyIconPath = familyInfo.getFamilyIconPath();
                    String familyVersion = familyInfo.getFamilyVersion();
                    String familyCountry = familyInfo.getFamilyCountry();
                    String familyProvince = familyInfo.getFamilyProvince();
                    String familyCity = familyInfo.getFamilyCity();
                    jsonobject.put("familyId", modifiedFamilyId);
                    jsonobject.put("name", familyName);
                    jsonobject.put("icon", familyIconPath);
                    jsonobject.put("version", familyVersion);
                    jsonobject.put("country", familyCountry);
                    jsonobject.put("province", familyProvince);
                    jsonobject.put("city", familyCity);
                    HashMap map = new HashMap();
                    map.put("familyInfo", jsonobject);
                    return ResponseCrypto.buildResponse(blfamilyinforesult.getStatus(), map);
                } else {
                    return ResponseCrypto.buildStatusResponse(blfamilyinforesult.getStatus());
                }
            } else {
                return null;
            }
        } else {
            return ResponseCrypto.buildStatusResponse(-3002);
        }
    }

    /**
     * Unlike the other handlers, this returns the status together with the SDK's message whether
     * or not the delete succeeded. Only familyId is tested for emptiness, so an absent version is
     * passed on as "".
     */
    private static String deleteFamily(JSONObject requestJO) throws Exception {
        String familyId = requestJO.optString("familyId");
        String version = requestJO.optString("version");
        if (familyId != null && version != null && !familyId.equals("")) {
            BLBaseResult blbaseresult = BLFamily.delFamily(familyId, version);
            if (blbaseresult != null) {
                HashMap map = new HashMap();
                map.put("msg", blbaseresult.getMsg());
                return ResponseCrypto.buildResponse(blbaseresult.getStatus(), map);
            } else {
                return null;
            }
        } else {
            return ResponseCrypto.buildStatusResponse(-3002);
        }
    }

    /**
     * Linear search that returns the first matching record, or null when the list is null, empty
     * or has no match. With an empty sdid only did is compared, so the first record with that did
     * wins whatever its sdid is. Otherwise both did and sdid must match.
     */
    private static BLFamilyDeviceInfo findDeviceInfo(String did, String sdid, List list) {
        if (list != null && !list.isEmpty()) {
            BLFamilyDeviceInfo deviceInfo;
            for (Iterator iterator = list.iterator(); iterator.hasNext(); ) {
                deviceInfo = (BLFamilyDeviceInfo) iterator.next();
                String deviceDid = deviceInfo.getDid();
                String deviceSdid = deviceInfo.getsDid();
                if (TextUtils.isEmpty(sdid) && deviceDid.equals(did)) {
                    return deviceInfo;
                }

                if (!TextUtils.isEmpty(sdid) && deviceDid.equals(did) && deviceSdid.equals(sdid)) {
                    return deviceInfo;
                }
            }
        }
        return null;
    }

    /**
     * Needs the familyInfo, endPointInfo and roomInfo objects and a non-empty familyId and
     * version. It decrypts the cookie, pairs a directly connected device again, builds the module
     * and device records, and adds them to the family. On success it writes the new version and
     * module id into the caller's own request objects and returns them.
     */
    private String addEndpoint(JSONObject requestJO) throws Exception {
        String response;
        JSONObject familyInfo = requestJO.optJSONObject("familyInfo");
        JSONObject endpointInfo = requestJO.optJSONObject("endPointInfo");
        JSONObject roomInfo = requestJO.optJSONObject("roomInfo");
        if (familyInfo != null && endpointInfo != null && roomInfo != null) {
            String familyId = familyInfo.optString("familyId");
            String familyVersion = familyInfo.optString("version");
            if (!TextUtils.isEmpty(familyId) && !TextUtils.isEmpty(familyVersion)) {
                BLFamilyInfo theFamilyInfo = new BLFamilyInfo();
                theFamilyInfo.setFamilyId(familyId);
                theFamilyInfo.setFamilyVersion(familyVersion);

                String roomId = roomInfo.optString("roomId");
                int moduleType = endpointInfo.optInt("type");
                String name = endpointInfo.optString("name");
                String icon = endpointInfo.optString("icon");
                String extend = endpointInfo.optString("context");
                JSONObject deviceInfo = endpointInfo.optJSONObject("deviceInfo");
                String did = deviceInfo.optString("did");
                String pid = deviceInfo.optString("pid");
                String gatewayId = deviceInfo.optString("gatewayId");
                String mac = deviceInfo.optString("mac");
                String name_dev = deviceInfo.optString("name");
                String cookie = deviceInfo.optString("cookie");
                // These defaults stay in force when no cookie is sent: no key, terminal id 0,
                // password 0, unlocked, and no pairing attempt.
                String extend_dev = null;
                String aesKey = null;
                int type = 0;
                int id = 0;
                boolean lock = false;
                long pwd = 0;

                if (!TextUtils.isEmpty(cookie)) {
                    // The cookie must decrypt to JSON text, otherwise the JSONObject constructor
                    // throws. Keys missing from it default to 0, false or "".
                    cookie = ResponseCrypto.decrypt(cookie);
                    JSONObject cookieJO = new JSONObject(cookie);
                    id = cookieJO.optInt("id");
                    aesKey = cookieJO.optString("key");
                    pwd = cookieJO.optLong("password");
                    lock = cookieJO.optBoolean("lock");
                    type = cookieJO.optInt("type");
                    extend_dev = cookieJO.optString("extend");

                    // Directly connected devices are paired again, with up to five attempts
                    if (TextUtils.isEmpty(gatewayId)) {
                        // attempt is declared outside the loop so its final value can be checked
                        // afterwards. A break on success leaves it below 5. For example, success
                        // on the third try leaves 2, and the check below is false.
                        int attempt = 0;
                        for(attempt = 0; attempt < 5; attempt++){
                            BLPairResult bLPairResult = BLLet.Controller.pair(did);
                            if (bLPairResult.succeed()) {
                                // The key and terminal id from a fresh pairing replace the ones
                                // taken from the cookie.
                                aesKey = bLPairResult.getKey();
                                id = bLPairResult.getId();
                                break;
                            }

                            // Logged once per failed attempt, and the next attempt follows
                            // immediately with no delay.
                            BLCommonTools.error("Pair failed device : " + did);
                        }

                        // attempt reaches 5 only when all five pairings failed, and then nothing
                        // is added to the family.
                        if(attempt >= 5){
                            return ResponseCrypto.buildStatusResponse(-3118);
                        }
                    }
                }

                BLFamilyModuleInfo moduleInfo = new BLFamilyModuleInfo();
                moduleInfo.setFamilyId(familyId);
                moduleInfo.setRoomId(roomId);
                moduleInfo.setIconPath(icon);
                moduleInfo.setName(name);
                // followDev is 1 only for types accepted by ModuleTypes.followsDevice.
                // getFamilyDetailInfo lists only such modules, so a module added with followDev 0
                // will not appear in its endPointList.
                moduleInfo.setFlag(0);
                moduleInfo.setModuleType(moduleType);
                moduleInfo.setFollowDev(ModuleTypes.followsDevice(moduleType) ? 1 : 0);
                if(moduleType == 10){
                    moduleInfo.setExtend(extend);
                }

                List<BLFamilyModuleInfo.ModuleDeviceInfo> list = new ArrayList<>();
                BLFamilyModuleInfo.ModuleDeviceInfo moduleDeviceInfo = new BLFamilyModuleInfo.ModuleDeviceInfo();
                // This reverses the detail mapping: with a gatewayId, the module device's did is
                // the gateway and its sdid is the endpoint's did.
                moduleDeviceInfo.setDid(TextUtils.isEmpty(gatewayId) ? did : gatewayId);
                moduleDeviceInfo.setSdid(TextUtils.isEmpty(gatewayId) ? null : did);
                if(moduleType != 10){
                    moduleDeviceInfo.setContent(extend);
                }
                list.add(moduleDeviceInfo);
                moduleInfo.setModuleDevs(list);

                // The device record is filled only for device-following modules whose type is not
                // 10, 11, 12 or 14 through 25. Otherwise a blank record is still handed to the
                // SDK.
                BLFamilyDeviceInfo deviceInfo_module = new BLFamilyDeviceInfo();
                if(moduleInfo.getFollowDev() == 1 && !(moduleType == 10 || moduleType == 11 || moduleType == 12 || moduleType == 14 || moduleType == 15 || moduleType == 16 || moduleType == 17 || moduleType == 18 || moduleType == 19
                        || moduleType == 20 || moduleType == 21 || moduleType == 22 || moduleType == 23 || moduleType == 24 || moduleType == 25)){
                    deviceInfo_module.setFamilyId(familyId);
                    deviceInfo_module.setRoomId(roomId);
                    deviceInfo_module.setDid(TextUtils.isEmpty(gatewayId) ? did : gatewayId);
                    deviceInfo_module.setsDid(TextUtils.isEmpty(gatewayId) ? null : did);
                    deviceInfo_module.setMac(mac);
                    // setPassword takes an int, so the cast keeps only the low 32 bits of the
                    // long. For example, 4294967297 becomes 1.
                    deviceInfo_module.setPassword((int) pwd);
                    deviceInfo_module.setPid(pid);
                    deviceInfo_module.setName(name_dev);
                    deviceInfo_module.setType(type);
                    deviceInfo_module.setLock(lock);
                    deviceInfo_module.setAeskey(aesKey);
                    deviceInfo_module.setTerminalId(id);
                    deviceInfo_module.setExtend(extend_dev);
                }

                // The same record goes in the direct-device slot when there is no gatewayId and in
                // the sub-device slot otherwise, and the other slot gets null.
                BLModuleControlResult result = BLFamily.addModuleToFamily(moduleInfo, theFamilyInfo,
                        (TextUtils.isEmpty(gatewayId) ? deviceInfo_module : null), (TextUtils.isEmpty(gatewayId) ? null : deviceInfo_module));
                if (result != null) {
                    if (result.succeed()) {
                        // These puts change the caller's request objects. The response echoes them
                        // whole, including the cookie and any other fields the caller sent.
                        familyInfo.put("version", result.getVersion());
                        endpointInfo.put("endPointId", result.getModuleId());
                        currentFamilyVersion = familyInfo.optString("version");

                        Map map = new HashMap();
                        map.put("familyInfo", familyInfo);
                        map.put("endPointInfo", endpointInfo);
                        response = ResponseCrypto.buildResponse(result.getStatus(), map);
                    } else {
                        return ResponseCrypto.buildStatusResponse(result.getStatus());
                    }
                } else {
                    return null;
                }
            } else {
                return ResponseCrypto.buildStatusResponse(-3002);
            }
        } else {
            return ResponseCrypto.buildStatusResponse(-3002);
        }

        // response is assigned only on the success path, because every other path returns early.
        return response;
    }

    /**
     * Needs non-empty familyId, version and endPointId. On success it writes the SDK's new version
     * and module id into the request objects, updates currentFamilyVersion, and echoes both
     * objects back.
     */
    private String deleteEndpoint(JSONObject requestJO) throws Exception{
        String response;
        JSONObject familyInfo = requestJO.optJSONObject("familyInfo");
        JSONObject endpointInfo = requestJO.optJSONObject("endPointInfo");
        if (familyInfo != null && endpointInfo != null) {
            String familyId = familyInfo.optString("familyId");
            String version = familyInfo.optString("version");
            String moduleId = endpointInfo.optString("endPointId");
            if (!TextUtils.isEmpty(familyId) && !TextUtils.isEmpty(version) && !TextUtils.isEmpty(moduleId)) {
                BLModuleControlResult blfamilymodulecontrolmoduleresult = BLFamily.delModuleFromFamily(moduleId, familyId, version);
                if (blfamilymodulecontrolmoduleresult != null) {
                    if (blfamilymodulecontrolmoduleresult.succeed()) {
                        familyInfo.put("version", blfamilymodulecontrolmoduleresult.getVersion());
                        endpointInfo.put("endPointId", blfamilymodulecontrolmoduleresult.getModuleId());
                        currentFamilyVersion = familyInfo.optString("version");

                        Map map = new HashMap();
                        map.put("familyInfo", familyInfo);
                        map.put("endPointInfo", endpointInfo);
                        response = ResponseCrypto.buildResponse(blfamilymodulecontrolmoduleresult.getStatus(), map);
                    } else {
                        response = ResponseCrypto.buildStatusResponse(blfamilymodulecontrolmoduleresult.getStatus());
                    }
                } else {
                    response = null;
                }
            } else {
                response = ResponseCrypto.buildStatusResponse(-3002);
            }
        } else {
            response = ResponseCrypto.buildStatusResponse(-3002);
        }

        return response;
    }

    /**
     * Rewrites the whole module, taking roomId from endPointInfo rather than a roomInfo object. It
     * needs non-empty familyId, roomId, version and endPointId and a deviceInfo with a non-empty
     * did. No device record is sent, so the cookie is ignored and no pairing happens.
     */
    private String updateEndpoint(JSONObject requestJO) throws Exception{
        String response;

        JSONObject familyInfo = requestJO.optJSONObject("familyInfo");
        JSONObject endpointInfo = requestJO.optJSONObject("endPointInfo");
        if (familyInfo != null && endpointInfo != null) {
            String familyId = familyInfo.optString("familyId");
            String version = familyInfo.optString("version");
            String moduleId = endpointInfo.optString("endPointId");
            int moduleType = endpointInfo.optInt("type");
            String name = endpointInfo.optString("name");
            String icon = endpointInfo.optString("icon");
            String extend = endpointInfo.optString("context");
            String roomId = endpointInfo.optString("roomId");
            JSONObject device = endpointInfo.optJSONObject("deviceInfo");
            if (device != null && !TextUtils.isEmpty(familyId) && !TextUtils.isEmpty(roomId) && !TextUtils.isEmpty(version) && !TextUtils.isEmpty(moduleId)) {
                String did = device.optString("did");
                String gatewayId = device.optString("gatewayId");

                if (!TextUtils.isEmpty(did)) {
                    BLFamilyModuleInfo moduleInfo = new BLFamilyModuleInfo();
                    moduleInfo.setFamilyId(familyId);
                    moduleInfo.setRoomId(roomId);
                    moduleInfo.setModuleId(moduleId);
                    moduleInfo.setIconPath(icon);
                    moduleInfo.setName(name);
                    // The order is reset to 0 on every update, whatever order the module had
                    // before.
                    moduleInfo.setOrder(0);
                    moduleInfo.setFlag(0);
                    moduleInfo.setModuleType(moduleType);
                    moduleInfo.setFollowDev(ModuleTypes.followsDevice(moduleType) ? 1 : 0);
                    if(moduleType == 10){
                        moduleInfo.setExtend(extend);
                    }

                    List<BLFamilyModuleInfo.ModuleDeviceInfo> list = new ArrayList<>();
                    BLFamilyModuleInfo.ModuleDeviceInfo moduleDeviceInfo = new BLFamilyModuleInfo.ModuleDeviceInfo();
                    // The did and sdid mapping matches addEndpoint, so an endpoint read from
                    // getFamilyDetailInfo can be sent back unchanged.
                    moduleDeviceInfo.setDid(TextUtils.isEmpty(gatewayId) ? did : gatewayId);
                    moduleDeviceInfo.setSdid((TextUtils.isEmpty(gatewayId) ? null : did));
                    if(moduleType != 10){
                        moduleDeviceInfo.setContent(extend);
                    }
                    list.add(moduleDeviceInfo);
                    moduleInfo.setModuleDevs(list);

                    BLModuleControlResult blfamilymodulecontrolmoduleresult = BLFamily.modifyModuleFromFamily(moduleInfo, familyId, version);
                    if (blfamilymodulecontrolmoduleresult != null) {
                        if (blfamilymodulecontrolmoduleresult.succeed()) {
                            familyInfo.put("version", blfamilymodulecontrolmoduleresult.getVersion());
                            endpointInfo.put("endPointId", blfamilymodulecontrolmoduleresult.getModuleId());
                            currentFamilyVersion = familyInfo.optString("version");

                            Map map = new HashMap();
                            map.put("familyInfo", familyInfo);
                            map.put("endPointInfo", endpointInfo);
                            response = ResponseCrypto.buildResponse(blfamilymodulecontrolmoduleresult.getStatus(), map);
                        } else {
                            response = ResponseCrypto.buildStatusResponse(blfamilymodulecontrolmoduleresult.getStatus());
                        }
                    } else {
                        response = null;
                    }
                } else {
                    response = ResponseCrypto.buildStatusResponse(-3002);
                }
            } else {
                response = ResponseCrypto.buildStatusResponse(-3002);
            }
        } else {
            response = ResponseCrypto.buildStatusResponse(-3002);
        }

        return response;
    }

    /**
     * Changes only the module's room, using the roomId from roomInfo. All four ids must be
     * non-empty, and the new version and module id are echoed back the same way as in the other
     * endpoint handlers.
     */
    private String updateEndpointLocation(JSONObject requestJO) throws Exception{
        String response;

        JSONObject familyInfo = requestJO.optJSONObject("familyInfo");
        JSONObject endpointInfo = requestJO.optJSONObject("endPointInfo");
        JSONObject roomInfo = requestJO.optJSONObject("roomInfo");
        if (familyInfo != null && endpointInfo != null && roomInfo != null) {
            String familyId = familyInfo.optString("familyId");
            String version = familyInfo.optString("version");
            String moduleId = endpointInfo.optString("endPointId");
            String roomId = roomInfo.optString("roomId");
            if (!TextUtils.isEmpty(familyId) && !TextUtils.isEmpty(version) && !TextUtils.isEmpty(moduleId) && !TextUtils.isEmpty(roomId)) {
                BLModuleControlResult blfamilymodulecontrolmoduleresult = BLFamily.moveModuleRoomFromFamily(moduleId, roomId, familyId, version);
                if (blfamilymodulecontrolmoduleresult != null) {
                    if (blfamilymodulecontrolmoduleresult.succeed()) {
                        familyInfo.put("version", blfamilymodulecontrolmoduleresult.getVersion());
                        endpointInfo.put("endPointId", blfamilymodulecontrolmoduleresult.getModuleId());
                        currentFamilyVersion = familyInfo.optString("version");

                        Map map = new HashMap();
                        map.put("familyInfo", familyInfo);
                        map.put("endPointInfo", endpointInfo);
                        response = ResponseCrypto.buildResponse(blfamilymodulecontrolmoduleresult.getStatus(), map);
                    } else {
                        response = ResponseCrypto.buildStatusResponse(blfamilymodulecontrolmoduleresult.getStatus());
                    }
                } else {
                    response = null;
                }
            } else {
                response = ResponseCrypto.buildStatusResponse(-3002);
            }
        } else {
            response = ResponseCrypto.buildStatusResponse(-3002);
        }

        return response;
    }

    /**
     * Forwards the action string to the SDK without checking it, along with a single room. A
     * missing type becomes 0, and a missing name or roomId becomes null. Only familyInfo with the
     * new family version is returned; nothing else from the result is read.
     */
    private String manageRoom(JSONObject requestJO) throws Exception {
        String response;

        JSONObject familyInfo = requestJO.optJSONObject("familyInfo");
        JSONObject room = requestJO.optJSONObject("roomInfo");
        String action = requestJO.optString("action", null);
        if (familyInfo != null && room != null && !TextUtils.isEmpty(action)) {
            String familyId = familyInfo.optString("familyId");
            String version = familyInfo.optString("version");
            if (!TextUtils.isEmpty(familyId) && !TextUtils.isEmpty(version)) {
                BLFamilyRoomInfo roomInfo = new BLFamilyRoomInfo();
                roomInfo.setType(room.optInt("type"));
                roomInfo.setName(room.optString("name", null));
                roomInfo.setRoomId(room.optString("roomId", null));
                roomInfo.setAction(action);
                List<BLFamilyRoomInfo> list = new ArrayList<>();
                list.add(roomInfo);

                BLManageRoomResult bLManageRoomResult = BLFamily.manageFamilyRooms(familyId, version, list);
                if (bLManageRoomResult != null) {
                    if(bLManageRoomResult.succeed()){
                        familyInfo.put("version", bLManageRoomResult.getFamilyVersion());
                        currentFamilyVersion = familyInfo.optString("version");

                        Map map = new HashMap();
                        map.put("familyInfo", familyInfo);

                        response = ResponseCrypto.buildResponse(bLManageRoomResult.getStatus(), map);
                    } else {
                        response = ResponseCrypto.buildStatusResponse(bLManageRoomResult.getStatus());
                    }
                } else {
                    response = null;
                }
            } else {
                response = ResponseCrypto.buildStatusResponse(-3002);
            }
        } else {
            response = ResponseCrypto.buildStatusResponse(-3002);
        }

        return response;
    }

    /**
     * Needs head, body and a non-empty urlPath. Each header value is converted with toString, so
     * numbers and booleans are sent as their text, and the body is sent as serialized JSON. The
     * SDK's raw response string is returned without passing through ResponseCrypto; only the
     * parameter check uses a status response.
     */
    private static String familyCommonHttpRequest(JSONObject requestJO) throws Exception{
        String response;

        JSONObject head = requestJO.optJSONObject("head");
        JSONObject body = requestJO.optJSONObject("body");
        String urlSuffix = requestJO.optString("urlPath", null);
        if (head != null && body != null && !TextUtils.isEmpty(urlSuffix)) {
            Map<String, String> header = new HashMap<>();
            Iterator it = head.keys();
            while (it.hasNext()){
                String key = it.next().toString();
                header.put(key, head.get(key).toString());
            }

            response = BLFamily.familyHttpPost(urlSuffix, header, body.toString());

        } else {
            response = ResponseCrypto.buildStatusResponse(-3002);
        }

        return response;
    }

    /**
     * Returns the id set by the last successful-argument getFamilyDetailInfo call, or null before
     * any such call.
     */
    private String getCurrentFamilyId(){
        return currentFamilyId;
    }

    /**
     * Returns the version recorded by the last detail query or successful endpoint or room change,
     * or null before any of these.
     */
    private String getCurrentFamilyVersion(){
        return currentFamilyVersion;
    }
}
