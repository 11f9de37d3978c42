/*
 * Shows the user's devices in a list, runs version checks for the online ones and offers a bulk
 * update behind a confirmation dialog. SystemUpdateAllPresenter does the checks and calls back
 * into the public methods here. setDeviceList fills the list and starts checks. setItemStatus,
 * resetDeviceItem and updateDeviceOnlineState change single rows. setCheckButtonState and
 * setUpdateButtonVisible toggle the controls. A main-looper Handler runs a one-second delayed
 * re-check of the device id last stored by setRokiId. Row state is tested by comparing a row's
 * displayed text with string resources, so row logic depends on that text matching them.
 */
package com.qualerix.mobile.settings.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import butterknife.BindView;

import com.qualerix.mobile.appbase.mvp.BasePresenter;
import com.qualerix.mobile.appbase.mvp.QualerixActivity;
import com.qualerix.mobile.appbase.recyclerview.adapter.BaseRVAdapter;
import com.qualerix.mobile.appbase.widget.CommonBottomBar;
import com.qualerix.mobile.appbase.widget.TitleBar;
import com.qualerix.mobile.lib.base.util.CollectionUtils;
import com.qualerix.mobile.lib.base.util.LogUtil;
import com.qualerix.mobile.lib.entity.bean.device.RKDevice;
import com.qualerix.mobile.settings.R;
import com.qualerix.mobile.settings.R2;
import com.qualerix.mobile.settings.adatper.item.SettingsDeviceUpdateItem;
import com.qualerix.mobile.settings.presenter.SystemUpdateAllPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * 设备列表
 */
public class SystemUpdateAllActivity extends QualerixActivity {

    @BindView(R2.id.settings_update_all_title_bar)
    TitleBar              titleBar;
    @BindView(R2.id.settings_update_all_rv)
    RecyclerView          deviceListRv;
    @BindView(R2.id.view_update_btn)
    CommonBottomBar       updateBtn;

    private BaseRVAdapter<SettingsDeviceUpdateItem> deviceAdapter;
    /**
     * Set during a manual check pass to record whether any online row had a check started; if it
     * stays false, the check button is re-enabled at once.
     */
    private boolean hasOnlineDevice = false;

    /**
     * Device id that timeoutTask re-checks; setRokiId must store it before scheduleTimeout, or the
     * delayed check is passed null.
     */
    private String rokiId;
    /**
     * Id of the row last opened in the detail screen, read back through getSelectedRokiId; null
     * until a row is opened.
     */
    private String selectedRokiId;

    /**
     * Posted by scheduleTimeout; when it fires it starts another version check for rokiId. One
     * shared instance, so removeCallbacks can cancel every pending run of it.
     */
    Runnable timeoutTask = new Runnable() {
        @Override
        public void run() {
            SystemUpdateAllPresenter presenter = (SystemUpdateAllPresenter)getPresenter();
            presenter.checkDeviceVersion(rokiId);
        }

    };

