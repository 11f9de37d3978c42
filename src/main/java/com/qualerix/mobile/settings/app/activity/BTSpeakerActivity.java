/*
 * Runs a Bluetooth speaker screen: a title bar over a sectioned list whose section 1 holds a head
 * item (Bluetooth switch, connected device, refresh button) followed by nearby device rows. Taps
 * on rows, the head item and the error view go to BTSpeakerPresenter. The presenter calls back
 * into the public update, dialog and animation methods. The list and dialog methods pass their
 * work to runOnUiThread, while the animation methods post reusable tasks to a main-looper Handler
 * that onDestroy clears and drops. Tapping the connected device opens its detail screen for result
 * under request code 3000.
 */
package com.qualerix.mobile.settings.app.activity;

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
import com.qualerix.mobile.appbase.widget.recyclerview.adapter.BaseRVAdapter;
import com.qualerix.mobile.appbase.widget.recyclerview.item.BaseItem;
import com.qualerix.mobile.core.channel.model.BluetoothBean;
import com.qualerix.mobile.lib.base.util.Logger;
import com.qualerix.mobile.settings.app.R;
import com.qualerix.mobile.settings.app.R2;
import com.qualerix.mobile.settings.app.adatper.item.SettingsBTSpeakerHeadItem;
import com.qualerix.mobile.settings.app.adatper.item.SettingsBTSpeakerItem;
import com.qualerix.mobile.settings.app.presenter.BTSpeakerPresenter;
import com.qualerix.mobile.viewcomponent.bar.TitleBar;
import com.qualerix.mobile.viewcomponent.mvp.QualerixActivity;

import java.util.List;

public class BTSpeakerActivity extends QualerixActivity<BTSpeakerPresenter> {

    @BindView(R2.id.settings_ble_bar)
    TitleBar titleBar;

    @BindView(R2.id.settings_ble_rv)
    RecyclerView detailRv;

    /**
     * Sectioned adapter: the head item is the head view of section SECTION_BLE_SURROUND and the
     * device rows are that section's item views.
     */
    private BaseRVAdapter<BaseItem> mAdapter = new BaseRVAdapter<BaseItem>();

    /**
     * Bound to the main looper so the animation tasks run on the UI thread whichever thread posts
     * them; set to null in onDestroy.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * Key of the only section this screen fills; the row click handler ignores every other section
     * position.
     */
    public static final int SECTION_BLE_SURROUND = 1;

    /**
     * The three animation tasks are created on the first call of their show or stop method and
     * reused on each later call.
     */
    RefreshingAnimTask refreshingAnimTask;

    StopRefreshWithFadeout stopRefreshAnimalWithFadeout;

    StopRefreshAnimTask stopRefreshAnimTask;

    /**
     * Built on the first connect failure and kept, so later failures only change the message
     * before creating a dialog.
     */
    MessageDialog.Builder dialogBuilder = null;

    @Override
    protected int getLayoutId() {
        return R.layout.settings_activity_mini_ble_status;
    }

    @Override
    public String moduleTag() {
        return "settings";
    }

    @Override
    protected BTSpeakerPresenter initPresenter() {
        return new BTSpeakerPresenter(this);
    }

    @Override
    protected void initVariables(@Nullable Bundle savedInstanceState) {
        titleBar.setTitle(getString(R.string.settings_connect_soundbox));
        detailRv.setLayoutManager(new LinearLayoutManager(this));
        detailRv.setAdapter(mAdapter);
    }

    @Override
    protected void initListeners() {
        mAdapter.setOnItemViewClickListener(new BaseRVAdapter.OnItemViewClickListener<BaseItem>() {
            @Override
            public void onItemViewClick(BaseItem item, int sectionPosition, int itemPosition) {
                // Only rows of the speaker section are devices; a click reported for any other
                // section is logged and dropped.
                if (SECTION_BLE_SURROUND != sectionPosition) {
                    Logger.d("sectionKey is not SECTION_BLE_SURROUND do nothing");
                    return;
                }
                // Items in this section are cast to SettingsBTSpeakerItem to reach the
                // BluetoothBean they carry.
                BluetoothBean data = ((SettingsBTSpeakerItem) item).getData();
                // The address is what the presenter connects by, so a row without one is only
                // logged.
                if (TextUtils.isEmpty(data.getAddress())) {
                    Logger.w("selected item has no id!!!");
                } else {
                    // Connect only when the status is empty or exactly "disconnect"; a row in any
                    // other status ignores the tap.
                    if (TextUtils.isEmpty(data.getStatus()) || "disconnect".equals(data.getStatus())) {
                        getPresenter().connectBluetooth(data.getAddress(), data.getName());
                    }
                }
            }
        });
        // The error view retries by asking the presenter to load the data again.
        setOnErrorViewClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getPresenter().onLoadData();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 3000 matches the request code used when opening the device detail screen in
        // setHeadItemListener; only result code 1001 triggers a connection state update.
        if (requestCode == 3000 && resultCode == 1001) {
            getPresenter().updateConnState(true, null);
        }
    }

