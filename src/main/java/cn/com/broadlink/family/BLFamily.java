package cn.com.broadlink.family;

import cn.com.broadlink.base.BLAccountLoginListener;
import cn.com.broadlink.base.BLApiUrls;
import cn.com.broadlink.base.BLBaseResult;
import cn.com.broadlink.family.params.BLFamilyDeviceInfo;
import cn.com.broadlink.family.params.BLFamilyElectricityInfo;
import cn.com.broadlink.family.params.BLFamilyInfo;
import cn.com.broadlink.family.params.BLFamilyModuleInfo;
import cn.com.broadlink.family.params.BLFamilyRoomInfo;
import cn.com.broadlink.family.params.BLPrivateData;
import cn.com.broadlink.family.result.BLAllFamilyInfoResult;
import cn.com.broadlink.family.result.BLDefineRoomTypeResult;
import cn.com.broadlink.family.result.BLFamilyBaseInfoListResult;
import cn.com.broadlink.family.result.BLFamilyConfigedDevicesResult;
import cn.com.broadlink.family.result.BLFamilyElectricityInfoResult;
import cn.com.broadlink.family.result.BLFamilyIdListGetResult;
import cn.com.broadlink.family.result.BLFamilyInfoResult;
import cn.com.broadlink.family.result.BLFamilyInviteQrcodeGetResult;
import cn.com.broadlink.family.result.BLFamilyInvitedQrcodePostResult;
import cn.com.broadlink.family.result.BLFamilyMemberInfoGetResult;
import cn.com.broadlink.family.result.BLManageRoomResult;
import cn.com.broadlink.family.result.BLModuleControlResult;
import cn.com.broadlink.family.result.BLPrivateDataIdResult;
import cn.com.broadlink.family.result.BLPrivateDataResult;

import java.io.File;
import java.util.List;
import java.util.Map;

/**
 * <h3>The BLFamily class describes the BLFamily</h3>
 *
 * <p>
 * Apis interface used for family operation.
 * </p>
 *
 */
public final class BLFamily {

    /**
     * No instances; every entry point is static and delegates to the single shared FamilyImpl.
     */
    private BLFamily() {
    }

    /**
     * Null until init runs. Every method below dereferences it, so calling any of them first
     * throws NullPointerException.
     */
    private static FamilyImpl mFamilyImpl;

    /**
     * Initialize the FamilyImpl
     * 
     * @param appid
     * @param secret
     */
    public static void init(String appid, String secret) {
        // Repeated init calls reuse the same instance. State set on it earlier, such as login info
        // or the current family id, is kept while appid and secret are replaced.
        if (mFamilyImpl == null) {
            mFamilyImpl = new FamilyImpl();
        }
        FamilyImpl familyImpl = mFamilyImpl;
        familyImpl.secret = secret;
        familyImpl.appId = appid;
        // The accessor's secret is copied from the implementation only after the new secret is
        // assigned above. Swapping these steps would give the accessor the previous secret.
        familyImpl.httpAccessor = FamilyHttpAccessor.getInstance();
        familyImpl.httpAccessor.secret = familyImpl.secret;
    }

    /**
     * Returns null if init has not run yet.
     */
    public static BLAccountLoginListener getLoginListener() {
        return mFamilyImpl;
    }

    /**
     * Only stores the id on the shared instance; nothing is sent to the server here.
     */
    public static void setCurrentFamilyId(String familyId) {
        mFamilyImpl.currentFamilyId = familyId;
    }

    /**
     * Post data to the server
     * 
     * @param path 上传数据地址
     * @param params
     * @param body 上传数据json字符串
     * @return
     */
    public static String familyHttpPost(String path, Map<String, String> params, String body) {
        // Login info is read from the shared instance at call time, so the request carries
        // whichever login is current then. A null path throws NullPointerException at the scheme
        // check.
        FamilyImpl familyImpl = mFamilyImpl;
        // A path without http(s) scheme is resolved against the family service url
        String url = !path.startsWith("http://") && !path.startsWith("https://") ? BLApiUrls.Family.getFamilyCommonUrl(path) : path;
        return familyImpl.httpAccessor.post(url, params, body, familyImpl.loginInfo);
    }

    public static String familyMutipartPost(String path, Map<String, String> params, String body, File file) {
        FamilyImpl familyImpl = mFamilyImpl;
        String url = !path.startsWith("http://") && !path.startsWith("https://") ? BLApiUrls.Family.getFamilyCommonUrl(path) : path;
        return familyImpl.httpAccessor.multipartPost(url, params, body, file, familyImpl.loginInfo);
    }

    /**
     * Create new family
     * 
     * @param familyInfo
     * @param familyIconFile 家庭图标
     * @return
     */
    public static BLFamilyInfoResult createNewFamily(BLFamilyInfo familyInfo, File familyIconFile) {

        // The icon file travels with the family info in one call, so creation and icon upload are
        // not split here.
        return mFamilyImpl.createNewFamily(familyInfo, familyIconFile);
    }

