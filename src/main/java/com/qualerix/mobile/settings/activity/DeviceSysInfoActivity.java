/*
 * Shows a device's type, its current or pending system version with the changelog, and a bottom
 * bar for starting a system update. The device id comes from the "deviceId" intent extra or from
 * the link's query. The presenter uses that id to load and update the device and passes the result
 * to showDeviceInfo. That method reads the version status and decides both the version texts and
 * the bar's visibility, colour and clickability. startRefresh and stopRefresh add and remove a
 * single delayed reload on a main-looper handler, and onDestroy removes any reload still pending.
 * showUpdateError turns the known error codes into toasts.
 */
package com.qualerix.mobile.settings.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.qualerix.mobile.appbase.mvp.BasePresenter;
import com.qualerix.mobile.appbase.mvp.QualerixActivity;
import com.qualerix.mobile.appbase.widget.CommonBottomBar;
import com.qualerix.mobile.appbase.widget.TitleBar;
import com.qualerix.mobile.lib.base.util.DensityUtils;
import com.qualerix.mobile.lib.base.util.LogUtil;
import com.qualerix.mobile.lib.entity.bean.device.RKDevice;
import com.qualerix.mobile.settings.R;
import com.qualerix.mobile.settings.R2;
import com.qualerix.mobile.settings.presenter.SysInfoPresenter;

/**
 * 系统信息页
 */
public class DeviceSysInfoActivity extends QualerixActivity {

    @BindView(R2.id.settings_system_update_info_titleBar)
    TitleBar titleBar;
    @BindView(R2.id.sys_info_device)
    TextView deviceTypeTxt;
    @BindView(R2.id.sys_version_title)
    TextView sysVersionTitleTxt;
    @BindView(R2.id.sys_version)
    TextView sysVersionTxt;
    @BindView(R2.id.settings_system_update_info_layer)
    LinearLayout updateInfoLayer;
    @BindView(R2.id.sys_update_info_title)
    TextView sysUpdateInfoTitleTxt;
    @BindView(R2.id.sys_update_info)
    TextView sysUpdateInfoTxt;
    @BindView(R2.id.settings_system_update_btn)
    CommonBottomBar updateBtn;

    private String deviceId;

