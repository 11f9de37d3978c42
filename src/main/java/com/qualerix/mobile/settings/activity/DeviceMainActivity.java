/*
 * Shows the settings screen for one device, found through DeviceManager by the "deviceId" intent
 * extra, as a list whose sections 0 to 3 are filled by DeviceMainPresenter through setItemList,
 * setNightModelList, setIndividualItemList and setResetItemList. A tap on a common item is
 * dispatched on the item's type string to a router page. Some pages open only while the device is
 * online. The nickname and wake-word pages are started for a result, and that result is written
 * into the presenter's item and redrawn. Unbind and reset go through confirmation dialogs that
 * call the presenter. The bottom bar opens a reconnect flow chosen by device type. initListeners
 * uses the adapter built in initData, so it depends on initData having run first.
 */
package com.qualerix.mobile.settings.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.qualerix.mobile.appbase.mvp.BasePresenter;
import com.qualerix.mobile.appbase.mvp.QualerixActivity;
import com.qualerix.mobile.appbase.recyclerview.adapter.BaseRVAdapter;
import com.qualerix.mobile.appbase.recyclerview.item.RecyclerItem;
import com.qualerix.mobile.appbase.widget.CommonBottomBar;
import com.qualerix.mobile.appbase.widget.CommonSpaceFootItem;
import com.qualerix.mobile.appbase.widget.CommonSpaceHeadItem;
import com.qualerix.mobile.appbase.widget.TitleBar;
import com.qualerix.mobile.appbase.widget.TopBar;
import com.qualerix.mobile.lib.base.util.CollectionUtils;
import com.qualerix.mobile.lib.base.util.DensityUtils;
import com.qualerix.mobile.lib.base.util.LogUtil;
import com.qualerix.mobile.lib.entity.bean.device.RKDevice;
import com.qualerix.mobile.lib.xbase.device.DeviceManager;
import com.qualerix.mobile.lib.xbase.tracking.EventTracker;
import com.qualerix.mobile.settings.R;
import com.qualerix.mobile.settings.R2;
import com.qualerix.mobile.settings.adatper.item.SettingsCommonItem;
import com.qualerix.mobile.settings.adatper.item.SettingsSwitchItem;
import com.qualerix.mobile.settings.bean.CommonItemBean;
import com.qualerix.mobile.settings.presenter.DeviceMainPresenter;

import java.util.List;

/**
 * 设备管理
 */
@SuppressWarnings("rawtypes")
public class DeviceMainActivity extends QualerixActivity {

    /**
     * Clicking the top bar opens the offline-device help page, as set in initListeners.
     */
    @BindView(R2.id.device_main_topBar)
    TopBar topBar;
    @BindView(R2.id.device_main_bottomBar)
    CommonBottomBar bottomBar;

    @BindView(R2.id.settings_main_recyclerview)
    RecyclerView recyclerView;
    @BindView(R2.id.settings_main_titleBar)
    TitleBar titleBar;

    /**
     * Holds the sectioned list. The setters below add to sections 0 to 3, and updateItem calls
     * refresh single items within a section.
     */
    private BaseRVAdapter<RecyclerItem> adapter;
    /**
     * Set in parseIntent and stays null when the lookup fails. Most handlers dereference it
     * without a check.
     */
    private RKDevice device;

    @Override
    protected BasePresenter createPresenter() {
        // Subclasses can supply another presenter by overriding newPresenter. The casts to
        // DeviceMainPresenter elsewhere require it to be that class or a subclass.
        return newPresenter();
    }

    @Override
    public String getPageType() {
        return "settings";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.settings_activity_device;
    }

    protected DeviceMainPresenter newPresenter() {
        return new DeviceMainPresenter(this);
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        // Must run before the title is set, because the title reads the device. A null device
        // gives an empty title.
        parseIntent();
        titleBar.setTitle(device == null ? "" : device.getQualerixNick());
        bottomBar.setVisibility(View.VISIBLE);
        initAdapter();
    }

