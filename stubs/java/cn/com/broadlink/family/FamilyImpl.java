// Stand-in for cn.com.broadlink.family.FamilyImpl (BroadLink SDK): the BroadLink cloud's family service, which
// answers signed-in users only. The account stand-in signs no one in, so every call is refused with the
// status the family cloud gives for the current sign-in (FamilyHttpAccessor): -1000 without one, -1009 for a
// session it did not issue.
package cn.com.broadlink.family;

import cn.com.broadlink.base.BLAccountLoginListener;
import cn.com.broadlink.base.BLBaseResult;
import cn.com.broadlink.base.BLLoginResult;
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

final class FamilyImpl implements BLAccountLoginListener {

    String appId;
    String secret;
    FamilyHttpAccessor httpAccessor;
    volatile BLLoginResult loginInfo;
    String currentFamilyId;

    @Override
    public void onLogin(BLLoginResult result) {
        loginInfo = result;
    }

    private <T extends BLBaseResult> T refuse(T result) {
        int status = FamilyHttpAccessor.statusFor(loginInfo);
        return result.answer(status, FamilyHttpAccessor.messageFor(status));
    }

    BLFamilyInfoResult createNewFamily(BLFamilyInfo familyInfo, File iconFile) {
        return refuse(new BLFamilyInfoResult());
    }

    BLFamilyInfoResult createDefaultFamily(String loginSession, String nickname, String deviceId, String loginUserId) {
        return refuse(new BLFamilyInfoResult());
    }

    BLFamilyIdListGetResult queryLoginUserFamilyIdList() {
        return refuse(new BLFamilyIdListGetResult());
    }

    BLFamilyBaseInfoListResult queryLoginUserFamilyBaseInfoList() {
        return refuse(new BLFamilyBaseInfoListResult());
    }

    BLAllFamilyInfoResult queryAllFamilyInfos(String[] familyIds) {
        return refuse(new BLAllFamilyInfoResult());
    }

    BLFamilyInfoResult modifyFamilyInfo(BLFamilyInfo familyInfo) {
        return refuse(new BLFamilyInfoResult());
    }

    BLFamilyInfoResult modifyFamilyIcon(BLFamilyInfo familyInfo, File iconFile) {
        return refuse(new BLFamilyInfoResult());
    }

    BLBaseResult delFamily(String familyId, String version) {
        return refuse(new BLBaseResult());
    }

    BLDefineRoomTypeResult getSystemPreDefineRoomTypes() {
        return refuse(new BLDefineRoomTypeResult());
    }

    BLManageRoomResult manageFamilyRooms(String familyId, String version, List<BLFamilyRoomInfo> rooms) {
        return refuse(new BLManageRoomResult());
    }

    BLFamilyInviteQrcodeGetResult getFamilyInviteQrCode(String familyId) {
        return refuse(new BLFamilyInviteQrcodeGetResult());
    }

    BLFamilyInvitedQrcodePostResult postScanFamilyInviteQrcode(String qrcode) {
        return refuse(new BLFamilyInvitedQrcodePostResult());
    }

    BLBaseResult joinFamilyWithQrcode(String qrcode) {
        return refuse(new BLBaseResult());
    }

    BLBaseResult joinFamily(String familyId) {
        return refuse(new BLBaseResult());
    }

    BLBaseResult quiteFamily(String familyId) {
        return refuse(new BLBaseResult());
    }

    BLBaseResult deleteFamilyMembers(String familyId, List<String> memberIds) {
        return refuse(new BLBaseResult());
    }

    BLFamilyMemberInfoGetResult getFamilyMemberInfos(String familyId) {
        return refuse(new BLFamilyMemberInfoGetResult());
    }

    BLFamilyConfigedDevicesResult chargeDevicesHavaFamilyConfiged(List<String> deviceIds) {
        return refuse(new BLFamilyConfigedDevicesResult());
    }

    BLBaseResult removeDeviceFromFamily(String familyId, String version, String deviceId) {
        return refuse(new BLBaseResult());
    }

    BLModuleControlResult addModuleToFamily(BLFamilyModuleInfo moduleInfo, BLFamilyInfo familyInfo, BLFamilyDeviceInfo device, BLFamilyDeviceInfo subDevice) {
        return refuse(new BLModuleControlResult());
    }

    BLModuleControlResult delModuleFromFamily(String familyId, String version, String moduleId) {
        return refuse(new BLModuleControlResult());
    }

    BLModuleControlResult modifyModuleFromFamily(BLFamilyModuleInfo moduleInfo, String familyId, String version) {
        return refuse(new BLModuleControlResult());
    }

    BLModuleControlResult modifyModuleFlagFromFamily(String familyId, int flag, String moduleId, String version) {
        return refuse(new BLModuleControlResult());
    }

    BLModuleControlResult moveModuleRoomFromFamily(String familyId, String version, String roomId, String moduleId) {
        return refuse(new BLModuleControlResult());
    }

    BLModuleControlResult modifyAndMoveModuleFromFamily(BLFamilyModuleInfo moduleInfo, String familyId, String version, String roomId) {
        return refuse(new BLModuleControlResult());
    }

    BLFamilyElectricityInfoResult queryFamilyPeakValleyElectricityInfo() {
        return refuse(new BLFamilyElectricityInfoResult());
    }

    BLFamilyElectricityInfoResult configFamilyPeakValleyElectricityInfo(BLFamilyElectricityInfo info) {
        return refuse(new BLFamilyElectricityInfoResult());
    }

    BLPrivateDataIdResult getFamilyPrivateDataId() {
        return refuse(new BLPrivateDataIdResult());
    }

    BLPrivateDataResult updateFamilyPrivateData(List<BLPrivateData> list) {
        return refuse(new BLPrivateDataResult());
    }

    BLBaseResult deleteFamilyPrivateData(List<BLPrivateData> list) {
        return refuse(new BLBaseResult());
    }

    BLPrivateDataResult queryFamilyPrivateData(String type) {
        return refuse(new BLPrivateDataResult());
    }
}
