/*
 * Bluetooth status screen for one speaker, found by a deviceId extra or a link parameter. A
 * RecyclerView shows a switch row in section 0, backed by the shared miniBean, and the nearby
 * devices in section 1. User actions go to MiniBleStatusPresenter, and results come back through
 * the public update, dialog and animation methods. Those methods may be called off the UI thread:
 * list and state changes go through runOnUiThread, and animation steps are posted to a main-looper
 * handler. parseIntent must run before anything reads device, since updateBluetoothState and the
 * device route both use it.
 */
package com.qualerix.mobile.settings.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;

import butterknife.BindView;

import com.qualerix.mobile.appbase.dialog.MessageDialog;
import com.qualerix.mobile.appbase.mvp.BasePresenter;
import com.qualerix.mobile.appbase.mvp.QualerixActivity;
import com.qualerix.mobile.appbase.recyclerview.adapter.BaseRVAdapter;
import com.qualerix.mobile.appbase.recyclerview.item.RecyclerItem;
import com.qualerix.mobile.appbase.widget.TitleBar;
import com.qualerix.mobile.lib.base.util.CollectionUtils;
import com.qualerix.mobile.lib.base.util.LogUtil;
import com.qualerix.mobile.lib.entity.bean.device.MiniBean;
import com.qualerix.mobile.lib.entity.bean.device.RKDevice;
import com.qualerix.mobile.lib.xbase.device.DeviceManager;
import com.qualerix.mobile.core.channel.model.BluetoothBean;
import com.qualerix.mobile.settings.R;
import com.qualerix.mobile.settings.adatper.item.SettingsBLEInfoItem;
import com.qualerix.mobile.settings.adatper.item.SettingsBLESwitchItem;
import com.qualerix.mobile.settings.presenter.MiniBleStatusPresenter;

import java.util.LinkedList;
import java.util.List;

/**
 * 迷你音箱蓝牙状态
 */

public class MiniBleStatusActivity extends QualerixActivity {
    @BindView(R.id.settings_ble_bar)
    TitleBar titleBar;
    @BindView(R.id.settings_ble_rv)
    RecyclerView detailRv;