    private void initAdapter() {
        adapter = new BaseRVAdapter<>();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initListeners() {
        // Only items whose type is 1 are handled. The cast assumes every type-1 item is a
        // SettingsCommonItem.
        adapter.setOnItemClickListener(new BaseRVAdapter.OnItemClickListener<RecyclerItem>() {
            @Override
            public void onItemClick(RecyclerItem baseItem, int position, int type) {
                if(baseItem == null) {
                    LogUtil.error("baseItem is null do nothing");
                } else  if (baseItem.getItemType() == 1) {
                    onCommonItemClick(((SettingsCommonItem) baseItem));
                }
            }

        });
        topBar.setOnClickListener(new View.OnClickListener() {
            @SuppressWarnings("unchecked")
            @Override
            public void onClick(View v) {
                LogUtil.info("go to help");
                startRouter("qualerix://help/device/offline").start();
            }
        });
    }

    @SuppressWarnings("unchecked")
    private void onCommonItemClick(SettingsCommonItem item) {

        // A null bean or an empty type string is logged and ignored before any tracking or
        // navigation.
        final CommonItemBean itemBean = item.getData();
        if (itemBean == null) {
            LogUtil.error("DeviceSettingItem click data is null do nothing");
            return;
        }
        final String type = itemBean.getType();
        if (TextUtils.isEmpty(type)) {
            LogUtil.error("DeviceSettingItem click  type is null do nothing");
            return;
        }
        // Tracking runs before the switch, so every tap with a non-empty type is recorded. This
        // includes unknown types and taps later blocked by the offline check.
        EventTracker.trackDeviceSettingsItemClick(getUriSite(),itemBean.getTitle(),device.getType());
        switch (type) {
            // Started with request code 1000. onActivityResult sends that code to onNickResult,
            // which updates the nickname item.
            case "deviceNick":
                // 设备昵称
                startRouter("qualerix://settings/device/nickName")
                        .putExtra("deviceId", device.getRokiId())
                        .putExtra("deviceNick", device.getQualerixNick())
                        .startForResult(1000);
                break;
            case "vtWord":
                // 唤醒词
                if (!checkOffline()) {
                    String content = itemBean.getContent();
                    // The item shows the "unset" placeholder when no wake word exists. If the
                    // content equals that placeholder, an empty string is passed on, so the editor
                    // is not prefilled with placeholder text.
                    String vtWord = getString(R.string.settings_vtword_unset).equals(content) ? "" : content;
                    startRouter("qualerix://settings/device/vtWord")
                            .putExtra("deviceId", device.getRokiId())
                            .putExtra("vtWord", vtWord)
                            .startForResult(2000);
                }
                break;
            // Unbinding is allowed while the device is offline, unlike reset, which is gated on
            // checkOffline.
            case "deviceUnbind":
                // 解除绑定
                showUnbindDialog();
                break;
            case "deviceReset":
                // 重置
                if (!checkOffline()) {
                    showResetSettingDialog();
                }
                break;
            case "deviceLocation":
                // 位置信息
                startRouter("qualerix://settings/device/location").putExtra("deviceId", device.getRokiId()).start();
                break;
            case "deviceInfo":
                // 点击关于设备
                startRouter("qualerix://settings/device/about").putExtra("deviceId", device.getRokiId()).start();
                break;
            case "nightMode":
                // 点击免打扰模式
                startRouter("qualerix://settings/device/nightMode")
                        .putExtra("deviceId", device.getRokiId())
                        .start();
                break;
            case "qualerixAccent":
                if (!checkOffline()) {
                    startRouter("qualerix://settings/device/accent")
                            .putExtra("deviceId", device.getRokiId())
                            .start();
                }
                break;
            case "systemUpdate":
                if (!checkOffline()) {
                    startRouter("qualerix://settings/device/sysinfo")
                            .putExtra("deviceId", device.getRokiId())
                            .putExtra("sendRC", true)
                            .start();
                }
                break;
            case "alienSettings":
                if (!checkOffline()) {
                    startRouter("qualerix://settings/device/alien/settings")
                            .putExtra("deviceId", device.getRokiId())
                            .start();
                }
                break;
            // This also uses request code 1000, so its result goes through onNickResult. That
            // method acts only on result code 1001.
            case "bleSoundBox":
                if (!checkOffline()) {
                    startRouter("qualerix://settings/device/bluetooth/status")
                            .putExtra("deviceId", device.getRokiId())
                            .startForResult(1000);
                }
                break;
            // Unknown types do nothing beyond the tracking call above.
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request codes other than 1000 and 2000 are ignored after the super call.
        switch (requestCode) {
            case 1000:
                onNickResult(resultCode, data);
                break;
            case 2000:
                onVtWordResult(resultCode, data);
                break;
        }
    }

    @SuppressWarnings("unchecked")
    private void onNickResult(int resultCode, Intent data) {
        // Only result code 1001 counts as a saved nickname. Any other code, including a cancel, is
        // just logged.
        if (resultCode == 1001) {
            if (data == null) {
                LogUtil.warn("This data is empty.");
                return;
            }
            String newNick = data.getStringExtra("deviceNick");
            if (TextUtils.isEmpty(newNick)) {
                LogUtil.error("newNick is null");
                return;
            }
            LogUtil.debug("new Nick =" + newNick);
            SettingsCommonItem itemNick = ((DeviceMainPresenter) getPresenter()).getNickItem();
            if (itemNick == null) {
                LogUtil.error("getNickItem is null ");
                return;
            }
            CommonItemBean itemData = itemNick.getData();
            if (itemData == null) {
                LogUtil.error("getNickData is null ");
                return;
            }
            // The bean held by the presenter's item is changed in place. updateItem then redraws
            // that item in adapter section 0.
            itemData.setContent(newNick);
            adapter.updateItem(0, ((DeviceMainPresenter) getPresenter()).getNickItem());
        } else {
            LogUtil.warn("This resultCode is not define, resultCode: " + resultCode);
        }
    }

    @SuppressWarnings("unchecked")
    private void onVtWordResult(int resultCode, Intent data) {
        // Only result code 2001 carries a wake word. Other codes are logged and leave the item
        // unchanged.
        if (resultCode == 2001) {
            if (data == null) {
                LogUtil.warn("This data is empty.");
                return;
            }
            // A missing or empty extra reaches setVtWord, which shows it as the "unset"
            // placeholder.
            setVtWord(data.getStringExtra("vtWord"));
        } else {
            LogUtil.warn("This resultCode is not define, resultCode: " + resultCode);
        }
    }

    @SuppressWarnings("unchecked")
    public void setVtWord(String vtword) {
        // Public so that callers other than onVtWordResult can set the text. It returns quietly
        // when the presenter has no wake-word item or that item has no data.
        if (((DeviceMainPresenter) getPresenter()).getVtWordItem() == null
                || ((DeviceMainPresenter) getPresenter()).getVtWordItem().getData() == null) {
            LogUtil.warn("The vt word item is empty.");
            return;
        }
        ((DeviceMainPresenter) getPresenter()).getVtWordItem().getData()
                .setContent(TextUtils.isEmpty(vtword) ? getString(R.string.settings_vtword_unset) : vtword);
        // Redraws the wake-word item in adapter section 0, the same section used for the nickname
        // item.
        adapter.updateItem(0, ((DeviceMainPresenter) getPresenter()).getVtWordItem());
    }

    /**
     * Fills section 0 with no spacer header. An empty list, or an adapter that does not exist yet,
     * adds nothing.
     */
    public void setItemList(@NonNull List<RecyclerItem> itemList) {
        LogUtil.debug("setItemList is celled itemList.size=" + itemList.size());
        if (adapter == null || itemList.isEmpty()) {
            return;
        }
        adapter.addItems(0, itemList);
    }

    public void setNightModelList(@NonNull List<RecyclerItem> itemList) {
        LogUtil.debug("setNightModel is celled itemList.size=" + itemList.size());
        if (adapter == null || CollectionUtils.isEmpty(itemList)) {
            LogUtil.debug("setNightModel itemList is empty");
            return;
        }
        // Section 1 starts with a 30dp spacer header, converted to pixels. The spacer is added
        // only when the list is non-empty.
        adapter.addHeader(1, new CommonSpaceHeadItem("", DensityUtils.dp2px(30.0F)));
        adapter.addItems(1, itemList);
    }

    public void setIndividualItemList(@NonNull List<RecyclerItem> itemList) {
        LogUtil.debug("setIndividualItemList is celled itemList.size=" + itemList.size());
        if (adapter == null || itemList.isEmpty()) {
            return;
        }
        // Section 2 gets the same 30dp spacer header. updateSwitchItem redraws switch items in
        // this section.
        adapter.addHeader(2, new CommonSpaceHeadItem("", DensityUtils.dp2px(30.0F)));
        adapter.addItems(2, itemList);
    }

    public void setResetItemList(@NonNull List<RecyclerItem> itemList) {
        LogUtil.debug("setResetItemList is celled itemList.size=" + itemList.size());
        if (adapter == null || itemList.isEmpty()) {
            return;
        }
        // Section 3, the last one, gets a 30dp spacer above and a 160dp spacer below its items.
        CommonSpaceHeadItem commonSpaceHeadItem = new CommonSpaceHeadItem("", DensityUtils.dp2px(30.0F));
        adapter.addHeader(3, commonSpaceHeadItem);
        CommonSpaceFootItem commonSpaceFootItem = new CommonSpaceFootItem("", DensityUtils.dp2px(160.0F));
        adapter.addFooter(3, commonSpaceFootItem);
        adapter.addItems(3, itemList);
    }

    @OnClick(R2.id.device_main_bottomBar)
    public void onBottomBarClicked() {
        // "DevBoard" and any unrecognised type both open the dev-kit binder. The other three known
        // types each open their own reconnect page.
        switch (device.getType()){
            case "DevBoard":
                startRouter("qualerix://binder/devKit").start();
                break;
            case "Mini":
                startRouter("qualerix://binder/mini/reconnect").start();
                break;
            case "Pebble":
                startRouter("qualerix://binder/pebble/reconnect").start();
                break;
            case "Alien":
                startRouter("qualerix://binder/alien/reconnect").start();
                break;
            default:
                startRouter("qualerix://binder/devKit").start();
                break;
        }
        // The reconnect click is tracked after navigation starts, whatever the device type.
        EventTracker.trackReconnectClick(getUriSite());
    }

    /**
     * 解绑弹框
     */
    public void showUnbindDialog() {
        LogUtil.info("showUnbindDialog is called");
        // The confirm button asks the presenter to unbind. The cancel button has no listener and
        // only closes the dialog.
        createAlertDialogBuilder()
                .setMessage(getString(R.string.settings_unbind_tips))
                .setPositiveButton(getString(R.string.settings_confirm), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // 解绑操作
                        ((DeviceMainPresenter) getPresenter()).unbindDevice();
                    }
                })
                .setNegativeButton(getString(R.string.settings_cancel), null)
                .show();
    }

