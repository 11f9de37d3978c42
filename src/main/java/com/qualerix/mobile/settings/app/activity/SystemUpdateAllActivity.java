/*
 * Shows the user's devices as rows with their system-update state and lets the user check
 * versions, confirm an update of all devices, or open a single device's update page.
 * setDeviceUpdateListData builds one row per device and asks the presenter for version info on
 * every online device. The public setters find a row by device id in the adapter's item list and
 * change its view or the shared title-bar and bottom-button controls. Progress polling needs
 * setDownloadingDeviceId before monitorDownloadProgress, because getVersionTask reads those two
 * fields when it runs. Each post runs once, so polling must be posted again.
 */
package com.qualerix.mobile.settings.app.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import butterknife.BindView;

import com.qualerix.mobile.appbase.widget.CommonBottomBar;
import com.qualerix.mobile.appbase.widget.recyclerview.adapter.BaseRVAdapter;
import com.qualerix.mobile.core.channel.model.VersionInfo;
import com.qualerix.mobile.core.device.DeviceState;
import com.qualerix.mobile.core.device.extensions.RKDeviceExtensionsKt;
import com.qualerix.mobile.core.device.model.RKDevice;
import com.qualerix.mobile.lib.base.util.CollectionUtils;
import com.qualerix.mobile.lib.base.util.Logger;
import com.qualerix.mobile.settings.app.R;
import com.qualerix.mobile.settings.app.adatper.item.SettingsDeviceUpdateItem;
import com.qualerix.mobile.settings.app.presenter.SystemUpdateAllPresenter;
import com.qualerix.mobile.viewcomponent.bar.TitleBar;
import com.qualerix.mobile.viewcomponent.mvp.QualerixActivity;

import java.util.ArrayList;
import java.util.List;

public class SystemUpdateAllActivity extends QualerixActivity<SystemUpdateAllPresenter> {

    @BindView(R.id.settings_system_update_all_titleBar)
    TitleBar titleBar;

    @BindView(R.id.settings_system_update_all_device_list)
    RecyclerView deviceListRv;

    @BindView(R.id.settings_system_update_all_btn)
    CommonBottomBar updateBtn;

    /**
     * Its item list is what every lookup by device id searches; it is created in initVariables, so
     * methods that use it must not run before that.
     */
    private BaseRVAdapter<SettingsDeviceUpdateItem> mAdapter;

    /**
     * Reset at the start of each check pass and set only when a query is actually sent for an
     * online row.
     */
    private boolean isHaveCheckDevice = false;

    /**
     * Set just before opening a device's update page and exposed through the getters at the end;
     * stays null until a row click gets past every early return.
     */
    private String itemWhichClickedId;
    private String itemWhichClickedTypeId;

    //当有设备正在下载更新包，实时监听其下载进度
    private String downloadingDeviceId;
    private String downloadingDeviceTypeId;
    /**
     * The fields are read when the task runs, not when it is posted, so the latest
     * setDownloadingDeviceId values are queried.
     */
    Runnable getVersionTask = new Runnable() {
        @Override
        public void run() {
            getPresenter().getVersionInfo(downloadingDeviceId, downloadingDeviceTypeId);
        }
    };
    /**
     * Bound to the main looper, so getVersionTask always runs on the UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    @Override
    protected int getLayoutId() {
        return R.layout.settings_activity_system_update_all;
    }

    @Override
    protected SystemUpdateAllPresenter initPresenter() {
        return new SystemUpdateAllPresenter(this);
    }

    @Override
    protected void initVariables(@Nullable Bundle savedInstanceState) {
        titleBar.setTitle(getString(R.string.settings_system_update_all_title));
        setTitleBarRightText(true);         //默认为右上角”检查更新”
        mAdapter = new BaseRVAdapter<>();
        deviceListRv.setLayoutManager(new LinearLayoutManager(this));
        deviceListRv.setAdapter(mAdapter);

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops a pending delayed query so it cannot run against a destroyed activity.
        handler.removeCallbacks(getVersionTask);
    }

    @Override
    protected void initListeners() {
        titleBar.setRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startToCheckDeviceVersionInfo();
            }
        });
        updateBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The update starts only from the positive button; the negative button has no
                // listener.
                makeAlertDialog().setTitle(getString(R.string.settings_system_update_all_dialog_title))
                        .setMessage(getString(R.string.settings_system_update_all_dialog_content))
                        .setNegativeButton(getString(R.string.settings_system_update_all_dialog_cancle), null)
                        .setPositiveButton(
                                getString(R.string.settings_system_update_all_dialog_update),
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        getPresenter().beginUpdate();
                                    }
                                }).show();
            }
        });
        mAdapter.setOnItemViewClickListener(new BaseRVAdapter.OnItemViewClickListener<SettingsDeviceUpdateItem>() {
            @Override
            public void onItemViewClick(SettingsDeviceUpdateItem item, int position, int subViewId) {
                eachDeviceItemClick(item);
            }
        });

    }


    public void startToCheckDeviceVersionInfo() {
        // The right action is disabled while a check is running, so repeated taps during a pass
        // are ignored here.
        if (!titleBar.isRightEnable()) {
            return;
        }
        /**
         * titleBar右上角不能点
         * 查询前不能更新
         */
        setTitleBarRightText(false);
        showUpdateBtn(false);
        isHaveCheckDevice = false;