    /**
     * Bound to the main looper, so the delayed check runs on the UI thread whichever thread calls
     * scheduleTimeout.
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
        return R.layout.settings_activity_system_update_all;
    }

    /**
     * Protected, so a subclass can override it; every cast to SystemUpdateAllPresenter in this
     * class needs whatever it returns to be of that type.
     */
    protected SystemUpdateAllPresenter newPresenter() {
        SystemUpdateAllPresenter presenter = new SystemUpdateAllPresenter(this);

        return presenter;
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        titleBar.setTitle(getString(R.string.settings_system_update_all_title));

        // Starts enabled; setDeviceList disables it again as soon as it starts a check for an
        // online device.
        setCheckButtonState(true);
        // Starts empty; rows arrive through setDeviceList.
        deviceAdapter = new BaseRVAdapter();
        deviceListRv.setLayoutManager(new LinearLayoutManager(this));
        deviceListRv.setAdapter(deviceAdapter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any pending delayed check so it cannot run after the activity is gone.
        handler.removeCallbacks(timeoutTask);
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
                // The positive button asks the presenter to update all devices; the negative
                // button has a null listener and only closes the dialog.
                createAlertDialogBuilder().setTitle(getString(R.string.settings_system_update_all_dialog_title))
                        .setMessage(getString(R.string.settings_system_update_all_dialog_content))
                        .setNegativeButton(getString(R.string.settings_system_update_all_dialog_cancle), null)
                        .setPositiveButton(getString(R.string.settings_system_update_all_dialog_update),
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        SystemUpdateAllPresenter presenter = (SystemUpdateAllPresenter)getPresenter();
                                        presenter.updateAllDevices();
                                    }
                                })
                        .show();
            }
        });

        deviceAdapter.setOnItemClickListener(new BaseRVAdapter.OnItemClickListener<SettingsDeviceUpdateItem>() {
            @Override
            public void onItemClick(SettingsDeviceUpdateItem data, int holderPosition, int adapterPosition) {
                handleItemClick(data);
            }
        });

    }

    /**
     * 点击check button
     */
    public void startToCheckDeviceVersionInfo() {
        // The right button is disabled while a check runs, so repeated taps do nothing until
        // setCheckButtonState(true) is called.
        if (titleBar.isRightEnable()) {
            hasOnlineDevice = false;
            setCheckButtonState(false);
            setUpdateButtonVisible(false);
            List<SettingsDeviceUpdateItem> list = deviceAdapter.getItemList();
            for (SettingsDeviceUpdateItem item : list) {
                // Offline rows get the offline look; a status left from an earlier check is
                // cleared and the presenter recomputes the update button.
                if (!item.getData().isOnline()) {
                    item.showOffline();
                    if (item.getData().getVersionInfo() != null) {
                        item.getData().getVersionInfo().setStatus("");
                        SystemUpdateAllPresenter presenter = (SystemUpdateAllPresenter)getPresenter();
                        presenter.refreshUpdateButton();
                    }

                } else {
                    // Rows showing downloading or updating are skipped; every other online row
                    // switches to checking and is queried again.
                    if (item.getStateText().equals(getString(R.string.settings_system_update_all_item_dowloading))
                        || item.getStateText().equals(getString(R.string.settings_system_update_all_item_updating))) {
                    } else {
                        item.showChecking();
                        SystemUpdateAllPresenter presenter = (SystemUpdateAllPresenter)getPresenter();
                        presenter.checkDeviceVersion(item.getData().getRokiId());
                        hasOnlineDevice = true;
                    }

                }
            }

            // No check was started, so the button is restored here and a toast says there is no
            // device to check.
            if (!hasOnlineDevice) {
                LogUtil.debug("don't have online device");
                setCheckButtonState(true);
                showToast(getString(R.string.settings_system_update_no_device_update));
            }
        }
    }

    /**
     * Acts on the row's state: an offline row is redrawn as offline, a row still checking ignores
     * the tap, a check-again row starts a new check, and any other row opens the system-info
     * screen with its id as deviceId.
     */
    private void handleItemClick(SettingsDeviceUpdateItem data) {
        if (!data.getData().isOnline()) {
            data.showOffline();
            if (data.getData().getVersionInfo() != null) {
                data.getData().getVersionInfo().setStatus("");
                SystemUpdateAllPresenter presenter = (SystemUpdateAllPresenter)getPresenter();
                presenter.refreshUpdateButton();
            }

            return;
        }

        if (data.getStateText().equals(getString(R.string.settings_system_update_all_item_checking))) {
            return;
        }

        if (data.getStateText().equals(getString(R.string.settings_system_update_all_item_check_again))) {
            data.showChecking();

            SystemUpdateAllPresenter presenter = (SystemUpdateAllPresenter)getPresenter();
            presenter.checkDeviceVersion(data.getData().getRokiId());

        } else {
            // 跳转升级详情界面
            selectedRokiId = data.getData().getRokiId();
            startRouter("qualerix://settings/device/sysinfo").putString("deviceId", data.getData().getRokiId()).start();
        }
    }

    /**
     * 重置升级状态
     *
     * @param rokiId 设备 ID
     */
    public void resetDeviceItem(String rokiId) {
        // Linear scan by id; only the first matching row switches to the updating look, and an
        // unknown id changes nothing.
        for (int i = 0; i < deviceAdapter.getItemList().size(); i++) {
            if (deviceAdapter.getItemList().get(i).getData().getRokiId().equals(rokiId)) {
                deviceAdapter.getItemList().get(i).showUpdating();
                break;
            }
        }
    }

    /**
     * 设置设备状态
     */
    public void setItemStatus(String rokiId, String statusStr) {
        // Same first-match scan as resetDeviceItem; statusStr is handed to showUpdateBlocked for
        // the matching row.
        for (int i = 0; i < deviceAdapter.getItemList().size(); i++) {
            if (deviceAdapter.getItemList().get(i).getData().getRokiId().equals(rokiId)) {
                deviceAdapter.getItemList().get(i).showUpdateBlocked(statusStr);
                break;
            }
        }
    }

    /**
     * 设置设备列表
     */
    public void setDeviceList(List<RKDevice> deviceList) {
        // deviceList must not be null, because toString runs before the emptiness check; an empty
        // list leaves the current rows as they are.
        LogUtil.debug("SystemUpdateAllActivity current deviceList = " + deviceList.toString());
        if (CollectionUtils.isNotEmpty(deviceList)) {

            List<SettingsDeviceUpdateItem> initList = new ArrayList<>();

            for (int i = 0; i < deviceList.size(); i++) {
                SettingsDeviceUpdateItem item = new SettingsDeviceUpdateItem(deviceList.get(i));
                // Every row but the last shows a divider; for three devices, rows 0 and 1 get one
                // and row 2 does not.
                item.setDividerVisible(!(i == deviceList.size() - 1));
                initList.add(item);

                // Each online device gets an immediate version check and disables the check
                // button; with no online device the button keeps its state.
                if (deviceList.get(i).isOnline()) {
                    SystemUpdateAllPresenter presenter = (SystemUpdateAllPresenter)getPresenter();
                    presenter.checkDeviceVersion(deviceList.get(i).getRokiId());
                    setCheckButtonState(false);
                }
            }
            // Replaces the whole list in one call after all rows are built.
            deviceAdapter.setItemViewList(initList);
        }
    }

    /**
     * Callable from any thread, since the work is posted to the UI thread. It rewrites the stored
     * state of the first row with this id, then starts a version check if the device is online or
     * shows the offline look if not.
     */
    public void updateDeviceOnlineState(final String roki_id, final boolean state) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < deviceAdapter.getItemList().size(); i++) {
                    if (deviceAdapter.getItemList().get(i).getData().getRokiId().equals(roki_id)) {
                        deviceAdapter.getItemList().get(i).getData().setState(state ? "online" : "offline");
                        if (state) {
                            SystemUpdateAllPresenter presenter = (SystemUpdateAllPresenter)getPresenter();
                            presenter.checkDeviceVersion(roki_id);
                        } else {
                            deviceAdapter.getItemList().get(i).showOffline();
                        }
                        break;
                    }
                }
            }
        });
    }

    /**
     * 设置check button 状态
     */
    public void setCheckButtonState(boolean enable) {
        // Label and enabled flag change together: the check-update text when enabled, the checking
        // text when disabled.
        titleBar.setRightText(
            enable ? getString(R.string.settings_system_update_all_check_update) : getString(R.string.settings_system_update_all_checking));
        titleBar.setRightEnable(enable);
    }

    public BaseRVAdapter<SettingsDeviceUpdateItem> getDeviceAdapter() {
        return deviceAdapter;
    }

    /***
     * 设置updateBtn是否显示和动画
     */
    public void setUpdateButtonVisible(final boolean visible) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Each branch acts only on a real change, so showing an already visible button or
                // hiding a gone one does not replay the animation.
                if (visible && updateBtn.getVisibility() == View.GONE) {
                    Animation animation = AnimationUtils
                        .loadAnimation(getActivityContext(), R.anim.update_button_in);
                    updateBtn.setAnimation(animation);
                    updateBtn.setVisibility(View.VISIBLE);
                }

                if (!visible && updateBtn.getVisibility() == View.VISIBLE) {
                    Animation animation = AnimationUtils
                        .loadAnimation(getActivityContext(), R.anim.update_button_out);
                    updateBtn.setAnimation(animation);
                    updateBtn.setVisibility(View.GONE);
                }
            }
        });
    }

    public void scheduleTimeout() {
        // Each call posts another one-second run; cancelTimeout or onDestroy removes all pending
        // runs of timeoutTask at once.
        handler.postDelayed(timeoutTask, 1000L);
    }

    public void cancelTimeout() {
        handler.removeCallbacks(timeoutTask);
    }

    public void setRokiId(String rokiId) {
        this.rokiId = rokiId;
    }

    public String getSelectedRokiId() {
        return selectedRokiId;
    }
}