    /**
     * Reloads the device info for deviceId; it does not post itself again, so each reload needs
     * its own startRefresh call.
     */
    Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            ((SysInfoPresenter) getPresenter()).loadDeviceInfo(deviceId);
        }
    };
    /**
     * Bound to the main looper, so the delayed reload runs on the UI thread whichever thread posts
     * it.
     */
    private Handler handler = new Handler(Looper.getMainLooper());


    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    public String getPageType() {
        return "settings";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.settings_activity_device_sys_info;
    }

    protected SysInfoPresenter newPresenter() {
        return new SysInfoPresenter(this);
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        // Taken from the "deviceId" extra, else from the link; null if neither has it.
        deviceId = getIntent().getStringExtra("deviceId");
        if (TextUtils.isEmpty(deviceId) && getIntent().getData() != null) {
            deviceId = getIntent().getData().getQueryParameter("deviceId");
        }
    }

    @Override
    protected void initListeners() {
        updateBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The update starts only after confirmation; the cancel button has a null
                // listener, so it just dismisses the dialog.
                createAlertDialogBuilder()
                        .setTitle(getString(R.string.settings_system_update_all_dialog_title))
                        .setMessage(getString(R.string.settings_system_update_all_dialog_content))
                        .setNegativeButton(getString(R.string.settings_system_update_all_dialog_cancle), null)
                        .setPositiveButton(getString(R.string.settings_system_update_all_dialog_update), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                ((SysInfoPresenter) getPresenter()).updateSystem(deviceId);
                            }
                        })
                        .show();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes a reload that is still pending, so it does not reach the presenter after the
        // activity is destroyed.
        handler.removeCallbacks(refreshRunnable);
    }

    public void showDeviceInfo(RKDevice device) {
        titleBar.setTitle(device.getQualerixNick());
        deviceTypeTxt.setText(device.getType());

        // When versionInfo is null, the version texts and the update bar keep whatever state they
        // already had.
        if(device.getVersionInfo() != null){
            // An empty status means no update is in progress, so the current version and changelog
            // are shown and the update bar is hidden.
            if(TextUtils.isEmpty(device.getVersionInfo().getStatus())){
                //出现此种版本，显示当前版本
                showVersionInfo(false, device.getVersionInfo().getCurrentVersion(), device.getVersionInfo().getCurrentChangelog());
               showUpdateButton(false,false,"");
            }else{
                // "updating" and "downloading" show the pending version with a grey, unclickable
                // bar labelled with the status. "waiting" shows a live bar that opens the confirm
                // dialog. Any other status matches no case and changes nothing.
                switch (device.getVersionInfo().getStatus()){
                    case "updating":
                       //出现此种版本，显示要更新的版本
                       showVersionInfo(true, device.getVersionInfo().getVersion(), device.getVersionInfo().getChangelog());
                       showUpdateButton(true,false, getString(R.string.settings_system_update_all_sys_bottom_updating));
                       break;
                    case "downloading":
                       //出现此种版本，显示要更新的版本
                       showVersionInfo(true, device.getVersionInfo().getVersion(), device.getVersionInfo().getChangelog());
                       showUpdateButton(true,false, getString(R.string.settings_system_update_all_sys_bottom_downloading));
                       break;
                    case "waiting":
                       //出现此种版本，显示要更新的版本,并允许点击
                       showVersionInfo(true, device.getVersionInfo().getVersion(), device.getVersionInfo().getChangelog());
                       showUpdateButton(true,true, getString(R.string.settings_system_update_all_dialog_update));
                       break;
               }
            }

        }

    }

    /**
     * 显示版本信息
     *
     * @param updated true:有更新信息，显示有更新的版本号，和log
     */
    public void showVersionInfo(boolean updated, String version, String updateInfo) {
        // Only the two section titles depend on updated; the version and changelog values are
        // written the same way in both branches.
        if (updated) {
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
     * 显示更新按钮
     */
    public void showUpdateButton(boolean show,boolean check,String btnText) {
        // The cast expects updateInfoLayer's parent to be a RelativeLayout. The bottom margin is
        // 70dp while the bar is visible, so the info is not hidden under it, and 0 while the bar
        // is gone.
        RelativeLayout.LayoutParams infoParams = (RelativeLayout.LayoutParams) updateInfoLayer.getLayoutParams();
        if (!show) {
            infoParams.bottomMargin = 0;
            updateInfoLayer.setLayoutParams(infoParams);
            updateBtn.setVisibility(View.GONE);
        } else {
            infoParams.bottomMargin = DensityUtils.dp2px(70.0F);
            updateInfoLayer.setLayoutParams(infoParams);
            updateBtn.setVisibility(View.VISIBLE);
            // check sets both the bar's colour and its clickability, so a grey bar cannot be
            // tapped.
            updateBtn.setCenterIconBg(check?ContextCompat.getDrawable(this, R.drawable.common_bg_bottom_backgound)
                    :ContextCompat.getDrawable(this, R.drawable.common_bg_bottom_gray_backgound));
            updateBtn.setClickable(check);
            updateBtn.setCenterIcon(btnText);

        }
    }

    public void showUpdateError(String errorMsg) {
        // An empty message and any unrecognised code both show the generic failure toast.
        // "AC_DISCONNECTED" and "BATTERY_INSUFFICIENT" each have their own text.
        if (TextUtils.isEmpty(errorMsg)) {
            LogUtil.debug("update failed and error_msg is empty");
            showToast(R.string.settings_system_update_fail_unknown);
        } else {
            switch (errorMsg){
                case "AC_DISCONNECTED":
                   showToast(getString(R.string.settings_system_update_fail_ac_disconnected));
                    break;
                case "BATTERY_INSUFFICIENT":
                   showToast(getString(R.string.settings_system_update_fail_battery_insufficient));
                    break;
                default:
                   showToast(R.string.settings_system_update_fail_unknown);
                   break;
            }
        }
    }

    public void startRefresh() {
        // Schedules one reload one second from now; calling it twice before it runs queues two
        // reloads.
        handler.postDelayed(refreshRunnable, 1000);
    }

    public void stopRefresh() {
        handler.removeCallbacks(refreshRunnable);
    }
}
