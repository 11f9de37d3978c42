/*
 * Shows one device as a sectioned list: section 0 holds the info and ping rows, section 1 the
 * action docs, and section 2 the brand row. The title comes from the "key_device" intent extra at
 * start, and the list is built when showDevice is called. Room and name changes open other routes
 * with request codes 100 and 200. Their results are written into the presenter's device, and the
 * info row is refreshed. infoItem and pingItem are created only in showDevice, so
 * onActivityResult, updatePingState and refreshSwitch expect showDevice to have run first.
 */
package com.qualerix.mobile.homebase.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;

import butterknife.BindView;

import com.qualerix.mobile.appbase.mvp.BasePresenter;
import com.qualerix.mobile.appbase.mvp.QualerixActivity;
import com.qualerix.mobile.appbase.recyclerview.adapter.BaseRVAdapter;
import com.qualerix.mobile.appbase.recyclerview.item.RecyclerItem;
import com.qualerix.mobile.viewcomponent.bar.BottomBar;
import com.qualerix.mobile.appbase.widget.TitleBar;
import com.qualerix.mobile.homebase.R;
import com.qualerix.mobile.homebase.adapter.item.DeviceDetailBrandItem;
import com.qualerix.mobile.homebase.adapter.item.DeviceDetailDocItem;
import com.qualerix.mobile.homebase.adapter.item.DeviceDetailDocTitleItem;
import com.qualerix.mobile.homebase.adapter.item.DeviceDetailDocWithUrlItem;
import com.qualerix.mobile.homebase.adapter.item.DeviceDetailInfoItem;
import com.qualerix.mobile.homebase.adapter.item.DeviceDetailPingItem;
import com.qualerix.mobile.homebase.presenter.DeviceDetailPresenter;
import com.qualerix.mobile.lib.base.util.CollectionUtils;
import com.qualerix.mobile.lib.base.util.LogUtil;
import com.qualerix.mobile.lib.entity.bean.homebase.RoomBean;
import com.qualerix.mobile.lib.entity.bean.homebase.SmartDeviceBean;
import com.qualerix.mobile.lib.xbase.homebase.HomebaseManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述：设备详情页
 */
public class DeviceDetailActivity extends QualerixActivity {

    @BindView(R.id.homebase_title_bar)
    TitleBar titleBar;
    @BindView(R.id.homebase_device_detail_rv)
    RecyclerView detailRv;
    @BindView(R.id.homebase_delete_device_Bar)
    BottomBar deleteBar;

    /**
     * Created once and reused by every showDevice and updateDocs call.
     */
    private BaseRVAdapter<RecyclerItem> adapter = new BaseRVAdapter<>();
    private DeviceDetailInfoItem infoItem;
    private DeviceDetailPingItem pingItem;


    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    public String getPageType() {
        return "homebase";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.homebase_activity_device_detail;
    }

    protected DeviceDetailPresenter newPresenter() {
        return new DeviceDetailPresenter(this);
    }

    @Override
    protected boolean isDarkTheme() {
        return true;
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        // showTitle only logs if the extra is missing.
        showTitle((SmartDeviceBean) getIntent().getParcelableExtra("key_device"));

    }

