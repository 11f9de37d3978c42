/*
 * Bluetooth device search screen for the device type taken from the deviceType extra. On start it
 * requests Bluetooth and location permissions, sets the title, help and tips texts for that type,
 * and creates an empty device list. addDevice, clearDevices, the progress methods and
 * showBluetoothOffDialog are public entry points that fill the list and change the screen state. A
 * tap on a device shows a spinner on that row and asks BTSearchPresenter to connect by its name.
 * Only one row can be pending until resetDeviceStatus clears selectedItem, which a refresh also
 * does before starting a new scan.
 */
package com.qualerix.mobile.binder.activity;

import android.Manifest;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.qualerix.mobile.appbase.dialog.DialogHelper;
import com.qualerix.mobile.appbase.dialog.MessageDialog;
import com.qualerix.mobile.appbase.mvp.BaseActivity;
import com.qualerix.mobile.appbase.mvp.BasePresenter;
import com.qualerix.mobile.appbase.mvp.QualerixActivity;
import com.qualerix.mobile.appbase.recyclerview.adapter.BaseRVAdapter;
import com.qualerix.mobile.binder.R;
import com.qualerix.mobile.binder.R2;
import com.qualerix.mobile.binder.adatper.item.BTItem;
import com.qualerix.mobile.binder.presenter.BTSearchPresenter;
import com.qualerix.mobile.lib.base.util.LogUtil;
import com.qualerix.mobile.lib.xbase.binder.BinderSource;
import com.qualerix.mobile.lib.xbase.tracker.EventTracker;

import pub.devrel.easypermissions.EasyPermissions;

public class BTSearchActivity extends QualerixActivity implements EasyPermissions.PermissionCallbacks {

    /**
     * Location permissions are requested along with Bluetooth because Android requires location
     * access to scan for nearby Bluetooth devices.
     */
    private static final String[] PERMISSIONS = {
            Manifest.permission.BLUETOOTH,
            Manifest.permission.BLUETOOTH_ADMIN,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION
    };

    @BindView(R2.id.binder_btSearch_rv)
    RecyclerView btSearchRv;
    @BindView(R2.id.binder_btSearch_progress)
    ProgressBar progressBar;
    @BindView(R2.id.binder_btSearch_txt)
    TextView btSearchTitleTxt;
    @BindView(R2.id.binder_bt_help)
    TextView btHelpTv;
    @BindView(R2.id.binder_btSearch_tips)
    TextView sysTipsTxt;

    /**
     * Built on first use and reused, and shown only when not already showing, so repeated calls
     * never stack dialogs.
     */
    MessageDialog btOffDialog;

    private String deviceType;
    private boolean isReconnect;
    private BaseRVAdapter<BTItem> adapter;

    /**
     * Row whose connection is pending; while non-null, further taps are ignored.
     */
    private BTItem selectedItem;

    /**
     * Goes through newPresenter, so a subclass can override that method to supply another
     * presenter.
     */
    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    public String getPageType() {
        return "device";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.binder_activity_bt_search;
    }

    protected BTSearchPresenter newPresenter() {
        return new BTSearchPresenter(this);
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        deviceType = getIntent().getStringExtra("deviceType");
        isReconnect = getIntent().getBooleanExtra("isReconnect", false);
        // Without a deviceType the activity finishes before adapter is created. addDevice and
        // clearDevices do nothing while adapter is null.
        if (TextUtils.isEmpty(deviceType)) {
            LogUtil.error("BTSearchActivity deviceType is empty");
            finish();
        } else {
            // Both callbacks only log, so the screen is set up whether or not permission is
            // granted.
            requestPermissions(getString(R.string.binder_bt_permission), PERMISSIONS, new BaseActivity.PermissionCallback() {

                @Override
                public void onGranted() {
                    LogUtil.debug("The bluetooth Permissions is Granted.");
                }

                @Override
                public void onDenied() {
                    LogUtil.debug("The bluetooth Permissions is Denied.");
                }
            });
            updateHintTexts();
            // initListeners reads adapter, which exists only once this branch has run.
            adapter = new BaseRVAdapter<>();
            btSearchRv.setLayoutManager(new LinearLayoutManager(BTSearchActivity.this));
            btSearchRv.setAdapter(adapter);
        }
    }

