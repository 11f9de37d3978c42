/*
 * Drives the new-user guide dialogs and the checks that decide them. Guide text is fetched from
 * the app service by a toast key, with escaped newlines turned into real ones. The text is shown
 * in GuideMsgNormalDialog or in GuideMsgDialog, which uses a countdown. Most dialogs are gated by
 * shown flags in DeviceSettingCacheHelper. The contact and call-history checks report through
 * ICallBack with a success flag. The rename flow runs in order: a cached pending name for the
 * current device, then a device-type check, then the rename dialog, and when that dialog's
 * listener fires, a call-history check that may open the video call settings page.
 */
package com.qualerix.mobile.appbase.widget.guide.dialog.helper;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.qualerix.mobile.appbase.R;
import com.qualerix.mobile.appbase.widget.guide.dialog.GuideModifyDeviceNameDialog;
import com.qualerix.mobile.appbase.widget.guide.dialog.GuideMsgDialog;
import com.qualerix.mobile.appbase.widget.guide.dialog.GuideMsgNormalDialog;
import com.qualerix.mobile.base.callback.RKCallback;
import com.qualerix.mobile.base.env.APPEnv;
import com.qualerix.mobile.core.account.RKAccountCenter;
import com.qualerix.mobile.core.device.RKDeviceCenter;
import com.qualerix.mobile.core.device.model.RKDevice;
import com.qualerix.mobile.lib.base.http.HttpRequest;
import com.qualerix.mobile.lib.base.util.CollectionUtils;
import com.qualerix.mobile.lib.base.util.Logger;
import com.qualerix.mobile.lib.entity.bean.settings.CheckDeviceInfoBean;
import com.qualerix.mobile.lib.xbase.media.helper.CallHistoryBean;
import com.qualerix.mobile.lib.xbase.media.helper.CheckDeviceHelper;
import com.qualerix.mobile.lib.xbase.media.helper.ContactPebbleList;
import com.qualerix.mobile.lib.xbase.media.helper.Contacts;
import com.qualerix.mobile.lib.xbase.media.helper.DeviceContactHelper;
import com.qualerix.mobile.lib.xbase.storage.DeviceSettingCacheHelper;
import com.qualerix.mobile.network.http.callback.HttpCallback;
import com.qualerix.mobile.router.Router;

import java.util.ArrayList;
import java.util.List;

/**
 * 新用户引导弹窗提示（供各业务页面调用）
 */
public class GuideNewUserHelper {

    public static final String DEVICETYPEID_EVA = "B8BEA850058249FC8401BFF12A31430B";

    private GuideNewUserHelper() {
    }

    /**
     * Holder is loaded on the first instance() call, and class initialization runs once, so every
     * caller gets the same helper.
     */
    private static final class Holder {
        public static final GuideNewUserHelper INSTANCE = new GuideNewUserHelper();
    }

    public static GuideNewUserHelper instance() {
        return Holder.INSTANCE;
    }


    /**
     * http请求接口获取引导弹窗信息
     */
    public void getGuideToast(String toastKey, RKCallback<String> callback) {
        // Sends a GET to the app service URL plus "/v2/guide/toast/" and the key, for example
        // "start_call", and delivers both outcomes on the UI thread so callers can show dialogs
        // directly.
        HttpRequest.get()
                .url(APPEnv.Companion.getAppServiceUrl() + "/v2/guide/toast/" + toastKey)
                .callbackOnUiThread()
                .build()
                .enqueue(String.class, new HttpCallback<String>() {
                    @Override
                    public void onSucceed(String response) {
                        // The text may carry the two characters backslash and n; each pair becomes
                        // a real line break, so "a\nb" as sent turns into two lines.
                        if (response.contains("\\n")) {
                            response = response.replace("\\n", "\n");
                        }
                        callback.onSucceed(response);
                    }

                    @Override
                    public void onFailed(String errorCode, String errorMsg) {
                        Logger.e("GuideNewUserHelper getGuideToast errorCode=" + errorCode + " ;errorMsg=" + errorMsg);
                        // Failures are logged and passed on unchanged, and no dialog is shown for
                        // them.
                        callback.onFailed(errorCode, errorMsg);
                    }
                });
    }


