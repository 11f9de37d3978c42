/*
 * Shows a device's name, type and version details, and lets the user start an update after
 * confirming a dialog. deviceId and deviceTypeId come from the launch Uri and are passed to the
 * presenter's startUpdate and getVersionInfo. initViewAndValue picks the version texts and the
 * bottom button from the version status. monitorDownloadProgress schedules a single getVersionInfo
 * call one second later on the main thread, so polling continues only if it is called again.
 * removeDownloadCallback and onDestroy cancel any pending call.
 */
package com.qualerix.mobile.settings.app.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.qualerix.mobile.appbase.widget.CommonBottomBar;
import com.qualerix.mobile.base.utils.SizeUtils;
import com.qualerix.mobile.core.device.extensions.RKDeviceExtensionsKt;
import com.qualerix.mobile.core.device.model.RKDevice;
import com.qualerix.mobile.lib.base.util.Logger;
import com.qualerix.mobile.settings.app.R;
import com.qualerix.mobile.settings.app.presenter.DeviceUpdatePresenter;
import com.qualerix.mobile.viewcomponent.bar.TitleBar;
import com.qualerix.mobile.viewcomponent.mvp.QualerixActivity;

public class DeviceUpdateActivity extends QualerixActivity<DeviceUpdatePresenter> {

    @BindView(R.id.settings_system_update_info_titleBar)
    TitleBar titleBar;

    @BindView(R.id.sys_info_device)
    TextView deviceTypeTxt;

    @BindView(R.id.sys_version_title)
    TextView sysVersionTitleTxt;

    @BindView(R.id.sys_version)
    TextView sysVersionTxt;

    @BindView(R.id.settings_system_update_info_layer)
    LinearLayout updateInfoLayer;

    @BindView(R.id.sys_update_info_title)
    TextView sysUpdateInfoTitleTxt;

    @BindView(R.id.sys_update_info)
    TextView sysUpdateInfoTxt;

    @BindView(R.id.settings_system_update_btn)
    CommonBottomBar updateBtn;

    private String deviceId;

    private String deviceTypeId;

    /**
     * Bound to the main looper, so the version poll runs on the UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    @Override
    protected int getLayoutId() {
        return R.layout.settings_activity_device_update;
    }

    @Override
    protected DeviceUpdatePresenter initPresenter() {
        return new DeviceUpdatePresenter(this);
    }

    @Override
    protected void initVariables(@Nullable Bundle savedInstanceState) {
        // Uri.getQueryParameter returns null for a missing parameter, and that null is passed on
        // to the presenter as is.
        deviceId = getUri().getQueryParameter("deviceId");
        deviceTypeId = getUri().getQueryParameter("deviceTypeId");
        Log.d("DeviceUpdateActivity",
                "initVariables--->deviceId=" + deviceId + "deviceTypeId=" + deviceTypeId);
    }

    @Override
    protected void initListeners() {
        updateBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the positive button starts the update; the negative button has a null
                // listener and just closes the dialog.
                makeAlertDialog()
                        .setTitle(getString(
                                R.string.settings_system_update_all_dialog_title))
                        .setMessage(getString(
                                R.string.settings_system_update_all_dialog_content))
                        .setNegativeButton(getString(
                                R.string.settings_system_update_all_dialog_cancle),
                                null)
                        .setPositiveButton(getString(
                                R.string.settings_system_update_all_dialog_update),
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface,
                                            int i) {
                                        getPresenter().startUpdate(deviceId, deviceTypeId);
                                    }
                                })
                        .show();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes a pending poll so getVersionInfo is not called after the activity is destroyed.
        handler.removeCallbacks(getVersionTask);
    }

    public void initViewAndValue(RKDevice currentDevice) {
        titleBar.setTitle(currentDevice.getNick());
        deviceTypeTxt.setText(currentDevice.getTypeName());
        // Without version info, only the title and device type are set, and the version views and
        // button keep their previous state.
        if (RKDeviceExtensionsKt.getVersionInfo(currentDevice) == null) {
            return;
        }
        // An empty status shows the current version and changelog and hides the button.
        if (TextUtils.isEmpty(RKDeviceExtensionsKt.getVersionInfo(currentDevice).getStatus())) {
            setDeviceVersionViewAndValue(false,
                    RKDeviceExtensionsKt.getVersionInfo(currentDevice).getCurrentVersion(),
                    RKDeviceExtensionsKt.getVersionInfo(currentDevice).getCurrentChangelog());
            setBottomBtnViewAndValue(false, false, "");
            return;
        }
        String status = RKDeviceExtensionsKt.getVersionInfo(currentDevice).getStatus();
        // "downloading" and "updating" show the new version with a grey, non-clickable button.
        // "waiting" shows it with a clickable update button. Any other status leaves the version
        // views and button unchanged.
        switch (status) {
            case "downloading":
                setDeviceVersionViewAndValue(true,
                        RKDeviceExtensionsKt.getVersionInfo(currentDevice).getVersion(),
                        RKDeviceExtensionsKt.getVersionInfo(currentDevice).getChangelog());
                setBottomBtnViewAndValue(true, false,
                        getString(R.string.settings_system_update_all_sys_bottom_downloading));
                break;
            case "waiting":
                setDeviceVersionViewAndValue(true,
                        RKDeviceExtensionsKt.getVersionInfo(currentDevice).getVersion(),
                        RKDeviceExtensionsKt.getVersionInfo(currentDevice).getChangelog());
                setBottomBtnViewAndValue(true, true,
                        getString(R.string.settings_system_update_all_dialog_update));
                break;
            case "updating":
                setDeviceVersionViewAndValue(true,
                        RKDeviceExtensionsKt.getVersionInfo(currentDevice).getVersion(),
                        RKDeviceExtensionsKt.getVersionInfo(currentDevice).getChangelog());
                setBottomBtnViewAndValue(true, false,
                        getString(R.string.settings_system_update_all_sys_bottom_updating));
                break;
            default:
                break;
        }
    }

    /**
     * isUpdateInfo chooses between the new-version and current-version title strings; the values
     * themselves are set the same way in both cases.
     */
    public void setDeviceVersionViewAndValue(boolean isUpdateInfo, String version,
            String updateInfo) {
        if (isUpdateInfo) {
            sysVersionTitleTxt.setText(getString(R.string.settings_system_update_all_sys_new_version));
            sysUpdateInfoTitleTxt.setText(getString(R.string.settings_system_update_all_sys_new_info));
        } else {
            sysVersionTitleTxt.setText(getString(R.string.settings_system_update_all_sys_current_version));
            sysUpdateInfoTitleTxt.setText(getString(R.string.settings_system_update_all_sys_current_info));
        }
        sysVersionTxt.setText(version);
        sysUpdateInfoTxt.setText(updateInfo);
    }