    /**
     * 重置设备弹框
     */
    public void showResetSettingDialog() {
        LogUtil.info("showResetSettingDialog is called");
        // Built the same way as the unbind dialog, but the confirm button asks the presenter to
        // reset the device's settings.
        createAlertDialogBuilder()
                .setMessage(getString(R.string.settings_reset_tips))
                .setPositiveButton(getString(R.string.settings_confirm), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // 重置操作
                        ((DeviceMainPresenter) getPresenter()).resetSetting();
                    }
                })
                .setNegativeButton(getString(R.string.settings_cancel), null)
                .show();
    }

    /**
     * Exposes the device resolved in parseIntent. It is null when the lookup failed.
     */
    public RKDevice getDevice() {
        return device;
    }

    /**
     * 检查设备在线状态
     */

    public boolean checkOffline() {
        LogUtil.info("showOnlineDialog is called");
        // Returns true after showing a toast when the device is offline. Callers open their page
        // only when this returns false.
        boolean offline = false;
        if (!device.isOnline()) {
            showToast(R.string.settings_device_offline_tip);
            offline = true;
        }
        return offline;
    }

    /**
     * 初始化加载数据
     */
    private void parseIntent() {
        Intent intent = getIntent();
        // A missing intent finishes the activity and returns before any lookup, so device stays
        // null.
        if (intent == null) {
            LogUtil.error("parseIntent is null finish ");
            finish();
            return;
        }
        String qualerixId = intent.getStringExtra("deviceId");
        if (TextUtils.isEmpty(qualerixId)) {
            LogUtil.error("QualerixId can't be null.");
            finish();
        }
        // Resolves the device through the DeviceManager singleton by the id passed in "deviceId".
        // A null result finishes the activity.
        device = DeviceManager.getInstance().getDevice(qualerixId);
        if (device == null) {
            LogUtil.error("RKDevice can't be null.");
            finish();
        }
    }

    /**
     * Empties every section of the list, headers and footers included, so the presenter can
     * rebuild it.
     */
    public void clearItems() {
        adapter.clear();
    }

    /**
     * Changes only the switch item's state. updateSwitchItem must be called afterwards to redraw
     * it.
     */
    public void setSwitchChecked(SettingsSwitchItem switchItem, boolean isNightModel) {
        switchItem.setSwitchOn(isNightModel);
    }

    public void updateSwitchItem(SettingsSwitchItem switchItem) {
        if (adapter!=null){
            // Redraws the switch item in section 2, the section filled by setIndividualItemList.
            // It does nothing before the adapter exists.
            adapter.updateItem(2,switchItem);
        }
    }

    public void setTopBarVisible(boolean isVisible){
        if (isVisible){
            topBar.setVisibility(View.VISIBLE);
        }else{
            // When the top bar is hidden, a 20dp spacer header is added to section 0 in its place.
            adapter.addHeader(0,new CommonSpaceHeadItem("", DensityUtils.dp2px(20.0F)));
            topBar.setVisibility(View.GONE);
        }
    }
}
