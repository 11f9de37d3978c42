/*
 * Drives the guide dialog that renames a device. apply() must run first: it looks up and stores
 * the device, and startShow and modifyDeviceNickname only log when that device or its ids are
 * missing. startShow fetches guide text under "local_name" and passes it, with the device, to the
 * view. A rename first loads the contact list and checks it for a name clash. On a clash the view
 * gets a toast; otherwise the update request goes out and its outcome reaches the view as true or
 * false. Every callback checks the view for null, because deatchView may clear it while a request
 * is pending.
 */
package com.qualerix.mobile.appbase.widget.guide.presenter;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.qualerix.mobile.appbase.widget.guide.dialog.helper.GuideNewUserHelper;
import com.qualerix.mobile.appbase.widget.guide.view.IGuideModifyDeviceNameView;
import com.qualerix.mobile.base.callback.RKCallback;
import com.qualerix.mobile.core.account.RKAccountCenter;
import com.qualerix.mobile.core.device.RKDeviceCenter;
import com.qualerix.mobile.core.device.RKDeviceCenterExt;
import com.qualerix.mobile.core.device.model.RKDevice;
import com.qualerix.mobile.lib.base.util.CollectionUtils;
import com.qualerix.mobile.lib.base.util.Logger;
import com.qualerix.mobile.lib.xbase.media.helper.ContactPebbleList;
import com.qualerix.mobile.lib.xbase.media.helper.Contacts;
import com.qualerix.mobile.lib.xbase.media.helper.DeviceContactHelper;

import java.util.List;

public class GuideModifyDeviceNamePresenter {

    private RKDevice device;
    private IGuideModifyDeviceNameView view;

    public GuideModifyDeviceNamePresenter(IGuideModifyDeviceNameView view) {
        this.view = view;
    }

    public void startShow() {
        // Both ids must be non-empty, otherwise no guide text is requested and nothing is shown.
        if (device != null && isValid(device.getId(), device.getDeviceTypeId())) {
            GuideNewUserHelper.instance().getGuideToast("local_name", new RKCallback<String>() {
                @Override
                public void onSucceed(String tips) {
                    // The guide text can arrive after deatchView; the result is then dropped
                    // instead of reaching a released view.
                    if (view == null) {
                        return;
                    }

                    view.showContentView(device, tips);
                    Logger.d("ModifyDeviceNamePresenter getGuideToast: success show modify device dialog");
                }

                @Override
                public void onFailed(String ecode, String emsg) {
                    Logger.e("ModifyDeviceNamePresenter getGuideToast[local_name]: onFailed-> ecode=" + ecode + " emsg=" + emsg);
                }
            });
        } else {
            Logger.d("ModifyDeviceNamePresenter: deviceId or deviceTypeId is not valid");
        }
    }

    public void modifyDeviceNickname(String nick) {
        // This is the same check isValid makes; an unset device or a blank id only logs, and the
        // view hears nothing.
        if (device != null && !TextUtils.isEmpty(device.getId()) && !TextUtils.isEmpty(device.getDeviceTypeId())) {
            // A null or empty nick returns silently, without a request and without calling
            // notifyModifyNameResult.
            if (TextUtils.isEmpty(nick)) {
                return;
            }

            checkNickName(device.getId(), device.getDeviceTypeId(), nick);
        } else {
            Logger.i("modifyDeviceNickname deviceId or deviceTypeId is empty");
        }
    }

    /**
     * The rename is sent only after the contact list shows that no other contact uses the nick. If
     * fetching the list fails, nothing is sent and the view hears false.
     */
    private void checkNickName(final String deviceId, final String deviceTypeId, final String nick) {
        DeviceContactHelper.getInstance().getContactsList(new RKCallback<JsonObject>() {
            @Override
            public void onSucceed(JsonObject jsonObject) {
                boolean hasContact = false;
                // If the payload is JSON null, hasContact stays false and the rename goes ahead
                // unchecked.
                if (!jsonObject.isJsonNull()) {
                    List<Contacts> contacts = new Gson().fromJson(jsonObject, ContactPebbleList.class).getContacts();

                    RKAccountCenter.Companion.getInstance().getUserId();
                    if (!CollectionUtils.isEmpty(contacts)) {
                        for (Contacts contact : contacts) {
                            // Null entries in the contact list are skipped rather than failing the
                            // whole scan.
                            if (contact == null) {
                                continue;
                            }
                            // Another contact (not this device itself) already uses the new name
                            if ((!deviceId.equals(contact.getDeviceId()) || !deviceTypeId.equals(contact.getDeviceTypeId()))
                                    && TextUtils.equals(contact.getNameAlias(), nick)) {
                                // A contact counts as another one when either id differs. For
                                // example, the same deviceId with a different deviceTypeId and an
                                // alias equal to nick is still a clash.
                                hasContact = true;
                                break;
                            }
                        }
                    }
                }
                // On a clash the rename is never sent, and the view gets a toast instead of
                // notifyModifyNameResult.
                if (hasContact) {
                    if (view != null) view.showToast("音箱名不能跟联系人或音箱昵称相同哦~");
                } else {
                    modifyDeviceName(deviceId, deviceTypeId, nick);
                }
            }

            @Override
            public void onFailed(String ecode, String emsg) {
                Logger.d("checkNickName: ec=" + ecode + " emsg=" + emsg);
                if (view != null) view.notifyModifyNameResult(false);
            }
        });
    }

    private void modifyDeviceName(String deviceId, String deviceTypeId, String nick) {
        RKDeviceCenterExt.updateNick(RKDeviceCenter.Companion.getInstance(), deviceId, deviceTypeId, nick, new RKCallback<String>() {
            @Override
            public void onSucceed(String result) {
                // Only this success path reports true; every failure path reports false.
                if (view != null) view.notifyModifyNameResult(true);

                Logger.i("modifyDeviceNickname Succeed");
            }

            @Override
            public void onFailed(String ecode, String emsg) {
                if (view != null) view.notifyModifyNameResult(false);
                Logger.i("modifyDeviceNickname failed-> ecode=" + ecode + " emsg=" + emsg);
            }
        });
    }

    private boolean isValid(String deviceId, String deviceTypeId) {
        return !TextUtils.isEmpty(deviceId) && !TextUtils.isEmpty(deviceTypeId);
    }

    public void apply(String deviceId, String deviceTypeId) {
        // This replaces any device set earlier. Later calls act on whatever this lookup returned,
        // so it must run before startShow or a rename.
        device = RKDeviceCenter.Companion.getInstance().getDevice(deviceId, deviceTypeId);
    }

    /**
     * Pending callbacks still run after this call, but they skip the view. The stored device is
     * kept.
     */
    public void deatchView() {
        view = null;
    }
}