    @Override
    public void onDestroy() {
        // Removes pending start and fade-out tasks so they cannot touch the head item after the
        // screen is destroyed, then drops the handler.
        if (mHandler != null) {
            mHandler.removeCallbacks(refreshingAnimTask);
            mHandler.removeCallbacks(stopRefreshAnimalWithFadeout);
            mHandler = null;
        }
        super.onDestroy();
    }

    /**
     * Attaches the head item to the speaker section and wires its three callbacks; this runs on
     * the caller's thread, unlike the update methods below.
     */
    public void setHeadItem(SettingsBTSpeakerHeadItem headItem) {
        mAdapter.addHeadView(SECTION_BLE_SURROUND, headItem);
        setHeadItemListener(headItem);
    }

    private void setHeadItemListener(SettingsBTSpeakerHeadItem headItem) {
        headItem.setSwitchListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // isPressed is true only while the user is touching the switch, so setChecked
                // calls made from code change the switch without opening or closing Bluetooth.
                if (!buttonView.isPressed()) {
                    return;
                }
                if (isChecked) {
                    getPresenter().openBluetooth();
                } else {
                    getPresenter().closeBluetooth();
                }
            }
        });
        headItem.setConnectedDeviceClickListener(
                new SettingsBTSpeakerHeadItem.OnClickListener() {
                    @Override
                    public void onClick(View view, String deviceName, String deviceId,
                                        String deviceTypeId) {
                        // Passes the device's id, type id and name to the detail screen; its
                        // result returns to onActivityResult with request code 3000.
                        Router("qualerix://settings/device/btSpeakers")
                                .putExtra("deviceId", deviceId)
                                .putExtra("deviceTypeId", deviceTypeId)
                                .putExtra("deviceName", deviceName)
                                .startForResult(3000);
                    }
                });
        // The refresh button starts a new Bluetooth scan through the presenter.
        headItem.setOnRefreshClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getPresenter().startScanBT();
            }
        });
    }

    /**
     * Replaces the section's head view on the UI thread, so the presenter may call this from a
     * background thread.
     */
    public void updateConnectionStatusView(final SettingsBTSpeakerHeadItem headItem) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mAdapter == null) {
                    return;
                }
                mAdapter.updateHeadView(SECTION_BLE_SURROUND, headItem);
            }
        });
    }

    /**
     * Removes the section's item views on the UI thread.
     */
    public void clearDevicesView() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mAdapter == null) {
                    return;
                }
                mAdapter.clearAllItemView(SECTION_BLE_SURROUND);
            }
        });
    }

    /**
     * Hands the whole new device list to the adapter for the speaker section on the UI thread,
     * instead of changing rows one by one.
     */
    public void updateSurroundDevicesSection(final List<BaseItem> devicesItems) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mAdapter == null) {
                    return;
                }
                mAdapter.setItemViewList(SECTION_BLE_SURROUND, devicesItems);
            }
        });
    }

    /**
     * This wrapper and the next two let the presenter raise dialogs from any thread by running the
     * dialog code on the UI thread.
     */
    public void showConnectFailDialog(final String deviceName) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                connectFailDialog(deviceName);
            }
        });
    }

    public void showQueryFailDialog() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                queryFailDialog();
            }
        });
    }

    public void miniOfflineDialog() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                offlineDialog();
            }
        });
    }

    /**
     * Title, non-cancelable flag and OK button are set once on the cached builder; each call
     * formats deviceName into the message, e.g. "Living Room" fills the placeholder of
     * settings_connect_fail_tips.
     */
    private void connectFailDialog(String deviceName) {
        if (dialogBuilder == null) {
            dialogBuilder = new MessageDialog.Builder(this);
            dialogBuilder.setTitle(getString(R.string.settings_connect_fail))
                    .setCancelable(false)
                    .setNegativeButton(getString(R.string.settings_action_sure),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            }
                    );
            dialogBuilder.setCancelable(false);
        }
        dialogBuilder.setMessage(
                String.format(getString(R.string.settings_connect_fail_tips), deviceName)
        );
        MessageDialog dialog = dialogBuilder.create();
        if (dialog.isShowing()) {
            return;
        }
        dialog.show();
    }

    /**
     * Builds a new non-cancelable dialog on each call: the cancel button finishes the activity and
     * the retry button asks the presenter to query the connection state again with true.
     */
    private void queryFailDialog() {
        MessageDialog.Builder builder = new MessageDialog.Builder(this);
        builder.setTitle(getString(R.string.settings_mini_ble_query_fail_title))
                .setMessage(getString(R.string.settings_mini_ble_query_fail_content))
                .setCancelable(false)
                .setNegativeButton(getString(R.string.settings_mini_query_cancel),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                finish();
                                dialog.dismiss();
                            }
                        })
                .setPositiveButton(getString(R.string.settings_mini_query_retry),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                getPresenter().queryConnState(true);
                                dialog.dismiss();
                            }
                        });
        builder.setCancelable(false);
        MessageDialog dialog = builder.create();
        if (dialog.isShowing()) {
            return;
        }
        dialog.show();
    }

    /**
     * Same shape as the query-failure dialog with offline texts; its cancel and retry buttons do
     * the same as there.
     */
    private void offlineDialog() {
        MessageDialog.Builder builder = new MessageDialog.Builder(this);
        builder.setTitle(getString(R.string.settings_mini_offline_title))
                .setMessage(getString(R.string.settings_mini_offline_content))
                .setCancelable(false)
                .setNegativeButton(getString(R.string.settings_mini_query_cancel),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                finish();
                                dialog.dismiss();
                            }
                        })
                .setPositiveButton(getString(R.string.settings_mini_retry),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                getPresenter().queryConnState(true);
                                dialog.dismiss();
                            }
                        });
        builder.setCancelable(false);
        MessageDialog dialog = builder.create();
        if (dialog.isShowing()) {
            return;
        }
        dialog.show();
    }

    /**
     * Posts the start-rotation task to the main handler; because the task is built only once, it
     * keeps the head item passed on the first call even if a later call passes another.
     */
    public void showRefreshRotateView(SettingsBTSpeakerHeadItem headItem) {
        Logger.d("startRefreshRotate is called.");
        if (refreshingAnimTask == null) {
            refreshingAnimTask = new RefreshingAnimTask(headItem);
        }
        mHandler.post(refreshingAnimTask);
    }

    /**
     * Like showRefreshRotateView, but the cached task stops the rotation with a fade-out and keeps
     * the first head item it was given.
     */
    public void stopRefreshRotateWithFadeout(SettingsBTSpeakerHeadItem headItem) {
        Logger.d("stopRefreshRotateWithFadeout is called.");
        if (stopRefreshAnimalWithFadeout == null) {
            stopRefreshAnimalWithFadeout = new StopRefreshWithFadeout(headItem);
        }
        mHandler.post(stopRefreshAnimalWithFadeout);
    }

    /**
     * Stops the rotation at once through a task that is likewise cached with the first head item.
     */
    public void stopRefreshRotateNow(SettingsBTSpeakerHeadItem headItem) {
        Logger.d("stopRefreshRotateNow is called.");
        if (stopRefreshAnimTask == null) {
            stopRefreshAnimTask = new StopRefreshAnimTask(headItem);
        }
        mHandler.post(stopRefreshAnimTask);
    }

    /**
     * Each of the three task classes holds one head item, returns if it is null, and otherwise
     * calls a single animation method on it.
     */
    private class StopRefreshAnimTask implements Runnable {
        private SettingsBTSpeakerHeadItem mTopItem;

        StopRefreshAnimTask(SettingsBTSpeakerHeadItem topItem) {
            this.mTopItem = topItem;
        }

        @Override
        public void run() {
            if (mTopItem == null) {
                return;
            }
            mTopItem.stopRefreshAnimal();
        }
    }

    private class StopRefreshWithFadeout implements Runnable {
        private SettingsBTSpeakerHeadItem mTopItem;

        StopRefreshWithFadeout(SettingsBTSpeakerHeadItem topItem) {
            this.mTopItem = topItem;
        }

        @Override
        public void run() {
            if (mTopItem == null) {
                return;
            }
            mTopItem.stopRefreshAnimalWithFadeout();
        }
    }

    private class RefreshingAnimTask implements Runnable {
        private SettingsBTSpeakerHeadItem mTopItem;

        RefreshingAnimTask(SettingsBTSpeakerHeadItem topItem) {
            this.mTopItem = topItem;
        }

        @Override
        public void run() {
            if (mTopItem == null) {
                return;
            }
            mTopItem.startRefreshAnimal();
        }
    }

    /**
     * Shows the offline tip as a short toast; unlike the dialog methods it does not switch threads
     * itself.
     */
    public void showOffLineToast() {
        showToastShort(getString(R.string.settings_mini_offline_tips));
    }
}
