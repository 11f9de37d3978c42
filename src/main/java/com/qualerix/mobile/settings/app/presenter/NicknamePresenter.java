/*
 * Validates a new device nickname, checks it against the aliases in the device's contact list, and
 * only then sends the rename request, reporting each outcome to the bound DeviceNickActivity
 * through toasts and the loading dialog. Control runs from updateNickname to checkNickName's
 * contact fetch and then to modifyDeviceName's update call, and a failure at any stage stops the
 * chain. On success the activity gets result code 1001 with the new nick under the key deviceNick
 * and closes.
 */
package com.qualerix.mobile.settings.app.presenter;

import android.content.Intent;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.qualerix.mobile.base.callback.RKCallback;
import com.qualerix.mobile.core.account.RKAccountCenter;
import com.qualerix.mobile.core.device.RKDeviceCenter;
import com.qualerix.mobile.core.device.RKDeviceCenterExt;
import com.qualerix.mobile.lib.base.util.CollectionUtils;
import com.qualerix.mobile.lib.base.util.Logger;
import com.qualerix.mobile.lib.base.util.StringUtils;
import com.qualerix.mobile.lib.xbase.media.helper.ContactPebbleList;
import com.qualerix.mobile.lib.xbase.media.helper.Contacts;
import com.qualerix.mobile.lib.xbase.media.helper.DeviceContactHelper;
import com.qualerix.mobile.settings.app.R;
import com.qualerix.mobile.settings.app.activity.DeviceNickActivity;
import com.qualerix.mobile.viewcomponent.mvp.QualerixActivityPresenter;

import java.util.List;

/**
 * <p>
 * Nick name presenter
 */
public class NicknamePresenter extends QualerixActivityPresenter<DeviceNickActivity> {

    public NicknamePresenter(DeviceNickActivity deviceNickActivity) {
        super(deviceNickActivity);
    }

    @RequiresApi(api = Build.VERSION_CODES.N)
    public void updateNickname(String deviceId, String deviceTypeId, String nickName) {
        if (TextUtils.isEmpty(deviceId) || TextUtils.isEmpty(deviceTypeId)) {
            Logger.i("updateNickname deviceId or deviceTypeId is empty");
            getActivity().hideLoadingDialog();
            getActivity().showToastShort(R.string.settings_nickname_no_device_id);
            return;
        }
        if (TextUtils.isEmpty(nickName)) {
            getActivity().hideLoadingDialog();
            getActivity().showToastShort(R.string.settings_nickname_no_username);
            return;
        }
        // Reached only with a non-empty name, so isNickNameValid's format and length rule decides
        // here.
        if (!isNickNameValid(nickName)) {
            getActivity().hideLoadingDialog();
            getActivity().showToastShort("你输入的名称不合法");
            return;
        }
        checkNickName(deviceId, deviceTypeId, nickName);
    }

    /**
     * A name passes only if it is non-empty, StringUtils.containZhEnNum accepts it, and it has at
     * most 10 chars. Length counts UTF-16 units, so a 10-char name passes and an 11-char one
     * fails.
     */
    private boolean isNickNameValid(String nickName) {
        if (TextUtils.isEmpty(nickName) || !StringUtils.containZhEnNum(nickName) || nickName.length() > 10) {
            return false;
        } else return true;
    }

    /**
     * Both callbacks check isActivityBind first and return without touching the activity when it
     * is no longer bound, since the request can outlive the screen.
     */
    private void modifyDeviceName(String deviceId, String deviceTypeId, String nickName) {
        getActivity().showLoadingDialog(false);
        RKDeviceCenterExt.updateNick(RKDeviceCenter.Companion.getInstance(), deviceId, deviceTypeId, nickName,
                new RKCallback<String>() {
                    @Override
                    public void onSucceed(final String deviceNick) {
                        Logger.i("NicknamePresenter updateNickname Succeed,");
                        if (!isActivityBind()) {
                            Logger.e("The activity is unbindDevice.");
                            return;
                        }
                        getActivity().hideLoadingDialog();
                        Intent intent = new Intent();
                        // The value passed to the callback, not the typed nickName, is handed back
                        // to the caller under the key deviceNick with result code 1001.
                        intent.putExtra("deviceNick", deviceNick);
                        getActivity().setResult(1001, intent);
                        getActivity().showToastShort(R.string.settings_nickname_update_success);
                        getActivity().finish();
                    }

                    @Override
                    public void onFailed(String errorCode, String errorMsg) {
                        Logger.i("NicknamePresenter updateNickname failed.");
                        if (!isActivityBind()) {
                            Logger.e("The activity is unbindDevice.");
                            return;
                        }
                        getActivity().hideLoadingDialog();
                        showErrorToast(errorCode, errorMsg);
                    }
                });
    }

    /**
     * The speaker's contact list is fetched first. The device name is changed only when no contact
     * alias equals nickName exactly. If that request fails, an error toast is shown.
     */
    private void checkNickName(String deviceId, String deviceTypeId, String nickName) {
        DeviceContactHelper.getInstance().getContactsList(new RKCallback<JsonObject>() {
            @Override
            public void onSucceed(JsonObject result) {
                boolean isHasContactsNickName = false;
                // A JSON null result is treated as an empty contact list, so the rename goes
                // ahead.
                if (!result.isJsonNull()) {
                    ContactPebbleList contactPebble = new Gson().fromJson(result, ContactPebbleList.class);
                    List<Contacts> contactsList = contactPebble.getContacts();
                    String majorId = RKAccountCenter.Companion.getInstance().getUserId();
                    if (!CollectionUtils.isEmpty(contactsList)) {
                        for (final Contacts contacts : contactsList) {
                            // Null entries are skipped. The comparison is exact and case-sensitive
                            // through TextUtils.equals, and the first match stops the scan.
                            if (contacts != null && TextUtils.equals(contacts.getNameAlias(), nickName)) {
                                isHasContactsNickName = true;
                                break;
                            }
                        }
                    }
                }

                // 新设置的昵称和音箱中联系人昵称相同时，提示用户
                if (isHasContactsNickName) {
                    // On a clash only the toast is shown and no rename request is sent.
                    if (getActivity() != null) {
                        getActivity().showToastShort("音箱名不能跟联系人或音箱昵称相同哦~");
                    }
                } else {
                    modifyDeviceName(deviceId, deviceTypeId, nickName);
                }
            }

            @Override
            public void onFailed(String errCode, String errMsg) {
                // A failed contact fetch also blocks the rename, because modifyDeviceName is
                // reached only from onSucceed.
                Logger.d("checkNickName: ec=" + errCode + " emsg=" + errMsg);
                if (isActivityBind()) {
                    showErrorToast(errCode, errMsg);
                }
            }
        });
    }

    private void showErrorToast(String errorCode, String errorMsg) {
        // For the FAILED_TEXT_SENSITIVE code the server's own message is shown, and every other
        // code gets the generic update-failed string.
        if ("FAILED_TEXT_SENSITIVE".equals(errorCode)) {
            getActivity().showToastShort(errorMsg);
        } else {
            getActivity().showToastShort(R.string.settings_nickname_update_failed);
        }
    }

}