    /**
     * Set by parseIntent; null if no device matches the id.
     */
    private RKDevice device;
    /**
     * Section 0 holds the switch row, section 1 the devices around the speaker.
     */
    private BaseRVAdapter<RecyclerItem> deviceAdapter = new BaseRVAdapter<>();
    /**
     * Shared state: bleSwitchItem was built on this object, so updateBluetoothState changes the
     * row by editing miniBean and then refreshing item 0.
     */
    MiniBean miniBean = new MiniBean();
    SettingsBLESwitchItem bleSwitchItem = new SettingsBLESwitchItem(miniBean);
    /**
     * Bound to the main looper, so posted animation steps run on the UI thread whatever thread
     * posts them. It is set to null in onDestroy.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Built on the first connect failure and reused for later failures, with only its message
     * changed.
     */
    MessageDialog.Builder dialogBuilder = null;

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
        return R.layout.settings_activity_mini_ble_status;
    }

    protected MiniBleStatusPresenter newPresenter() {
        return new MiniBleStatusPresenter(this);
    }

    @Override
    protected boolean isDarkTheme() {
        return false;
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        // Runs first so that device is set before the row or the listeners use it. It may call
        // finish, but the rest of initData still runs.
        parseIntent();
        titleBar.setTitle(getString(R.string.settings_connect_soundbox));

        // The switch row takes position 0 of section 0; updateBluetoothState refreshes exactly
        // that slot.
        deviceAdapter.addItem(0, bleSwitchItem);
        detailRv.setLayoutManager(new LinearLayoutManager(this));
        detailRv.setAdapter(deviceAdapter);
    }

    @Override
    protected void initListeners() {
        bleSwitchItem.setCheckedListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // isPressed is true only while the user is touching the switch. Checked changes
                // made from code, such as when the row is rebound, therefore send no open or close
                // request.
                if (buttonView.isPressed()) {
                    if (isChecked) {
                        ((MiniBleStatusPresenter) getPresenter()).openBluetooth();
                    } else {
                        ((MiniBleStatusPresenter) getPresenter()).closeBluetooth();
                    }
                }
            }
        });
        bleSwitchItem.setDeviceClickListener(new SettingsBLESwitchItem.DeviceClickListener() {
            @Override
            public void onClick(View v, String deviceName) {
                // Request code 3000 is the value onActivityResult checks when the started page
                // returns.
                startRouter("qualerix://settings/device/bluetooth/device")
                        .putExtra("deviceId", device.getRokiId())
                        .putExtra("deviceName", deviceName)
                        .startForResult(3000);
            }
        });
        bleSwitchItem.setRefreshListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MiniBleStatusPresenter) getPresenter()).refresh();
            }
        });
        deviceAdapter.setOnItemClickListener(new BaseRVAdapter.OnItemClickListener<RecyclerItem>() {
            @Override
            public void onItemClick(RecyclerItem t, int position, int viewType) {
                // Only section 1 (the devices) is handled; its items are SettingsBLEInfoItems.
                if (1 == position) {
                    // 点击设备以进行连接
                    SettingsBLEInfoItem settingsBLEInfoItem = (SettingsBLEInfoItem) t;
                    // An empty address is logged and ignored. Only an item whose status is exactly
                    // "disconnect" starts a connect with its name and address; taps on items in
                    // any other status do nothing.
                    BluetoothBean bean = settingsBLEInfoItem.getData();
                    String itemId = bean.getAddress();
                    if (TextUtils.isEmpty(itemId)) {
                        LogUtil.warn("selected item has no id!!!");
                    } else {
                        String state = bean.getStatus();
                        if ("disconnect".equals(state)) {
                            ((MiniBleStatusPresenter) getPresenter()).connect(bean.getName(), bean.getAddress());
                        }
                    }
                }
            }
        });

        // setRetryListener comes from the base activity; its retry control is routed to the
        // presenter's retry.
        setRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MiniBleStatusPresenter) getPresenter()).retry();
            }
        });
    }

    public void setBluetoothSwitch(boolean checked) {
        bleSwitchItem.setControlEnabled(checked);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result 1001 from the page started with request 3000 marks Bluetooth as open and clears
        // the connected device in the switch row by passing null.
        if (requestCode == 3000
                && resultCode == 1001) {
            updateBluetoothState(true, null);
        }
    }

    @Override
    public void onDestroy() {
        // Removes the pending refresh and fade-out steps so they do not run after destruction. The
        // post methods below dereference handler, so they must not be called after this point.
        if (handler != null) {
            handler.removeCallbacks(refreshRunnable);
            handler.removeCallbacks(fadeoutRunnable);
            handler = null;
        }
        super.onDestroy();
    }

    /**
     * Writes the three values into miniBean on the UI thread, then rebinds row 0 so the switch
     * shows them. The device argument may be null, but getDevice() must be non-null here.
     */
    public void updateBluetoothState(final boolean bluetoothOpen, final BluetoothBean device) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                miniBean.setBluetoothOpen(bluetoothOpen);
                miniBean.setRokiId(getDevice().getRokiId());
                miniBean.setCurrentConnectedDevice(device);
                if (deviceAdapter != null) {
                    deviceAdapter.updateItem(0, bleSwitchItem);
                }
            }
        });
    }

    /**
     * Empties section 1 on the UI thread and leaves the switch row in place.
     */
    public void setRefreshing() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (deviceAdapter != null) {
                    deviceAdapter.clearSection(1);
                }
            }
        });
    }

    /**
     * Replaces section 1 on the UI thread with one SettingsBLEInfoItem per entry, each wrapping a
     * fresh BluetoothBean copied from the name, address and status. A null or empty list leaves
     * section 1 empty; for three beans, section 1 holds three items in the same order.
     */
    public void updateDeviceList(final List<BluetoothBean> devices) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (deviceAdapter != null) {
                    List<RecyclerItem> newDevices = new LinkedList<>();
                    if (CollectionUtils.isNotEmpty(devices)) {
                        for (BluetoothBean device : devices) {
                            BluetoothBean deviceBean = new BluetoothBean(device.getName(), device.getAddress(), device.getStatus());
                            SettingsBLEInfoItem device2Add = new SettingsBLEInfoItem(deviceBean);
                            newDevices.add(device2Add);
                        }
                    }
                    deviceAdapter.setSectionItems(1, newDevices);
                }
            }
        });
    }

    /**
     * The id comes from the deviceId extra first, then from the deviceId query parameter of the
     * intent's data URI. finish() only schedules the close, so the method continues after each
     * error log and device may end up null.
     */
    private void parseIntent() {
        Intent intent = getIntent();
        if (intent == null) {
            LogUtil.error("parseIntent is null finish ");
            finish();
        } else {
            String rokiId = intent.getStringExtra("deviceId");
            // 由链接打开时（?deviceId=），音箱 id 在链接里
            if (TextUtils.isEmpty(rokiId) && intent.getData() != null) {
                rokiId = intent.getData().getQueryParameter("deviceId");
            }
            if (TextUtils.isEmpty(rokiId)) {
                LogUtil.error("QualerixId can't be null.");
                finish();
            }
            device = DeviceManager.getInstance().getDeviceById(rokiId);
            if (device == null) {
                LogUtil.error("RKDevice can't be null.");
                finish();
            }
        }
    }

    public RKDevice getDevice() {
        return device;
    }

    /**
     * The builder is created once and reused. Each call formats settings_connect_fail_tips with
     * deviceName as the message and creates a new dialog from the builder. Its only button
     * dismisses the dialog.
     */
    public void showConnectFailDialog(final String deviceName) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (null == dialogBuilder) {
                    dialogBuilder = new MessageDialog.Builder(MiniBleStatusActivity.this);
                    dialogBuilder.setTitle(getString(R.string.settings_connect_fail))
                            .setCancelable(false)
                            .setNegativeButton(getString(R.string.settings_action_sure),
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    });
                    dialogBuilder.setCancelable(false);
                }
                dialogBuilder.setMessage(String.format(getString(R.string.settings_connect_fail_tips), deviceName));
                MessageDialog dialog = dialogBuilder.create();
                if (!dialog.isShowing()) {
                    dialog.show();
                }
            }
        });
    }

    /**
     * The dialog cannot be cancelled, so the user must choose: cancel closes the screen, and retry
     * calls query(true) and dismisses the dialog.
     */
    public void showQueryFailDialog() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                MessageDialog.Builder dialogBuilder = new MessageDialog.Builder(MiniBleStatusActivity.this);
                dialogBuilder.setTitle(getString(R.string.settings_mini_ble_query_fail_title))
                        .setMessage(getString(R.string.settings_mini_ble_query_fail_content))
                        .setCancelable(false)
                        .setNegativeButton(getString(R.string.settings_mini_query_cancel), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                finish();
                                dialog.dismiss();
                            }
                        })
                        .setPositiveButton(getString(R.string.settings_mini_query_retry), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                ((MiniBleStatusPresenter) getPresenter()).query(true);
                                dialog.dismiss();
                            }
                        });
                dialogBuilder.setCancelable(false);

                MessageDialog dialog = dialogBuilder.create();
                if (!dialog.isShowing()) {
                    dialog.show();
                }
            }
        });
    }

    /**
     * Same shape as the query-fail dialog but with the offline texts: cancel finishes the screen,
     * and retry calls query(true).
     */
    public void showOfflineDialog() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                MessageDialog.Builder dialogBuilder = new MessageDialog.Builder(MiniBleStatusActivity.this);
                dialogBuilder.setTitle(getString(R.string.settings_mini_offline_title))
                        .setMessage(getString(R.string.settings_mini_offline_content))
                        .setCancelable(false)
                        .setNegativeButton(getString(R.string.settings_mini_query_cancel), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                finish();
                                dialog.dismiss();
                            }
                        })
                        .setPositiveButton(getString(R.string.settings_mini_retry), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                ((MiniBleStatusPresenter) getPresenter()).query(true);
                                dialog.dismiss();
                            }
                        });
                dialogBuilder.setCancelable(false);

                MessageDialog dialog = dialogBuilder.create();
                if (!dialog.isShowing()) {
                    dialog.show();
                }
            }
        });
    }

    /**
     * Animation steps for the switch row's refresh control; the three methods below post them to
     * the handler. Each step checks that the row exists.
     */
    private Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            if (bleSwitchItem != null) {
                bleSwitchItem.startRefreshAnimation();
            }
        }
    };
    private Runnable fadeoutRunnable = new Runnable() {
        @Override
        public void run() {
            if (bleSwitchItem != null) {
                bleSwitchItem.fadeOutRefreshAnimation();
            }
        }
    };
    private Runnable stopRunnable = new Runnable() {
        @Override
        public void run() {
            if (bleSwitchItem != null) {
                bleSwitchItem.stopRefreshAnimation();
            }
        }
    };

    /**
     * Posting instead of calling the row directly lets the presenter invoke these three methods
     * from background threads.
     */
    public void startRefreshRotate() {
        LogUtil.debug("startRefreshRotate is called.");
        handler.post(refreshRunnable);
    }

    public void stopRefreshRotateWithFadeout() {
        LogUtil.debug("stopRefreshRotateWithFadeout is called.");
        handler.post(fadeoutRunnable);
    }

    public void stopRefreshRotateNow() {
        LogUtil.debug("stopRefreshRotateNow is called.");
        handler.post(stopRunnable);
    }

    /**
     * Unlike the three post methods, this calls the row on the caller's thread.
     */
    public void setRotating(boolean rotating) {
        bleSwitchItem.setLoading(rotating);
    }

    public void showOfflineTips() {
        showToast(R.string.settings_mini_offline_tips);
    }
}
