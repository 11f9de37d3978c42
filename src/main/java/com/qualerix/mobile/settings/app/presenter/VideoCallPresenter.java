/*
 * Presenter for the voice-account screen that first makes sure camera and storage access are
 * granted. Once they are, it registers for voice-account events, shows loading, loads a configured
 * management list and the voice-account list, and starts JoinActivity. It then finishes its own
 * activity 500 ms later through mHandler. A successful add event only sets a flag, and the next
 * onResume reloads the list once. Permission results come through EasyPermissions, which calls
 * this presenter's grant and denial callbacks.
 */
package com.qualerix.mobile.settings.app.presenter;

import android.Manifest;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.juphoon.cloud.room.JoinActivity;
import com.qualerix.mobile.base.callback.RKCallback;
import com.qualerix.mobile.base.callback.VoidCallback;
import com.qualerix.mobile.core.account.RKAccountCenter;
import com.qualerix.mobile.core.account.VoiceAccountExtensionsKt;
import com.qualerix.mobile.core.account.model.GetVoiceAccountInfoListResponse;
import com.qualerix.mobile.core.account.model.event.EventVoiceAccount;
import com.qualerix.mobile.lib.base.json.JSONHelper;
import com.qualerix.mobile.lib.base.util.CollectionUtils;
import com.qualerix.mobile.lib.base.util.Logger;
import com.qualerix.mobile.lib.xbase.storage.ConfigHelper;
import com.qualerix.mobile.settings.app.R;
import com.qualerix.mobile.settings.app.activity.VideoCallActivity;
import com.qualerix.mobile.settings.app.bean.VoiceAccountItemBean;
import com.qualerix.mobile.viewcomponent.mvp.QualerixActivityPresenter;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;
import pub.devrel.easypermissions.PermissionRequest;

public class VideoCallPresenter extends QualerixActivityPresenter<VideoCallActivity> implements EasyPermissions.PermissionCallbacks, EasyPermissions.RationaleCallbacks {