    @Override
    protected void initListeners() {

        // Deletion needs confirmation. The positive button deletes the device read again from the
        // intent extra, not the presenter's copy.
        deleteBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                createAlertDialogBuilder()
                        .setTitle(getString(R.string.homebase_delete_device_tip))
                        .setPositiveButton(getString(R.string.homebase_confirm), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                ((DeviceDetailPresenter) getPresenter())
                                        .deleteDevice((SmartDeviceBean) getIntent().getParcelableExtra("key_device"));
                            }
                        })
                        .setNegativeButton(getString(R.string.homebase_cancel), null)
                        .show();
            }
        });

        setRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((DeviceDetailPresenter) getPresenter()).loadDevice();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 100 is the room picker and 200 is the alias list. Either one enables the
        // title bar's right action after a change.
        if (Activity.RESULT_OK == resultCode) {

            if (100 == requestCode) {
                titleBar.setRightEnable(true);
                // When the result is RESULT_OK, data is expected to carry "result_room".
                RoomBean roomBean = data.getParcelableExtra("result_room");
                ((DeviceDetailPresenter) getPresenter()).getDevice().setRoom(roomBean);
            }

            if (200 == requestCode) {
                titleBar.setRightEnable(true);

                ((DeviceDetailPresenter) getPresenter()).getDevice()
                        .setAliasList(data.getStringArrayListExtra("reuslt_change_name"));
                // The title is refreshed because the first alias is used as the title.
                showTitle(((DeviceDetailPresenter) getPresenter()).getDevice());
            }
        }

        // This runs for every result, including cancelled ones, and rebinds the info row from the
        // presenter's device.
        infoItem.setData(((DeviceDetailPresenter) getPresenter()).getDevice());
        adapter.updateItem(0, infoItem);
    }

    public void showDevice(final SmartDeviceBean device) {
        // Posted to the UI thread, so it can be called from any thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The layout manager and adapter are reattached on every call.
                detailRv.setLayoutManager(new LinearLayoutManager(DeviceDetailActivity.this));
                detailRv.setAdapter(adapter);

                // The delete bar is only ever shown here, never hidden.
                if (device.isRemoveable()) {
                    deleteBar.setVisibility(View.VISIBLE);
                }

                infoItem = new DeviceDetailInfoItem(device);

                //没有房间时，统一使用默认房间
                if (device.getRoom() == null
                        || device.getRoom().equals(HomebaseManager.getInstance().getDefaultRoom())) {
                    // A null room, or one equal to the default, is replaced by the manager's own
                    // default room object.
                    device.setRoom(HomebaseManager.getInstance().getDefaultRoom());
                }

                //切换房间
                infoItem.setDetailRoomClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reads the room from the presenter's device, which must exist and have a
                        // room by the time of the click.
                        startRouter("qualerix://homebase/rooms")
                                .withExtra("current_room_id",
                                        ((DeviceDetailPresenter) getPresenter()).getDevice().getRoom().getId())
                                .withExtra("flag_save_when_select", true)
                                .withExtra("key_selected_device", ((DeviceDetailPresenter) getPresenter()).getDevice())
                                .startForResult(100);
                    }
                });

                //跳转到名字列表
                infoItem.setDetailNameClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The current title text of the name row is passed so the alias list can
                        // mark it.
                        startRouter("qualerix://homebase/aliases")
                                .withExtra("key_current_name", infoItem.getDetailNameTxt().getText())
                                .withExtra("key_selected_device", ((DeviceDetailPresenter) getPresenter()).getDevice())
                                .startForResult(200);
                    }
                });

                //开关的监听
                infoItem.setCheckedListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // isPressed filters out checked changes made from code rather than by
                        // touch, so only user toggles reach the presenter.
                        if (buttonView.isPressed()) {
                            ((DeviceDetailPresenter) getPresenter()).onSwitchChanged(!isChecked);
                        }
                    }
                });

                // Ping clicks use the device captured here, not the presenter's current device.
                pingItem = new DeviceDetailPingItem(device);
                pingItem.setPingClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((DeviceDetailPresenter) getPresenter()).pingDevice(device);
                    }
                });

                List<RecyclerItem> topItems = new ArrayList<>();
                topItems.add(infoItem);
                topItems.add(pingItem);

                List<RecyclerItem> docItems = new ArrayList<>();
                for (SmartDeviceBean.ActionDocBean actionDoc : device.getActionDoc()) {

                    // A title row is added once, before the first doc. Docs with tips become link
                    // rows, docs with only text become plain rows, and the rest are skipped. For
                    // example, docs [A with tips, B with text, C with neither] give [title, link
                    // A, plain B].
                    if (device.getActionDoc().indexOf(actionDoc) == 0) {
                        docItems.add(new DeviceDetailDocTitleItem(device));
                    }

                    if (CollectionUtils.isNotEmpty(actionDoc.getTips())) {
                        docItems.add(new DeviceDetailDocWithUrlItem(DeviceDetailActivity.this, actionDoc, device.getDriverId()));
                    } else if (!TextUtils.isEmpty(actionDoc.getDoc())){
                        docItems.add(new DeviceDetailDocItem(actionDoc));
                    }
                }

                List<RecyclerItem> bottomItems = new ArrayList<>();
                bottomItems.add(new DeviceDetailBrandItem(device));

                // The section indexes 0, 1 and 2 fix the order of info/ping rows, then docs, then
                // brand.
                adapter.setSectionItems(0, topItems);
                adapter.setSectionItems(1, docItems);
                adapter.setSectionItems(2, bottomItems);
            }
        });
    }

    public void updateDocs(final SmartDeviceBean smartDeviceBean) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Guards against a call made before showDevice has built the list.
                if (adapter == null || infoItem == null) {
                    LogUtil.error("adapter or info item can't be null");
                    return;
                }
                LogUtil.debug("update doc of device detail");

                // Section 1 is cleared before the empty check, so a device with no docs ends up
                // with no doc rows.
                adapter.clearSection(1);

                if (CollectionUtils.isEmpty(smartDeviceBean.getActionDoc())) {
                    return;
                }
                List<RecyclerItem> docItems = new ArrayList<>();
                for (SmartDeviceBean.ActionDocBean actionDoc : smartDeviceBean.getActionDoc()) {

                    if (smartDeviceBean.getActionDoc().indexOf(actionDoc) == 0) {
                        docItems.add(new DeviceDetailDocTitleItem(smartDeviceBean));
                    }

                    if (CollectionUtils.isNotEmpty(actionDoc.getTips())) {
                        docItems.add(new DeviceDetailDocWithUrlItem(DeviceDetailActivity.this, actionDoc, smartDeviceBean.getDriverId()));
                    } else if (!TextUtils.isEmpty(actionDoc.getDoc())) {
                        docItems.add(new DeviceDetailDocItem(actionDoc));
                    }
                }
                // The new doc rows go in at the start of section 1.
                adapter.addSectionItems(1, 0, docItems);
            }
        });
    }

    public void updatePingState(final boolean loading) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // true shows the pinging state and false clears it.
                pingItem.setPinging(loading);
                adapter.updateItem(0, pingItem);
            }
        });

    }

    /**
     * The first alias wins over the device name. A null device is logged, and the title stays
     * unchanged.
     */
    private void showTitle(SmartDeviceBean device) {
        if (device == null) {
            LogUtil.error("smart device cannot be null");
        } else {
            if (CollectionUtils.isEmpty(device.getAliasList())) {
                titleBar.setTitle(device.getName());
            } else {
                titleBar.setTitle(device.getAliasList().get(0));
            }
        }
    }

    public void refreshSwitch() {
        // Requires showDevice to have created infoItem.
        infoItem.refreshSwitch();
    }

}