    public static BLFamilyInfoResult createDefaultFamily(String loginSession, String nickname, String deviceId, String loginUserId) {

        return mFamilyImpl.createDefaultFamily(loginSession, nickname, deviceId, loginUserId);
    }

    /**
     * Get familyIdListInfo belong to current logined user
     * 
     * @return
     */
    public static BLFamilyIdListGetResult queryLoginUserFamilyIdList() {
        return mFamilyImpl.queryLoginUserFamilyIdList();
    }

    /**
     * Get familyBaseInfo belong to current logined user
     * 
     * @return
     */
    public static BLFamilyBaseInfoListResult queryLoginUserFamilyBaseInfoList() {
        return mFamilyImpl.queryLoginUserFamilyBaseInfoList();
    }

    /**
     * Takes an array of ids, unlike the list-based methods below; the ids can come from
     * queryLoginUserFamilyIdList.
     */
    public static BLAllFamilyInfoResult queryAllFamilyInfos(String[] familyIds) {
        return mFamilyImpl.queryAllFamilyInfos(familyIds);
    }

    /**
     * Modify Familyinfo
     * 
     * @return
     */
    public static BLFamilyInfoResult modifyFamilyInfo(BLFamilyInfo familyInfo) {
        return mFamilyImpl.modifyFamilyInfo(familyInfo);
    }

    /**
     * Modify familyIcon
     * 
     * @param familyInfo
     * @param iconFile
     * @return
     */
    public static BLFamilyInfoResult modifyFamilyIcon(BLFamilyInfo familyInfo, File iconFile) {
        return mFamilyImpl.modifyFamilyIcon(familyInfo, iconFile);
    }

    /**
     * Delete familyinfo
     * 
     * @param familyId
     * @param sessionId
     * @return 删除结果
     */
    public static BLBaseResult delFamily(String familyId, String sessionId) {
        // Session id is passed explicitly here and in the room and module methods, rather than
        // read from the shared instance.
        return mFamilyImpl.delFamily(familyId, sessionId);
    }

    /**
     * Get system predefined room types
     * 
     * @return
     */
    public static BLDefineRoomTypeResult getSystemPreDefineRoomTypes() {

        return mFamilyImpl.getSystemPreDefineRoomTypes();
    }

    /**
     * Manage Family Room
     * 
     * @param familyId
     * @param sessionId
     * @param roomInfoList
     * @return
     */
    public static BLManageRoomResult manageFamilyRooms(String familyId, String sessionId, List<BLFamilyRoomInfo> roomInfoList) {

        return mFamilyImpl.manageFamilyRooms(familyId, sessionId, roomInfoList);
    }

    /**
     * Get Family Qr code for friend to scan to join the family.
     * 
     * @param familyId
     * @return
     */
    public static BLFamilyInviteQrcodeGetResult getFamilyInviteQrCode(String familyId) {

        return mFamilyImpl.getFamilyInviteQrCode(familyId);
    }

    /**
     * Post the scaned QR to get the family summary before join in family
     * 
     * @param qrcode
     * @return family summary
     */
    public static BLFamilyInvitedQrcodePostResult postScanFamilyInviteQrcode(String qrcode) {
        return mFamilyImpl.postScanFamilyInviteQrcode(qrcode);
    }

    /**
     * Join in family with QR code scaned
     * 
     * @param qrcode
     * @return
     */
    public static BLBaseResult joinFamilyWithQrcode(String qrcode) {
        return mFamilyImpl.joinFamilyWithQrcode(qrcode);
    }

    /**
     * Current logined user join in family, call this api after postScanFamilyInviteQrcode and get the family summary.
     * 
     * @param familyId
     * @return 家庭加入结果
     */
    public static BLBaseResult joinFamily(String familyId) {
        // Meant to follow postScanFamilyInviteQrcode, which returns the family summary whose id is
        // passed here.
        return mFamilyImpl.joinFamily(familyId);
    }

    /**
     * Current logined user quit family.
     * 
     * @param familyId
     * @return
     */
    public static BLBaseResult quiteFamily(String familyId) {
        return mFamilyImpl.quiteFamily(familyId);
    }

    /**
     * Familyadmin delete familymembers
     * 
     * @param familyId
     * @param deletedIds
     * @return
     */
    public static BLBaseResult deleteFamilyMembers(String familyId, List<String> deletedIds) {
        return mFamilyImpl.deleteFamilyMembers(familyId, deletedIds);
    }

    /**
     * Get Family MemberInfo
     * 
     * @param familyId
     * @return
     */
    public static BLFamilyMemberInfoGetResult getFamilyMemberInfos(String familyId) {

        return mFamilyImpl.getFamilyMemberInfos(familyId);
    }