    /**
     * Hiding the button sets the info layer's bottom margin to 0. Showing it reserves a 70dp
     * margin, sets the text, and sets the background by whether the button is active.
     */
    public void setBottomBtnViewAndValue(boolean isShowBtn, boolean isTrueBottomBg, String btnTxt) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) updateInfoLayer
                .getLayoutParams();
        if (!isShowBtn) {
            layoutParams.bottomMargin = 0;
            updateInfoLayer.setLayoutParams(layoutParams);
            updateBtn.setVisibility(View.GONE);
            return;
        }
        // Leave room above the bottom button
        layoutParams.bottomMargin = SizeUtils.dp2px(70);
        updateInfoLayer.setLayoutParams(layoutParams);
        updateBtn.setVisibility(View.VISIBLE);
        updateBtn.setCenterIconBg(isTrueBottomBg ?
                ContextCompat.getDrawable(this, R.drawable.common_bg_bottom_backgound) :
                ContextCompat.getDrawable(this, R.drawable.common_bg_bottom_gray_backgound));
        // Clickability follows the background, so the grey downloading and updating states ignore
        // taps.
        updateBtn.setClickable(isTrueBottomBg);
        updateBtn.setCenterIcon(btnTxt);
    }

    /**
     * Maps the two known error codes to specific toasts. Empty or unrecognized codes fall back to
     * the unknown-failure message.
     */
    public void showUpdateFailedToast(String errorMsg) {
        if (TextUtils.isEmpty(errorMsg)) {
            Logger.d("update failed and error_msg is empty");
            showToastShort(R.string.settings_system_update_fail_unknown);
            return;
        }
        switch (errorMsg) {
            case "AC_DISCONNECTED":
                showToastShort(
                        getString(R.string.settings_system_update_fail_ac_disconnected));
                break;
            case "BATTERY_INSUFFICIENT":
                showToastShort(getString(
                        R.string.settings_system_update_fail_battery_insufficient));
                break;
            default:
                showToastShort(R.string.settings_system_update_fail_unknown);
                break;
        }
    }

    public void monitorDownloadProgress() {
        // The task runs once after 1000 ms and is not repeated by the handler.
        handler.postDelayed(getVersionTask, 1000);
    }

    /**
     * Kept in a field so removeCallbacks can match the same Runnable instance that was posted.
     */
    Runnable getVersionTask = new Runnable() {
        @Override
        public void run() {
            getPresenter().getVersionInfo(deviceId, deviceTypeId);
        }
    };

    public void removeDownloadCallback() {
        handler.removeCallbacks(getVersionTask);
    }

    @Override
    public String moduleTag() {
        return "settings";
    }

}