    /**
     * 检测当前设备是否有通讯录数据
     * 通讯录不能有自己
     */
    public void checkHasContacts(ICallBack<Boolean> callBack) {
        DeviceContactHelper.getInstance().getContactsList(new RKCallback<JsonObject>() {
            @Override
            public void onSucceed(JsonObject result) {
                // Stays false when the JSON is null or the list is empty.
                boolean hasContacts = false;
                if (!result.isJsonNull()) {
                    Gson gson = new Gson();
                    ContactPebbleList listBean = gson.fromJson(result, ContactPebbleList.class);
                    List<Contacts> contacts = listBean.getContacts();
                    if (!CollectionUtils.isEmpty(contacts)) {
                        // 通讯录中不能有自己
                        String accountId = RKAccountCenter.Companion.getInstance().getUserId();
                        // With an empty user id nothing can be excluded, so any non-empty list
                        // already counts as having contacts. With id "u1", a list holding only
                        // null entries or contacts with id "u1" gives false, and any other contact
                        // gives true.
                        hasContacts = TextUtils.isEmpty(accountId);
                        for (Contacts contact : contacts) {
                            if (contact == null) {
                                continue;
                            }
                            if (TextUtils.equals(accountId, contact.getAccountId())) {
                                continue;
                            }
                            hasContacts = true;
                            break;
                        }
                    }
                }
                Logger.e("GuideNewUserHelper checkHasContacts:-> hascontact=" + hasContacts);
                if (callBack != null) {
                    // The second argument is true because the lookup worked, even when the answer
                    // is false.
                    callBack.onResult(hasContacts, true);
                }
            }

            @Override
            public void onFailed(String errorCode, String errorMsg) {
                if (callBack != null) {
                    // (false, false) tells callers the answer is unknown rather than "no
                    // contacts".
                    callBack.onResult(false, false);
                }
                Logger.e("GuideNewUserHelper checkHasContacts:-> ecode=" + errorCode + " emsg=" + errorMsg);
            }
        });
    }


    /**
     * 检测当前设备是否有视频通话呼出记录（isOut == true）
     */
    public void checkHasOutCallHistoryRecord(ICallBack<Boolean> callBack) {
        fetchCallHistoryRecord(new RKCallback<CallHistoryBean>() {
            @Override
            public void onSucceed(CallHistoryBean bean) {
                List<CallHistoryBean.Records> records = bean.getRecords();
                boolean hasRecord = false;
                // Stops at the first non-null record whose isOut() is true, so one outgoing call
                // is enough.
                if (!CollectionUtils.isEmpty(records)) {
                    for (CallHistoryBean.Records record : records) {
                        if (record == null) {
                            continue;
                        }
                        if (record.isOut()) {
                            Logger.i("GuideNewUserHelper checkHasOutCallHistoryRecord:-> " + " has out callhistory");
                            hasRecord = true;
                            break;
                        }
                    }
                }
                if (callBack != null) {
                    callBack.onResult(hasRecord, true);
                }
            }

            @Override
            public void onFailed(String errorCode, String errorMsg) {
                Logger.d("GuideNewUserHelper checkHasOutCallHistoryRecord:-> onFailed ecode=" + errorCode + " emsg=" + errorMsg);
                if (callBack != null) {
                    // A failed fetch reports (false, false), so callers can tell it apart from "no
                    // outgoing calls", which is (false, true).
                    callBack.onResult(false, false);
                }
            }
        });
    }