    /**
     * Check whether devices already belong to a family.
     * 
     * @param deviceIdList
     * @return
     */
    public static BLFamilyConfigedDevicesResult chargeDevicesHavaFamilyConfiged(List<String> deviceIdList) {
        return mFamilyImpl.chargeDevicesHavaFamilyConfiged(deviceIdList);
    }

    /**
     * Current logined user remove device from family
     * 
     * @param familyId
     * @param sessionId
     * @param deviceId
     * @return 家庭删除设备结果
     */
    public static BLBaseResult removeDeviceFromFamily(String familyId, String sessionId, String deviceId) {
        return mFamilyImpl.removeDeviceFromFamily(familyId, sessionId, deviceId);
    }

    /**
     * Add module to family
     * 
     * @param moduleInfo
     * @param familyInfo
     * @param phyDeviceInfo
     * @param slaveDeviceInfo
     * @return
     */
    public static BLModuleControlResult addModuleToFamily(BLFamilyModuleInfo moduleInfo,
            BLFamilyInfo familyInfo, BLFamilyDeviceInfo phyDeviceInfo, BLFamilyDeviceInfo slaveDeviceInfo) {

        // Both the physical and the slave device info are forwarded together with the module and
        // family info in one call.
        return mFamilyImpl.addModuleToFamily(moduleInfo, familyInfo, phyDeviceInfo, slaveDeviceInfo);
    }

    /**
     * Del module from family
     * 
     * @param familyId
     * @param sessionId
     * @param moduleId
     * @return
     */
    public static BLModuleControlResult delModuleFromFamily(String familyId, String sessionId, String moduleId) {

        return mFamilyImpl.delModuleFromFamily(familyId, sessionId, moduleId);
    }

    /**
     * Modify module in family
     * 
     * @param familyModuleInfo
     * @param familyId
     * @param sessionId
     * @return
     */
    public static BLModuleControlResult modifyModuleFromFamily(BLFamilyModuleInfo familyModuleInfo, String familyId, String sessionId) {
        return mFamilyImpl.modifyModuleFromFamily(familyModuleInfo, familyId, sessionId);
    }

    /**
     * Modify module flag
     * 
     * @param familyId
     * @param flag
     * @param moduleId
     * @param sessionId
     * @return
     */
    public static BLModuleControlResult modifyModuleFlagFromFamily(String familyId, int flag, String moduleId, String sessionId) {

        return mFamilyImpl.modifyModuleFlagFromFamily(familyId, flag, moduleId, sessionId);
    }

    /**
     * Move module with room
     * 
     * @param familyId
     * @param sessionId
     * @param roomIndex
     * @param moduleId
     * @return
     */
    public static BLModuleControlResult moveModuleRoomFromFamily(String familyId,
            String sessionId, String roomIndex, String moduleId) {
        return mFamilyImpl.moveModuleRoomFromFamily(familyId, sessionId, roomIndex, moduleId);
    }

    /**
     * Rename module and move it to another room
     * 
     * @param moduleInfo
     * @param familyId
     * @param sessionId
     * @param moduleRoomId
     * @return
     */
    public static BLModuleControlResult modifyAndMoveModuleFromFamily(BLFamilyModuleInfo moduleInfo, String familyId,
            String sessionId, String moduleRoomId) {

        return mFamilyImpl.modifyAndMoveModuleFromFamily(moduleInfo, familyId, sessionId, moduleRoomId);
    }

    /**
     * Query family peak-valley electricity info
     * 
     * @return
     */
    public static BLFamilyElectricityInfoResult queryFamilyPeakValleyElectricityInfo() {

        return mFamilyImpl.queryFamilyPeakValleyElectricityInfo();
    }

    /**
     * Config family peak-valley electricity info
     * 
     * @param electricityInfo
     * @return
     */
    public static BLFamilyElectricityInfoResult configFamilyPeakValleyElectricityInfo(
            BLFamilyElectricityInfo electricityInfo) {
        return mFamilyImpl.configFamilyPeakValleyElectricityInfo(electricityInfo);
    }

    /**
     * Get id for private data information
     * 
     * @return
     */
    public static BLPrivateDataIdResult getFamilyPrivateDataId() {
        return mFamilyImpl.getFamilyPrivateDataId();
    }

    /**
     * Update private data
     * 
     * @param list
     *        privateDataList
     * @return
     */
    public static BLPrivateDataResult updateFamilyPrivateData(List<BLPrivateData> list) {
        return mFamilyImpl.updateFamilyPrivateData(list);
    }

    /**
     * Delete private data
     * 
     * @param list
     *        privateDataList
     * @return
     */
    public static BLBaseResult deleteFamilyPrivateData(List<BLPrivateData> list) {
        return mFamilyImpl.deleteFamilyPrivateData(list);
    }

    /**
     * Query family private data
     * 
     * @param type
     * @return
     */
    public static BLPrivateDataResult queryFamilyPrivateData(String type) {
        return mFamilyImpl.queryFamilyPrivateData(type);
    }

}