        // Offline rows get the offline view, and any version status is cleared to an empty string
        // before showBottomUpdateBtn is called.
        for (SettingsDeviceUpdateItem item : mAdapter.getItemList()) {
            if (!RKDeviceExtensionsKt.isOnline(item.getData())) {
                item.setOfflineView();
                VersionInfo versionInfo = RKDeviceExtensionsKt.getVersionInfo(item.getData());
                if (versionInfo != null) {
                    versionInfo.setStatus("");
                    getPresenter().showBottomUpdateBtn();
                }
            } else {

                Log.d("update", "update state----->" + item.getStateText());
                // Rows whose text shows downloading or updating are not reset or queried again.
                // The match is against the displayed resource strings, so editing those strings
                // changes this decision.
                if (!item.getStateText().equals(getString(R.string.settings_system_update_all_item_dowloading)) &&
                        !item.getStateText().equals(getString(R.string.settings_system_update_all_item_updating))) {
                    item.setDefaultVersionView();
                    getPresenter().getVersionInfo(item.getData().getId(), item.getData().getDeviceTypeId());
                    isHaveCheckDevice = true;
                }
            }
        }

        // No query went out in this pass, so the title action is re-enabled here and the update
        // button stays hidden.
        if (!isHaveCheckDevice) {
            Logger.d("don't have online device");
            setTitleBarRightText(true);
            showToastShort(getString(R.string.settings_system_update_no_device_update));
        }


    }

    /**
     * 每个item点击事件
     */
    private void eachDeviceItemClick(SettingsDeviceUpdateItem item) {
        // Offline rows get the same handling as in a check pass, plus a long toast, and go no
        // further.
        if (!RKDeviceExtensionsKt.isOnline(item.getData())) {
            item.setOfflineView();
            VersionInfo versionInfo = RKDeviceExtensionsKt.getVersionInfo(item.getData());
            if (versionInfo != null) {
                versionInfo.setStatus("");
                getPresenter().showBottomUpdateBtn();
            }
            showToastLong("设备离线，请开启设备后重试。");
            return;
        }
        if (item.getStateText().equals(getString(R.string.settings_system_update_all_item_checking))) {
            return;    //正在检测中什么都不做
        }
        // A row showing the check-again text is queried again in place instead of opening the
        // device page.
        if (item.getStateText().equals(getString(R.string.settings_system_update_all_item_check_again))) {
            item.setDefaultVersionView();
            getPresenter().getVersionInfo(item.getData().getId(), item.getData().getDeviceTypeId());
            return;
        }

        // Reached only for an online row that is neither checking nor in the check-again state.
        itemWhichClickedId = item.getData().getId();
        itemWhichClickedTypeId = item.getData().getDeviceTypeId();

        //Open the device update page with deviceId and deviceTypeId
        Router("qualerix://settings/device/update")
                .putUriParameter("deviceId", item.getData().getId())
                .putUriParameter("deviceTypeId", item.getData().getDeviceTypeId())
                .start();


    }

    /**
     * 设为正在更新
     */
    public void setUpdatingView(String deviceId) {
        // Linear search that stops at the first row with a matching id; an unknown id changes
        // nothing.
        for (int i = 0; i < mAdapter.getItemList().size(); i++) {
            if (mAdapter.getItemList().get(i).getData().getId().equals(deviceId)) {
                mAdapter.getItemList().get(i).setUpdatingView();
                break;
            }
        }
    }


    /**
     * 显示不可更新
     */
    public void setUpdateFailedView(String deviceId, String errorMsg) {
        // Same id search as setUpdatingView; the error text is passed to the row unchanged.
        for (int i = 0; i < mAdapter.getItemList().size(); i++) {
            if (mAdapter.getItemList().get(i).getData().getId().equals(deviceId)) {
                mAdapter.getItemList().get(i).setCantUpdateView(errorMsg);
                break;
            }
        }
    }

    public void setDeviceUpdateListData(List<RKDevice> list) {
        Logger.d("SystemUpdateAllActivity current deviceList = " + list.toString());
        // An empty list leaves the adapter's current rows in place.
        if (CollectionUtils.isNotEmpty(list)) {
            List<SettingsDeviceUpdateItem> itemList = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                SettingsDeviceUpdateItem item = new SettingsDeviceUpdateItem(list.get(i));
                // Only the last row has no divider line: with three devices, rows 0 and 1 get a
                // line and row 2 does not.
                item.setNeedLine(i != list.size() - 1);
                itemList.add(item);
                if (RKDeviceExtensionsKt.isOnline(list.get(i))) {
                    getPresenter().getVersionInfo(list.get(i).getId(), list.get(i).getDeviceTypeId());
                    // The title action is disabled as soon as any online device is queried.
                    setTitleBarRightText(false);
                }
            }
            mAdapter.setItemViewList(itemList);
        }
    }

    public void setDeviceStateChangeView(final String deviceId, final String deviceTypeId, final boolean state) {
        // Posted to the UI thread, so this method may be called from another thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                int position = -1;
                for (int i = 0; i < mAdapter.getItemList().size(); i++) {
                    if (mAdapter.getItemList().get(i).getData().getId().equals(deviceId)) {
                        position = i;
                        break;
                    }
                }

                // Events for ids not in the list are ignored. The stored device state is updated
                // first, so later isOnline checks on this row see the new value.
                if (position != -1) {
                    //设备在线要检查版本，离线就显示离线UI
                    RKDeviceExtensionsKt.setState(mAdapter.getItemList().get(position).getData(),
                            state ? DeviceState.ONLINE : DeviceState.OFFLINE);
                    if (state) {
                        getPresenter().getVersionInfo(deviceId, deviceTypeId);
                    } else {
                        mAdapter.getItemList().get(position).setOfflineView();
                    }
                }
            }
        });
    }

    /**
     * titleBar右上角文字状态设置
     */
    public void setTitleBarRightText(boolean enable) {
        // true shows the check-update text and makes the action clickable; false shows the
        // checking text and disables it, which is what the guard in startToCheckDeviceVersionInfo
        // reads.
        titleBar.setRightText(enable ? getString(R.string.settings_system_update_all_check_update) : getString(R.string.settings_system_update_all_checking));
        titleBar.setRightEnable(enable);
    }


    public BaseRVAdapter<SettingsDeviceUpdateItem> getAdapter() {
        return mAdapter;
    }

    /**
     * 底部"一键更新"按钮为显示或隐藏
     */
    public void showUpdateBtn(final boolean isShow) {
        // The animation plays only when the visibility actually changes, so repeated calls with
        // the same value do nothing.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isShow) {
                    if (updateBtn.getVisibility() == View.GONE) {
                        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.update_button_in);
                        updateBtn.setAnimation(animation);
                        updateBtn.setVisibility(View.VISIBLE);
                    }
                }

                if (!isShow) {
                    if (updateBtn.getVisibility() == View.VISIBLE) {
                        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.update_button_out);
                        updateBtn.setAnimation(animation);
                        updateBtn.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    @Override
    public String moduleTag() {
        return "settings";
    }

    /**
     * 一秒后查询正在下载的设备的版本信息，以监听其下载进度
     */
    public void monitorDownloadProgress() {
        // Runs once after 1000 ms. Calling this again before it fires queues a second run, because
        // nothing is removed first.
        handler.postDelayed(getVersionTask, 1000);
    }

    public void removeDownloadingCallback() {
        // Removes every pending post of getVersionTask.
        handler.removeCallbacks(getVersionTask);
    }

    public void setDownloadingDeviceId(String deviceId, String deviceTypeId) {
        this.downloadingDeviceId = deviceId;
        this.downloadingDeviceTypeId = deviceTypeId;
    }

    /**
     * 更新失败弹出相应的错误提示
     */
    public void showUpdateFailedToast(String errorMsg) {
        // A null or empty message falls back to the unknown-failure toast.
        if (TextUtils.isEmpty(errorMsg)) {
            Logger.d("update failed and error_msg is empty");
            showToastShort(R.string.settings_system_update_fail_unknown);
            return;
        }
        // Only these two codes have their own messages; any other text shows the unknown-failure
        // toast.
        switch (errorMsg) {
            case "AC_DISCONNECTED":
                showToastShort(getString(R.string.settings_system_update_fail_ac_disconnected));
                break;
            case "BATTERY_INSUFFICIENT":
                showToastShort(getString(R.string.settings_system_update_fail_battery_insufficient));
                break;
            default:
                showToastShort(R.string.settings_system_update_fail_unknown);
        }
    }

    /**
     * Returns the id recorded by the last row click that opened a device page.
     */
    public String getItemWhichClickedId() {
        return itemWhichClickedId;
    }

    public String getItemWhichClickedTypeId() {
        return itemWhichClickedTypeId;
    }
}
