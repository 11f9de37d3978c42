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

final class FamilyManager {
    private static FamilyManager instance = null;
    private String currentFamilyId;
    private String currentFamilyVersion;

    private FamilyManager() {
    }

    public static FamilyManager getInstance() {
        synchronized (FamilyManager.class) {
            if (instance == null) {
                instance = new FamilyManager();
            }
        }
        return instance;
    }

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
            response = ResponseCrypto.buildStatusResponse(-3007);
        }

        return response;
    }

    private static String createFamily(JSONObject requestJO) throws Exception {
        String s;
        String s1 = requestJO.optString("name", null);
        String s2 = requestJO.optString("country", null);
        String s3 = requestJO.optString("province", null);
        String s4 = requestJO.optString("city", null);
        BLFamilyInfoResult blfamilyinforesult = BLFamily.createDefaultFamily(s1, s2, s3, s4);
        if (blfamilyinforesult != null) {
            if (blfamilyinforesult.succeed()) {
                JSONObject jsonobject = new JSONObject();
                JSONArray jsonarray = new JSONArray();
                BLFamilyInfo blfamilyinfo = blfamilyinforesult.getFamilyInfo();
                String s5 = blfamilyinfo.getFamilyId();
                String s7 = blfamilyinfo.getFamilyName();
                String s8 = blfamilyinfo.getFamilyIconPath();
                String s10 = blfamilyinfo.getFamilyVersion();
                String s12 = blfamilyinfo.getFamilyCountry();
                String s14 = blfamilyinfo.getFamilyProvince();
                String s16 = blfamilyinfo.getFamilyCity();
                jsonobject.put("familyId", s5);
                jsonobject.put("name", s7);
                jsonobject.put("icon", s8);
                jsonobject.put("version", s10);
                jsonobject.put("country", s12);
                jsonobject.put("province", s14);
                jsonobject.put("city", s16);
                List list1 = blfamilyinforesult.getRoomInfos();
                if (list1 != null && !list1.isEmpty()) {
                    JSONObject s17;
                    for (Iterator iterator = list1.iterator(); iterator.hasNext(); jsonarray.put(s17)) {
                        BLFamilyRoomInfo blfamilyroominfo = (BLFamilyRoomInfo) iterator.next();
                        JSONObject jsonobject4 = new JSONObject();
                        String s18 = blfamilyroominfo.getRoomId();
                        String s19 = blfamilyroominfo.getName();
                        int i1 = blfamilyroominfo.getType();
                        jsonobject4.put("roomId", s18);
                        jsonobject4.put("name", s19);
                        jsonobject4.put("type", i1);
                        s17 = jsonobject4;
                    }

                }
                Map map = new HashMap();
                map.put("familyInfo", jsonobject);
                map.put("roomList", jsonarray);
                s = ResponseCrypto.buildResponse(blfamilyinforesult.getStatus(), map);
            } else {
                s = ResponseCrypto.buildStatusResponse(blfamilyinforesult.getStatus());
            }
        } else {
            s = null;
        }
        return s;
    }

    private static String getFamilyList() throws Exception {
        BLFamilyBaseInfoListResult blfamilybaseinfolistresult = new BLFamilyBaseInfoListResult();
        blfamilybaseinfolistresult = BLFamily.queryLoginUserFamilyBaseInfoList();
        if (blfamilybaseinfolistresult != null) {
            if (blfamilybaseinfolistresult.succeed()) {
                JSONArray jsonarray = new JSONArray();
                List list1 = blfamilybaseinfolistresult.getInfoList();
                if (list1 != null && !list1.isEmpty()) {
                    JSONObject s1;
                    for (Iterator iterator = list1.iterator(); iterator.hasNext(); jsonarray.put(s1)) {
                        BLFamilyBaseInfo blfamilybaseinfo = (BLFamilyBaseInfo) iterator.next();
                        JSONObject jsonobjectx = new JSONObject();
                        String s2 = blfamilybaseinfo.getFamilyInfo().getFamilyId();
                        String s3 = blfamilybaseinfo.getFamilyInfo().getFamilyName();
                        String s4 = blfamilybaseinfo.getFamilyInfo().getFamilyIconPath();
                        jsonobjectx.put("familyId", s2);
                        jsonobjectx.put("name", s3);
                        jsonobjectx.put("icon", s4);
                        s1 = jsonobjectx;
                    }
                }
                Map map1 = new HashMap();
                map1.put("familyList", jsonarray);
                return ResponseCrypto.buildResponse(blfamilybaseinfolistresult.getStatus(), map1);
            } else {
                return ResponseCrypto.buildStatusResponse(blfamilybaseinfolistresult.getStatus());
            }
        }
        return null;
    }

    private String getFamilyDetailInfo(JSONObject requestJO) throws Exception {
        String familyId = requestJO.optString("familyId");
        if (familyId != null && !familyId.equals("")) {
            currentFamilyId = familyId;
            BLFamily.setCurrentFamilyId(currentFamilyId);
            BLLet.Controller.setCurrentFamilyId(currentFamilyId);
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
                        currentFamilyVersion = jsonobject.optString("version");
                        List roomList = blfamilyallinfo.getRoomInfos();
                        if (roomList != null && !roomList.isEmpty()) {
                            JSONArray jsonarray = new JSONArray();
                            JSONObject s;
                            for (Iterator iterator = roomList.iterator(); iterator.hasNext(); jsonarray.put(s)) {
                                BLFamilyRoomInfo blfamilyroominfo = (BLFamilyRoomInfo) iterator.next();
                                JSONObject jsonobject10 = new JSONObject();
                                String s20 = blfamilyroominfo.getRoomId();
                                String s21 = blfamilyroominfo.getName();
                                int i1 = blfamilyroominfo.getType();
                                jsonobject10.put("roomId", s20);
                                jsonobject10.put("name", s21);
                                jsonobject10.put("type", i1);
                                s = jsonobject10;
                            }

                            map.put("roomList", jsonarray);
                        }
                        List moduleList = blfamilyallinfo.getModuleInfos();
                        List devList = blfamilyallinfo.getDeviceInfos();
                        List subList = blfamilyallinfo.getSubDeviceInfos();
                        if (moduleList != null && !moduleList.isEmpty()) {
                            JSONArray jsonarray = new JSONArray();
                            BLFamilyModuleInfo blfamilymoduleinfo;
                            int id = 0;

                            for (Iterator iterator = moduleList.iterator(); iterator.hasNext(); ) {
                                blfamilymoduleinfo = (BLFamilyModuleInfo) iterator.next();
                                JSONObject jsonobject11 = new JSONObject();
                                id = blfamilymoduleinfo.getModuleType();
                                if (ModuleTypes.followsDevice(id)) {
                                    List moduleDevList = blfamilymoduleinfo.getModuleDevs();
                                    if (moduleDevList != null && !moduleDevList.isEmpty()) {
                                        BLFamilyModuleInfo.ModuleDeviceInfo moduleDevInfo = (BLFamilyModuleInfo.ModuleDeviceInfo) moduleDevList.get(0);
                                        String did = moduleDevInfo.getDid();
                                        String sdid = moduleDevInfo.getSdid();
                                        String extend = moduleDevInfo.getContent();
                                        List thedevList = (TextUtils.isEmpty(sdid) ? devList : subList);
                                        BLFamilyDeviceInfo blfamilydeviceinfo = findDeviceInfo(did, sdid, thedevList);
                                        if (blfamilydeviceinfo != null) {
                                            JSONObject jsonobject_thedev = new JSONObject();
                                            boolean flag = blfamilydeviceinfo.isLock();
                                            int i2 = blfamilydeviceinfo.getType();
                                            long pwd = blfamilydeviceinfo.getPassword();
                                            int id_key = blfamilydeviceinfo.getTerminalId();
                                            String aesKey = blfamilydeviceinfo.getAeskey();
                                            String extend_dev = blfamilydeviceinfo.getExtend();
                                            jsonobject_thedev.put("lock", flag);
                                            jsonobject_thedev.put("type", i2);
                                            jsonobject_thedev.put("password", pwd);
                                            jsonobject_thedev.put("id", id_key);
                                            jsonobject_thedev.put("key", aesKey);
                                            jsonobject_thedev.put("extend", extend_dev);

                                            JSONObject jsonobject12 = new JSONObject();
                                            jsonobject12.put("did", (TextUtils.isEmpty(sdid) ? did : sdid));
                                            jsonobject12.put("gatewayId", (TextUtils.isEmpty(sdid) ? null : did));
                                            jsonobject12.put("pid", blfamilydeviceinfo.getPid());
                                            jsonobject12.put("mac", blfamilydeviceinfo.getMac());
                                            jsonobject12.put("name", blfamilydeviceinfo.getName());
                                            // Device credentials are handed out only in encrypted form
                                            jsonobject12.put("cookie", ResponseCrypto.encrypt(jsonobject_thedev.toString()));

                                            jsonobject11.put("endPointId", blfamilymoduleinfo.getModuleId());
                                            jsonobject11.put("roomId", blfamilymoduleinfo.getRoomId());
                                            jsonobject11.put("icon", blfamilymoduleinfo.getIconPath());
                                            jsonobject11.put("name", blfamilymoduleinfo.getName());
                                            jsonobject11.put("order", blfamilymoduleinfo.getOrder());
                                            jsonobject11.put("type", id);
                                            if (id == 10) {
                                                jsonobject11.put("context", blfamilymoduleinfo.getExtend());
                                            } else {
                                                jsonobject11.put("context", extend);
                                            }
                                            jsonobject11.put("deviceInfo", jsonobject12);

                                            jsonarray.put(jsonobject11);
                                        }
                                    }
                                }
                            }

                            map.put("endPointList", jsonarray);
                        }
                    }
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
                    String s5 = familyInfo.getFamilyId();
                    String s7 = familyInfo.getFamilyName();
                    String s8 = familyInfo.getFamilyIconPath();
                    String s10 = familyInfo.getFamilyVersion();
                    String s12 = familyInfo.getFamilyCountry();
                    String s14 = familyInfo.getFamilyProvince();
                    String s16 = familyInfo.getFamilyCity();
                    jsonobject.put("familyId", s5);
                    jsonobject.put("name", s7);
                    jsonobject.put("icon", s8);
                    jsonobject.put("version", s10);
                    jsonobject.put("country", s12);
                    jsonobject.put("province", s14);
                    jsonobject.put("city", s16);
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

    private static String deleteFamily(JSONObject requestJO) throws Exception {
        String s3 = requestJO.optString("familyId");
        String s4 = requestJO.optString("version");
        if (s3 != null && s4 != null && !s3.equals("")) {
            BLBaseResult blbaseresult = BLFamily.delFamily(s3, s4);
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

    private static BLFamilyDeviceInfo findDeviceInfo(String s, String s1, List list) {
        BLFamilyDeviceInfo blfamilydeviceinfo = null;
        if (list != null && !list.isEmpty()) {
            BLFamilyDeviceInfo blfamilydeviceinfo1;
            for (Iterator iterator = list.iterator(); iterator.hasNext(); ) {
                blfamilydeviceinfo1 = (BLFamilyDeviceInfo) iterator.next();
                String s2 = blfamilydeviceinfo1.getDid();
                String s3 = blfamilydeviceinfo1.getsDid();
                if (TextUtils.isEmpty(s1) && s2.equals(s)) {
                    return blfamilydeviceinfo1;
                }

                if (!TextUtils.isEmpty(s1) && s2.equals(s) && s3.equals(s1)) {
                    return blfamilydeviceinfo1;
                }
            }
        }
        return blfamilydeviceinfo;
    }

    private String addEndpoint(JSONObject requestJO) throws Exception {
        String s8;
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
                String extend_dev = null;
                String aesKey = null;
                int type = 0;
                int id = 0;
                boolean lock = false;
                long pwd = 0;

                if (!TextUtils.isEmpty(cookie)) {
                    cookie = ResponseCrypto.decrypt(cookie);
                    JSONObject j1 = new JSONObject(cookie);
                    id = j1.optInt("id");
                    aesKey = j1.optString("key");
                    pwd = j1.optLong("password");
                    lock = j1.optBoolean("lock");
                    type = j1.optInt("type");
                    extend_dev = j1.optString("extend");

                    // Directly connected devices are paired again, with up to five attempts
                    if (TextUtils.isEmpty(gatewayId)) {
                        int result = 0;
                        for(result = 0; result < 5; result++){
                            BLPairResult bLPairResult = BLLet.Controller.pair(did);
                            if (bLPairResult.succeed()) {
                                aesKey = bLPairResult.getKey();
                                id = bLPairResult.getId();
                                break;
                            }

                            BLCommonTools.error("Pair failed device : " + did);
                        }

                        if(result >= 5){
                            return ResponseCrypto.buildStatusResponse(-3118);
                        }
                    }
                }

                BLFamilyModuleInfo moduleInfo = new BLFamilyModuleInfo();
                moduleInfo.setFamilyId(familyId);
                moduleInfo.setRoomId(roomId);
                moduleInfo.setIconPath(icon);
                moduleInfo.setName(name);
                moduleInfo.setFlag(0);
                moduleInfo.setModuleType(moduleType);
                moduleInfo.setFollowDev(ModuleTypes.followsDevice(moduleType) ? 1 : 0);
                if(moduleType == 10){
                    moduleInfo.setExtend(extend);
                }

                List<BLFamilyModuleInfo.ModuleDeviceInfo> list = new ArrayList<>();
                BLFamilyModuleInfo.ModuleDeviceInfo moduleDeviceInfo = new BLFamilyModuleInfo.ModuleDeviceInfo();
                moduleDeviceInfo.setDid(TextUtils.isEmpty(gatewayId) ? did : gatewayId);
                moduleDeviceInfo.setSdid(TextUtils.isEmpty(gatewayId) ? null : did);
                if(moduleType != 10){
                    moduleDeviceInfo.setContent(extend);
                }
                list.add(moduleDeviceInfo);
                moduleInfo.setModuleDevs(list);

                BLFamilyDeviceInfo deviceInfo_module = new BLFamilyDeviceInfo();
                if(moduleInfo.getFollowDev() == 1 && !(moduleType == 10 || moduleType == 11 || moduleType == 12 || moduleType == 14 || moduleType == 15 || moduleType == 16 || moduleType == 17 || moduleType == 18 || moduleType == 19
                        || moduleType == 20 || moduleType == 21 || moduleType == 22 || moduleType == 23 || moduleType == 24 || moduleType == 25)){
                    deviceInfo_module.setFamilyId(familyId);
                    deviceInfo_module.setRoomId(roomId);
                    deviceInfo_module.setDid(TextUtils.isEmpty(gatewayId) ? did : gatewayId);
                    deviceInfo_module.setsDid(TextUtils.isEmpty(gatewayId) ? null : did);
                    deviceInfo_module.setMac(mac);
                    deviceInfo_module.setPassword((int) pwd);
                    deviceInfo_module.setPid(pid);
                    deviceInfo_module.setName(name_dev);
                    deviceInfo_module.setType(type);
                    deviceInfo_module.setLock(lock);
                    deviceInfo_module.setAeskey(aesKey);
                    deviceInfo_module.setTerminalId(id);
                    deviceInfo_module.setExtend(extend_dev);
                }

                BLModuleControlResult result = BLFamily.addModuleToFamily(moduleInfo, theFamilyInfo,
                        (TextUtils.isEmpty(gatewayId) ? deviceInfo_module : null), (TextUtils.isEmpty(gatewayId) ? null : deviceInfo_module));
                if (result != null) {
                    if (result.succeed()) {
                        familyInfo.put("version", result.getVersion());
                        endpointInfo.put("endPointId", result.getModuleId());
                        currentFamilyVersion = familyInfo.optString("version");

                        Map map = new HashMap();
                        map.put("familyInfo", familyInfo);
                        map.put("endPointInfo", endpointInfo);
                        s8 = ResponseCrypto.buildResponse(result.getStatus(), map);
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

        return s8;
    }

    private String deleteEndpoint(JSONObject requestJO) throws Exception{
        String s5;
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
                        s5 = ResponseCrypto.buildResponse(blfamilymodulecontrolmoduleresult.getStatus(), map);
                    } else {
                        s5 = ResponseCrypto.buildStatusResponse(blfamilymodulecontrolmoduleresult.getStatus());
                    }
                } else {
                    s5 = null;
                }
            } else {
                s5 = ResponseCrypto.buildStatusResponse(-3002);
            }
        } else {
            s5 = ResponseCrypto.buildStatusResponse(-3002);
        }

        return s5;
    }

    private String updateEndpoint(JSONObject requestJO) throws Exception{
        String s11;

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
                    moduleInfo.setOrder(0);
                    moduleInfo.setFlag(0);
                    moduleInfo.setModuleType(moduleType);
                    moduleInfo.setFollowDev(ModuleTypes.followsDevice(moduleType) ? 1 : 0);
                    if(moduleType == 10){
                        moduleInfo.setExtend(extend);
                    }

                    List<BLFamilyModuleInfo.ModuleDeviceInfo> list = new ArrayList<>();
                    BLFamilyModuleInfo.ModuleDeviceInfo moduleDeviceInfo = new BLFamilyModuleInfo.ModuleDeviceInfo();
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
                            s11 = ResponseCrypto.buildResponse(blfamilymodulecontrolmoduleresult.getStatus(), map);
                        } else {
                            s11 = ResponseCrypto.buildStatusResponse(blfamilymodulecontrolmoduleresult.getStatus());
                        }
                    } else {
                        s11 = null;
                    }
                } else {
                    s11 = ResponseCrypto.buildStatusResponse(-3002);
                }
            } else {
                s11 = ResponseCrypto.buildStatusResponse(-3002);
            }
        } else {
            s11 = ResponseCrypto.buildStatusResponse(-3002);
        }

        return s11;
    }

    private String updateEndpointLocation(JSONObject requestJO) throws Exception{
        String s9;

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
                        s9 = ResponseCrypto.buildResponse(blfamilymodulecontrolmoduleresult.getStatus(), map);
                    } else {
                        s9 = ResponseCrypto.buildStatusResponse(blfamilymodulecontrolmoduleresult.getStatus());
                    }
                } else {
                    s9 = null;
                }
            } else {
                s9 = ResponseCrypto.buildStatusResponse(-3002);
            }
        } else {
            s9 = ResponseCrypto.buildStatusResponse(-3002);
        }

        return s9;
    }

    private String manageRoom(JSONObject requestJO) throws Exception {
        String s9;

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

                        s9 = ResponseCrypto.buildResponse(bLManageRoomResult.getStatus(), map);
                    } else {
                        s9 = ResponseCrypto.buildStatusResponse(bLManageRoomResult.getStatus());
                    }
                } else {
                    s9 = null;
                }
            } else {
                s9 = ResponseCrypto.buildStatusResponse(-3002);
            }
        } else {
            s9 = ResponseCrypto.buildStatusResponse(-3002);
        }

        return s9;
    }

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

    private String getCurrentFamilyId(){
        return currentFamilyId;
    }

    private String getCurrentFamilyVersion(){
        return currentFamilyVersion;
    }
}