    /**
     * Converts the raw call-history JSON into CallHistoryBean with Gson and hands it on. A failure
     * passes the error code and message through, and a null callback is allowed.
     */
    public void fetchCallHistoryRecord(RKCallback<CallHistoryBean> callBack) {
        DeviceContactHelper.getInstance().getCallhistory(new HttpCallback<JsonObject>() {

            @Override
            public void onSucceed(JsonObject result) {
                Gson gson = new Gson();
                CallHistoryBean bean = gson.fromJson(result, CallHistoryBean.class);
                if (callBack != null) {
                    callBack.onSucceed(bean);
                }
            }

            @Override
            public void onFailed(String errorCode, String errorMsg) {
                Logger.d("GuideNewUserHelper checkHasOutCallHistoryRecord:-> onFailed ecode=" + errorCode + " emsg=" + errorMsg);
                if (callBack != null) {
                    callBack.onFailed(errorCode, errorMsg);
                }
            }
        });
    }


    /**
     * 当前设备有本地保存的待修改名称时，弹出修改设备名称引导弹窗
     */
    public void checkHasUnModifyNameOfDeviceDialog(Context context) {
        // With no current device, there is nothing to rename and no dialog is shown.
        RKDevice currentDevice = RKDeviceCenter.Companion.getInstance().getCurrentDevice();
        if (currentDevice == null) {
            Logger.d("checkHasUnModifyNameOfDeviceDialog: current device is null");
            return;
        }
        String currentDeviceId = currentDevice.getId();
        String deviceTypeId = currentDevice.getDeviceTypeId();
        // A pending name is stored per device id and type id, and an empty value means nothing is
        // pending.
        String modifyOfDevice = DeviceSettingCacheHelper.getInstance().getModifyNameOfDevice(currentDeviceId, deviceTypeId);
        if (!TextUtils.isEmpty(modifyOfDevice)) {
            showGuideModifyDeviceNameDialog(context, currentDeviceId, deviceTypeId, modifyOfDevice);
        }
        // Logged in both cases, the value is empty when no dialog was shown.
        Logger.d("checkHasUnModifyNameOfDeviceDialog:->hasUnModifyNameDevice=" + modifyOfDevice);
    }


    /**
     * 本地保存设备名称
     */
    public void saveModifyName(String deviceId, String deviceTypeId, String videoName) {
        // Stores the name that checkHasUnModifyNameOfDeviceDialog later uses to show the rename
        // dialog.
        DeviceSettingCacheHelper.getInstance().modifyNameOfDevice(deviceId, deviceTypeId, videoName);
    }

    /**
     * 本地删除设备名称
     */
    public void clearModifyName(String deviceId, String deviceTypeId) {
        // Writing an empty string clears the pending name, so checkHasUnModifyNameOfDeviceDialog
        // shows nothing for this device.
        DeviceSettingCacheHelper.getInstance().modifyNameOfDevice(deviceId, deviceTypeId, "");
    }


    /**
     * 修改设备名称引导弹窗
     */
    public void showGuideModifyDeviceNameDialog(Context context, String deviceId, String deviceTypeId) {
        // Opens the rename dialog without a stored name.
        showGuideModifyDeviceNameDialog(context, deviceId, deviceTypeId, null);
    }

    public void showGuideModifyDeviceNameDialog(Context context, String deviceId, String deviceTypeId, String modifyName) {
        List<String> deviceTypeIdList = new ArrayList<>();
        deviceTypeIdList.add(deviceTypeId);
        // The device type is checked as a one-item list, and the dialog appears only when the
        // result contains that same type id. A null result, another type or a failed check shows
        // nothing and only logs.
        CheckDeviceHelper.get().checkDeviceType(deviceTypeIdList, new RKCallback<CheckDeviceInfoBean>() {
            @Override
            public void onSucceed(CheckDeviceInfoBean info) {
                if (info != null && info.hasDeviceTypeId(deviceTypeId)) {
                    GuideModifyDeviceNameDialog.newBuilder()
                            .with(context)
                            .device(deviceId, deviceTypeId)
                            .listener(() -> GuideNewUserHelper.this.checkHasOutCallHistoryRecord(context))
                            .name(modifyName)
                            .build()
                            .show();
                    Logger.d("showGuideModifyDeviceNameDialog:checkDeviceType has device");
                } else {
                    Logger.d("showGuideModifyDeviceNameDialog:checkDeviceType has no device");
                }

            }

            @Override
            public void onFailed(String errorCode, String errorMsg) {
                Logger.d("showGuideModifyDeviceNameDialog:checkDeviceType ec=" + errorCode + " em=" + errorMsg);
            }
        });
    }