    @Override
    protected void initListeners() {
        adapter.setOnItemClickListener(new BaseRVAdapter.OnItemClickListener<BTItem>() {
            @Override
            public void onItemClick(BTItem btItem, int viewType, int position) {
                if (btItem == null) {
                    LogUtil.error("item is null so do nothing");
                    return;
                }
                if (btItem.getData() == null) {
                    LogUtil.error("item data is null so do nothing");
                    return;
                }
                LogUtil.info("onItemClick position=" + position + " blueToothName=" + btItem.getData().getName());
                if (selectedItem == null) { // 不允许同时操作多个item 等下一个操作完成后再操作新的
                    // The spinner and selectedItem are set before connecting, so a second tap
                    // during the attempt is ignored.
                    btItem.showProgress();
                    selectedItem = btItem;
                    String blueToothName = btItem.getData().getName();
                    ((BTSearchPresenter) getPresenter()).connectDevice(blueToothName);
                    EventTracker.trackBtItemClick(getUriSite());
                }
            }
        });
    }

    @OnClick(R2.id.binder_btSearch_refresh)
    public void onRefreshClick() {
        LogUtil.info("refresh search Blue Tooth is called");
        EventTracker.trackBtRefreshClick(getUriSite());
        // Clearing the pending row first lets a tap after the rescan start a new connection.
        resetDeviceStatus();
        ((BTSearchPresenter) getPresenter()).startScan();
    }

    @OnClick(R2.id.binder_bt_help)
    public void onBthelpClick() {
        EventTracker.trackBtHelpClick(getUriSite());
        // Only these three types have a help route; any other type does nothing on a help click.
        switch (deviceType) {
            case "Pebble":
                startRouter("qualerix://help/pebble/bluetooth").start();
                break;
            case "Mini":
                startRouter("qualerix://help/mini/bluetooth").start();
                break;
            case "DevBoard":
                startRouter("qualerix://help/devboard/bluetooth").start();
                break;
            default:
                break;
        }
    }

    public void addDevice(BTItem btItem) {
        if (adapter != null) {
            adapter.addItem(btItem);
        }
    }

    public void clearDevices() {
        if (adapter != null) {
            adapter.clearAllItems();
        }
    }

    public void showToast(String content) {
        // The cast selects the base class's CharSequence overload instead of calling this method
        // again.
        showToast((CharSequence) content);
    }

    public void showBluetoothOffDialog() {
        EventTracker.trackBtOffDialog(getUriSite());
        if (btOffDialog == null) {
            btOffDialog = DialogHelper.createDialog(BTSearchActivity.this,
                    getResources().getString(R.string.binder_pebble_dialog_bt_off_title),
                    getResources().getString(R.string.binder_pebble_dialog_bt_off_content),
                    R.string.common_dialog_next, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The positive button only asks BinderSource to turn Bluetooth on; the
                            // cancel button dismisses the dialog.
                            BinderSource.getInstance().enableBluetooth();
                        }
                    }, R.string.common_alert_cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
        }
        if (!btOffDialog.isShowing()) {
            btOffDialog.show();
        }
    }

    public void resetDeviceStatus() {
        LogUtil.debug("Reset the BT Devices Status.");
        // Posted to the UI thread so it can be called from other threads; the null check makes
        // repeated resets harmless.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (selectedItem != null) {
                    selectedItem.hideProgress();
                    selectedItem = null;
                }
            }
        });
    }

    public void showProgress() {
        // progressBar is null after unbinding, so late calls are ignored.
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    public void hideProgress() {
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
    }

    private void updateHintTexts() {
        if ("DevBoard".equals(deviceType)) {
            btHelpTv.setText(String.format(getString(R.string.binder_bt_help), "开发板"));
            sysTipsTxt.setText(String.format(getString(R.string.binder_bt_system_help), "开发板"));
        }
        if ("Pebble".equals(deviceType)) {
            // Pebble's title depends on isReconnect: binder_btSearch when reconnecting, otherwise
            // binder_pebble_btSearch.
            btSearchTitleTxt.setText(isReconnect ? getString(R.string.binder_btSearch) : getString(R.string.binder_pebble_btSearch));
        }
        // The help and tips strings take deviceType as their format argument, so for Mini the
        // placeholder is filled with Mini.
        btHelpTv.setText(String.format(getString(R.string.binder_bt_help), deviceType));
        sysTipsTxt.setText(String.format(getString(R.string.binder_btSearch_tips), deviceType));
    }

    /**
     * 获取Activity主流程下的设备类型
     */
    public String getDeviceType() {
        return deviceType;
    }
}