    /**
     * Request code that identifies this permission request in the EasyPermissions callbacks.
     */
    private int REQUEST_FILE_CODE = 99;
    /**
     * Both permissions are required. Each check passes only when all of them are granted.
     */
    private final String[] all_perms = {Manifest.permission.CAMERA, Manifest.permission
            .WRITE_EXTERNAL_STORAGE};
    /**
     * Set by the main-thread event handler and consumed in onResume.
     */
    private boolean isAddSuccess;
    /**
     * Any message finishes the activity. startNext posts one with a delay, and onDestroy clears
     * it.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            getActivity().finish();
        }
    };

    public VideoCallPresenter(VideoCallActivity target) {
        super(target);
    }


    @Override
    public void onLoadData() {
        super.onLoadData();
        // 相机及存储权限
        if (EasyPermissions.hasPermissions(getActivity(), all_perms)) {
            // Have permission, do the thing!
            startNext();
        } else {
            // Ask for the permissions
            EasyPermissions.requestPermissions(
                    new PermissionRequest.Builder(getActivity(), REQUEST_FILE_CODE, all_perms)
                            .setRationale("应用需要申请相关权限")
                            .setPositiveButtonText(getResources().getString(R.string.common_btn_ok))
                            .setNegativeButtonText(getResources().getString(R.string.common_btn_cancel))
                            .setTheme(android.R.style.Theme_DeviceDefault_Light_Dialog)
                            .build());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Cleared after the reload, so one add event triggers exactly one refresh.
        if (isAddSuccess) {
            getVoiceInfo();
            isAddSuccess = false;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Registration happens only in startNext, which runs only after both permissions are
        // granted.
        EventBus.getDefault().unregister(this);
        // A null token removes every pending message, so the delayed finish cannot run after
        // destruction.
        mHandler.removeCallbacksAndMessages(null);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleVoiceAccount(EventVoiceAccount account) {
        Logger.d("handleVoiceAccount " + account);
        if (account.getSuccess()) {
            isAddSuccess = true;
        }
    }

    private void getVoiceManageData() {
        // Reads the configured JSON string and parses it into items. An empty string or an empty
        // list is only logged, and the activity's list is then never set.
        String voiceAccountManageStr = ConfigHelper.getInstance().getVoiceAccountManageStr();
        if (TextUtils.isEmpty(voiceAccountManageStr)) {
            Logger.d("default voice account manage json string is empty");
        } else {
            List<VoiceAccountItemBean> manageList = JSONHelper.fromJsonList(voiceAccountManageStr,
                    VoiceAccountItemBean.class);
            if (CollectionUtils.isEmpty(manageList)) {
                Logger.d("default voice account manage list is empty");
            } else {
                getActivity().setVoiceManageList(manageList);
            }
        }
    }

    public void getVoiceInfo() {
        // Both result callbacks check that the activity is still bound before touching the view.
        // Failure shows the error view instead of the list.
        VoiceAccountExtensionsKt.getVoiceAccountInfoList(RKAccountCenter.Companion.getInstance()
                , new RKCallback<GetVoiceAccountInfoListResponse>() {
                    @Override
                    public void onSucceed(GetVoiceAccountInfoListResponse data) {
                        Logger.d("getVoiceAccountInfoList success data=" + data);
                        if (!isActivityBind()) {
                            return;
                        }
                        getActivity().hideLoadingView();
                        getActivity().setVoiceList(data.getVoiceAccountInfo
                                ());
                    }

                    @Override
                    public void onFailed(String errorCode, String errorMsg) {
                        Logger.e("getVoiceAccountInfoList onGetFailed errorCode =" + errorCode +
                                " ;errorMsg=" + errorMsg);
                        if (!isActivityBind()) {
                            return;
                        }
                        getActivity().showErrorView();
                    }
                });
    }

    public void delVoiceNick(String id) {
        // The item is removed from the screen only after the server confirms the deletion by id.
        // Failure shows a toast.
        VoiceAccountExtensionsKt.delVoiceAccountInfo(RKAccountCenter.Companion.getInstance(), id,
                new VoidCallback() {
                    @Override
                    public void onSucceed() {
                        if (!isActivityBind()) {
                            return;
                        }
                        getActivity().removeVoiceItem(id);
                    }

                    @Override
                    public void onFailed(String errorCode, String errorMsg) {
                        Logger.e("删除失败 errorCode =" + errorCode + " ;errorMsg=" + errorMsg);
                        if (!isActivityBind()) {
                            return;
                        }
                        getActivity().showToastShort("删除失败");
                    }
                });
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Receives the granted subset. startNext runs only if all permissions are now held,
        // because granting one of two still leaves one missing.
        Logger.e("onPermissionsGranted, perms.size=" + perms.size());
        if (EasyPermissions.hasPermissions(getActivity(), all_perms)) {
            startNext();
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        Logger.e("onPermissionsDenied");

        // If any permission was permanently denied, the app settings dialog is shown. Otherwise
        // the screen closes while anything is still missing.
        if (EasyPermissions.somePermissionPermanentlyDenied(getActivity(), perms)) {
            // List the denied permissions and point the user to the app settings screen.
            StringBuffer permsTips = new StringBuffer();
            // Builds one line per denied permission for the dialog text.
            for (String p : perms) {
                permsTips.append(p);
                permsTips.append("\n");
            }
            // Drop the trailing line break
            permsTips.replace(permsTips.length() - 1, permsTips.length(), "");

            // The joined names fill the format slot of the tips string.
            new AppSettingsDialog.Builder(getActivity())
                    .setTitle(R.string.boot_request_permission)
                    .setRationale(String.format(getString(R.string.boot_request_permission_tips),
                            permsTips))
                    .setPositiveButton(R.string.common_btn_ok)
                    .setNegativeButton(R.string.common_btn_cancel)
                    .build().show();
        } else {
            // After an ordinary denial, the activity closes if any required permission is still
            // missing.
            if (!EasyPermissions.hasPermissions(getActivity(), all_perms)) {
                getActivity().finish();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Hands the raw result to EasyPermissions, which calls back this presenter's
        // onPermissionsGranted or onPermissionsDenied.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onRationaleAccepted(int requestCode) {
    }

    @Override
    public void onRationaleDenied(int requestCode) {
    }

    /**
     * Registers before loading, so an add event raised while the list loads is not missed.
     * JoinActivity is started, and the delayed message then finishes this activity.
     */
    private void startNext() {
        EventBus.getDefault().register(this);
        getActivity().showLoadingView();
        getVoiceManageData();
        getVoiceInfo();
        Intent i = new Intent(getActivity(), JoinActivity.class);
        getActivity().startActivity(i);
        mHandler.sendMessageDelayed(mHandler.obtainMessage(), 500);
    }
}