    /**
     * Unlike the public overload, this one acts on the answer itself. Only a successful lookup
     * with no outgoing call opens the video call settings route. A failed lookup opens nothing.
     */
    private void checkHasOutCallHistoryRecord(Context context) {
        instance().checkHasOutCallHistoryRecord((hasOut, succeed) -> {
            if (succeed && !hasOut) {
                // 没有呼出记录时跳转视频通话设置页
                new Router.Builder(context, "qualerix://settings/video_call").start();
            }
            Logger.d("checkHasOutCallHistoryRecord:-> succeed=" + succeed + " hasout=" + hasOut);
        });
    }


    /**
     * 开始通话引导弹窗
     */
    public void showGuideStartCallDialog(Context context) {
        // Once the completed flag is set, this returns before any request, so no text is fetched.
        // The flag is not written in this method.
        if (DeviceSettingCacheHelper.getInstance().hasShowCompleted()) {
            return;
        }
        instance().getGuideToast("start_call", new RKCallback<String>() {
            @Override
            public void onSucceed(String result) {
                // The download hint is hidden and the start-call icon is used.
                GuideMsgNormalDialog.newBuilder()
                        .with(context)
                        .setContent(result)
                        .hideDownloadTip(true)
                        .setContentIcon(R.drawable.ic_guide_start_call)
                        .actionListener(null)
                        .build()
                        .show();
            }

            @Override
            public void onFailed(String errorCode, String errorMsg) {
                Logger.e("GuideNewUserHelper getGuideToast[start_call]: onFailed-> ecode=" + errorCode + " emsg=" + errorMsg);
            }
        });
    }

    public void showGuideAddContactDialog(Context context) {
        // The add-contact guide shows at most once per stored flag.
        if (DeviceSettingCacheHelper.getInstance().hasShowAddContact()) {
            return;
        }
        instance().getGuideToast("add_contact", new RKCallback<String>() {
            @Override
            public void onSucceed(String result) {
                GuideMsgNormalDialog.newBuilder()
                        .with(context)
                        .hideDownloadTip(false)
                        .setContentIcon(R.drawable.ic_guide_add_contact)
                        .setContent(result)
                        .actionListener(null)
                        .build()
                        .show();
                // The flag is set only after a dialog was shown, so a failed text fetch leaves it
                // unset and the next call tries again.
                DeviceSettingCacheHelper.getInstance().setHasShowAddContact(true);
            }

            @Override
            public void onFailed(String errorCode, String errorMsg) {
                Logger.e("GuideNewUserHelper getGuideToast[add_contact]: onFailed-> ecode=" + errorCode + " emsg=" + errorMsg);
            }
        });
    }


    public void showGuideAddContactSuccessDialog(Context context) {
        if (DeviceSettingCacheHelper.getInstance().hasShowAddContactSuccess()) {
            return;
        }
        instance().getGuideToast("add_contact_success", new RKCallback<String>() {
            @Override
            public void onSucceed(String result) {
                // A ten-second countdown closes this dialog by itself if the button is not
                // pressed.
                GuideMsgDialog.newBuilder()
                        .with(context)
                        .setContent(result)
                        .countDown(10)
                        .actionListener(null)
                        .build().show();
                // As with the add-contact guide, the flag is written only on success, so failures
                // retry on the next call.
                DeviceSettingCacheHelper.getInstance().setHasShowAddContactSuccess(true);
            }

            @Override
            public void onFailed(String errorCode, String errorMsg) {
                Logger.e("GuideNewUserHelper getGuideToast[add_contact_success]: onFailed-> ecode=" + errorCode + " emsg=" + errorMsg);
            }
        });
    }


    /**
     * result holds the answer, and success tells whether the lookup worked. Callers should trust
     * result only when success is true, because failures report false for both.
     */
    public interface ICallBack<T> {
        void onResult(T result, boolean success);
    }
}
