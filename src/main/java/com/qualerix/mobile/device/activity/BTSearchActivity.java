/*
 * Lists Bluetooth devices and lets the user connect to one of them, with a BTSearchPresenter doing
 * the searching and connecting. The public methods addDevice, refreshList and resetDeviceStatus
 * add a found device, empty the list and end a connection attempt. At most one item is selected at
 * a time; while one is selected, taps on other items are ignored. On creation the activity
 * requests Bluetooth and location permissions and fills the help line from the bottomTip query
 * parameter.
 */
package com.qualerix.mobile.device.activity;

import android.Manifest;
import android.bluetooth.BluetoothDevice;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.qualerix.mobile.R;
import com.qualerix.mobile.appbase.mvp.ActivityPresenter;
import com.qualerix.mobile.appbase.mvp.BaseActivity;
import com.qualerix.mobile.appbase.recyclerview.adapter.BaseRVAdapter;
import com.qualerix.mobile.device.adatper.item.BTItem;
import com.qualerix.mobile.device.presenter.BTSearchPresenter;
import com.qualerix.mobile.lib.base.util.Logger;
import com.qualerix.mobile.lib.xbase.binder.BluetoothBinder;
import com.qualerix.mobile.lib.xbase.stat.MediaStatReporter;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 设备蓝牙配网搜索界面.
 */
public class BTSearchActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks {

    @BindView(R.id.device_bt_help)
    TextView btHelpTv;

    @BindView(R.id.device_btSearch_rv)
    RecyclerView btSearchRv;
    private BaseRVAdapter<BTItem> adapter;

    /**
     * Requested as one group; the location permissions are included because Android ties Bluetooth
     * scanning to location permission.
     */
    private static final String[] PERMISSIONS = {
            Manifest.permission.BLUETOOTH,
            Manifest.permission.BLUETOOTH_ADMIN,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION
    };

    /**
     * The item currently showing its connecting state. While it is non-null, onItemClick ignores
     * taps, until resetDeviceStatus clears it.
     */
    private BTItem selectedItem;

    @Override
    protected int getLayoutId() {
        return R.layout.device_activity_bt_search;
    }

    @Override
    protected ActivityPresenter providePresenter() {
        return createPresenter();
    }

    protected BTSearchPresenter createPresenter() {
        return new BTSearchPresenter(this);
    }

    @Override
    public String getModuleName() {
        return "device";
    }

    @Override
    protected void initViews(@Nullable Bundle savedInstanceState) {
        // Both callbacks only log, so the screen is set up the same way whether or not the
        // permissions are granted.
        checkPermissions(getString(R.string.device_bt_permission), PERMISSIONS, new BaseActivity.PermissionCallback() {
            @Override
            public void onGranted() {
                Logger.debug("The bluetooth Permissions is Granted.");
            }

            @Override
            public void onDenied() {
                Logger.debug("The bluetooth Permissions is Denied.");
            }
        });
        initHelpText();
        // initListeners reads adapter, so it relies on initViews having run first.
        adapter = new BaseRVAdapter<>();
        btSearchRv.setLayoutManager(new LinearLayoutManager(this));
        btSearchRv.setAdapter(adapter);
    }

    @Override
    protected void initListeners() {
        adapter.setOnItemClickListener(new BaseRVAdapter.OnItemClickListener<BTItem>() {
            @Override
            public void onItemClick(BTItem data, int sectionPosition, int position) {
                Logger.info("onItemClick position=" + position + " blueToothName=" + data.getDevice().getName());
                // Only the first tap starts a connection. The device is passed to the presenter by
                // name, not by address.
                if (selectedItem == null) {
                    data.showConnecting();
                    selectedItem = data;
                    BluetoothDevice device = data.getDevice();
                    String deviceName = device.getName();
                    ((BTSearchPresenter) getPresenter()).connectDevice(deviceName);
                }
            }
        });
    }

    @OnClick(R.id.device_btSearch_refresh)
    public void onRefreshClick() {
        Logger.info("refresh search Blue Tooth is called");
        MediaStatReporter.reportBtRefreshClick(getUriSite());

        // Clearing the selection before the search restarts lets a new tap connect again. Because
        // this runs on the UI thread, the reset happens at once, before startSearch.
        resetDeviceStatus();
        ((BTSearchPresenter) getPresenter()).startSearch();
    }

    @OnClick(R.id.device_bt_help)
    public void onBthelpClick() {
        MediaStatReporter.reportBtHelpClick(getUriSite());
        createRouter("qualerix://help/pebble/bluetooth").start();
    }

    public void addDevice(BTItem blueTooth) {
        // Null-guarded so that calls made before initViews creates the adapter are dropped.
        if (adapter != null) {
            adapter.addItem(blueTooth);
        }
    }


    public void refreshList() {
        if (adapter != null) {
            // Removes every item; it does not start a new search.
            adapter.clear();
        }
    }


    public void showBluetoothOffDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.device_btsearch_off_tips));
        builder.setPositiveButton(getString(R.string.device_btsearch_goto_setup), new
                DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                //跳转设置页
                BluetoothBinder.getInstance().openBluetoothSettings();
            }
        });
        builder.setNegativeButton(getString(R.string.device_btsearch_cancel), new
                DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                //取消弹框界面
                dialogInterface.dismiss();
            }
        });
        builder.create().show();
    }

    public void resetDeviceStatus() {
        Logger.debug("Reset the BT Devices Status.");
        // Hiding the connecting state touches views, so it runs on the UI thread, where
        // onItemClick also reads and sets selectedItem. Called on the UI thread it runs at once;
        // from other threads it is queued.
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (selectedItem != null) {
                    selectedItem.hideConnecting();
                    selectedItem = null;
                }
            }
        });
    }

    private void initHelpText() {
        // Falls back to Pebble when the parameter is absent or empty. For example, a URI with
        // bottomTip=Board shows Board in the help line.
        String bottomTip = getUri().getQueryParameter("bottomTip");
        if (TextUtils.isEmpty(bottomTip)) {
            bottomTip = "Pebble";
        }
        btHelpTv.setText(String.format(getString(R.string.device_bt_help), bottomTip));
    }
}
