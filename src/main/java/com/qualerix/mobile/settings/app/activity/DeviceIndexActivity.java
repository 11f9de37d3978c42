/*
 * Device home screen. It looks up the device named by the "deviceId" and "deviceTypeId" intent
 * extras, then shows settings rows grouped into adapter sections. DeviceIndexPresenter is built
 * with this activity and supplies rows through setSectionItemList and updateItem. A tap on a
 * common row is checked against the device's online state, then opens a routed page, a page
 * awaiting a result, or a confirm dialog whose positive button calls back into the presenter.
 * Section 0 carries a status header that is rebuilt from the device state on each call and, when
 * tapped, opens a reconnect flow.
 */
package com.qualerix.mobile.settings.app.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import butterknife.BindView;

import com.qualerix.mobile.appbase.widget.CommonSpaceFootItem;
import com.qualerix.mobile.appbase.widget.CommonSpaceHeadItem;
import com.qualerix.mobile.appbase.widget.recyclerview.adapter.BaseRVAdapter;
import com.qualerix.mobile.appbase.widget.recyclerview.item.BaseItem;
import com.qualerix.mobile.base.utils.SizeUtils;
import com.qualerix.mobile.core.device.RKDeviceCenter;
import com.qualerix.mobile.core.device.RKDeviceCenterExt;
import com.qualerix.mobile.core.device.extensions.RKDeviceExtensionsKt;
import com.qualerix.mobile.core.device.model.DeviceSettingBean;
import com.qualerix.mobile.core.device.model.RKDevice;
import com.qualerix.mobile.lib.base.util.CollectionUtils;
import com.qualerix.mobile.lib.base.util.Logger;
import com.qualerix.mobile.router.Router;
import com.qualerix.mobile.settings.app.R;
import com.qualerix.mobile.settings.app.R2;
import com.qualerix.mobile.settings.app.adatper.item.DeviceStatusHeaderView;
import com.qualerix.mobile.settings.app.adatper.item.SettingsCommonItem;
import com.qualerix.mobile.settings.app.bean.DeviceStatusHeadBean;
import com.qualerix.mobile.settings.app.presenter.DeviceIndexPresenter;
import com.qualerix.mobile.viewcomponent.bar.TitleBar;
import com.qualerix.mobile.viewcomponent.mvp.QualerixActivity;
import com.qualerix.mobile.viewcomponent.utils.ReplaceQualerixUtil;

import java.util.List;

/**
 * 设备主页
 */
public class DeviceIndexActivity extends QualerixActivity<DeviceIndexPresenter> {

    /**
     * Request code for the page opened from a "vtWord" row. onActivityResult only acts when this
     * code comes back together with RESULT_WAKE_UP.
     */
    private static final int REQUEST_CODE_WAKE_UP = 2000;
    private static final int RESULT_WAKE_UP = 2001;

    @BindView(R2.id.settings_main_recyclerview)
    RecyclerView recyclerView;
    @BindView(R2.id.settings_main_titleBar)
    TitleBar titleBar;

    private BaseRVAdapter<BaseItem> adapter;
    private String deviceTypeId;
    private String deviceId;
    /**
     * Looked up once in initVariables and never reassigned, so the status header and dialogs all
     * act on the device found at start.
     */
    private RKDevice mQualerixDevice;
    private DeviceStatusHeaderView deviceStatusHeader;

    @Override
    protected int getLayoutId() {
        return R.layout.settings_activity_device;
    }

    @Override
    protected DeviceIndexPresenter initPresenter() {
        return new DeviceIndexPresenter(this);
    }

    @Override
    protected void initVariables(@Nullable Bundle savedInstanceState) {
        deviceId = getIntent().getStringExtra("deviceId");
        deviceTypeId = getIntent().getStringExtra("deviceTypeId");
        // If no device matches the extras, the activity finishes before initAdapter, which leaves
        // adapter null.
        mQualerixDevice = RKDeviceCenter.Companion.getInstance().getDevice(deviceId, deviceTypeId);
        if (mQualerixDevice == null) {
            Logger.e("RKDevice can't be null.");
            finish();
            return;
        }
        titleBar.setTitle(mQualerixDevice.getNick());
        initAdapter();
    }

    private void initAdapter() {
        adapter = new BaseRVAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initListeners() {
        // adapter is only null when initVariables returned early because no device was found, so
        // no click listener is registered.
        if (null == adapter) {
            Logger.d("adapter is null");
            showToastShort("该设备不存在");
            return;
        }
        adapter.setOnItemViewClickListener(new BaseRVAdapter.OnItemViewClickListener<BaseItem>() {
            @Override
            public void onItemViewClick(BaseItem baseItem, int position, int viewType) {
                if (null == baseItem) {
                    Logger.e("baseItem is null do nothing");
                    return;
                }

                // Only rows of the common view type react to taps. Header and spacer items fall
                // through, and the cast is done only after this type check.
                if (baseItem.getViewType() == SettingsCommonItem.SETTINGS_ITEM_TYPE_COMMON) {
                    commonItemClicked(((SettingsCommonItem)baseItem).getData());
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both codes must match. For example, requestCode 2000 with resultCode 2001 passes the
        // returned "vtWord" extra to the presenter, and any other pair is ignored.
        if (resultCode == RESULT_WAKE_UP && requestCode == REQUEST_CODE_WAKE_UP) {
            Logger.w("This resultCode is not define, resultCode: " + resultCode);
            String vtWord = data.getStringExtra("vtWord");
            getPresenter().updateVtItem(vtWord);
        }
    }

    private void commonItemClicked(DeviceSettingBean item) {
        // A row that needs the device online shows only the offline toast when the device is
        // offline, and nothing else happens.
        if (item.getNeedOnline() && !RKDeviceExtensionsKt.isOnline(mQualerixDevice)) {
            showOfflineDialog();
            return;
        }
        String url = item.getLinkUrl();
        String type = item.getType();
        // A non-empty link URL always wins. The device ids are sent both as URI parameters and as
        // extras, so the target can read either.
        if (!TextUtils.isEmpty(url)) {
            Router.Builder builder = Router(url)
                    .putUriParameter("deviceId", mQualerixDevice.getId())
                    .putUriParameter("deviceTypeId", mQualerixDevice.getDeviceTypeId())
                    .putExtra("deviceId", mQualerixDevice.getId())
                    .putExtra("deviceTypeId", mQualerixDevice.getDeviceTypeId());
            if ("vtWord".equals(type)) {
                builder.startForResult(REQUEST_CODE_WAKE_UP);
            } else {
                builder.start();
            }
        } else if (!TextUtils.isEmpty(type) && "DIALOG".equals(item.getAction())) {
            switch (type) {
                case "deviceUnbind":
                    showUnbindDialog();
                    break;
                case "deviceReset":
                    showResetSettingDialog();
                    break;
                default:
                    break;
            }
        }
    }

    public void showUnbindDialog() {
        Logger.i("showUnbindDialog is called");
        // Cancel has no listener and only closes the dialog. Unbinding starts only from the
        // confirm button, through the presenter.
        makeAlertDialog()
                .setMessage(ReplaceQualerixUtil.replaceQualerix(getString(R.string.settings_unbind_tips)))
                .setPositiveButton(getString(R.string.settings_confirm), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        getPresenter().unBindDevice();
                    }
                })
                .setNegativeButton(getString(R.string.settings_cancel), null)
                .show();
    }

    public void showResetSettingDialog() {
        Logger.i("showResetSettingDialog is called");
        makeAlertDialog()
                .setMessage(ReplaceQualerixUtil.replaceQualerix(getString(R.string.settings_reset_tips)))
                .setPositiveButton(getString(R.string.settings_confirm), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        getPresenter().resetSetting();
                    }
                })
                .setNegativeButton(getString(R.string.settings_cancel), null)
                .show();
    }

    /**
     * Returns true and shows a short toast when the device is offline, and returns false with no
     * UI when it is online.
     */
    public boolean showOfflineDialog() {
        Logger.i("showOfflineDialog is called");
        if (RKDeviceExtensionsKt.isOnline(mQualerixDevice)) {
            return false;
        } else {
            showToastShort(R.string.settings_device_offline_tip);
            return true;
        }
    }

    public void setOrUpdateDeviceStatusHeader() {
        DeviceStatusHeadBean headBean;
        // ONLINE gives the change-network text. Every other state gives the offline text with
        // isReBinder set.
        switch (RKDeviceExtensionsKt.getState(mQualerixDevice)) {
            case ONLINE:
                headBean = DeviceStatusHeadBean.builder()
                        .content(getString(R.string.settings_device_status_change_network)).build();
                break;
            default:
                headBean = DeviceStatusHeadBean.builder()
                        .content(getString(R.string.settings_device_status_offline))
                        .isReBinder(true)
                        .build();
                break;
        }
        // The first call inserts the header at head position 0 of the adapter. Later calls update
        // that same view in place, so repeated calls never stack headers.
        if (null == deviceStatusHeader) {
            deviceStatusHeader = new DeviceStatusHeaderView(headBean);
            adapter.addHeadView(0, deviceStatusHeader);
        } else {
            deviceStatusHeader.setData(headBean);
            adapter.updateHeadView(0, deviceStatusHeader);
        }

        // Re-set on every call. It reads mQualerixDevice when clicked, not when registered.
        deviceStatusHeader.setOnClickListener(() -> {
            // Devices whose type name is "Alien" go to their own reconnect route. All others open
            // the boot guide with the type name, the BLE prefix for the type id, and isReconnect
            // set to true.
            if ("Alien".equals(mQualerixDevice.getTypeName())) {
                Router("qualerix://binder/alien/reconnect").start();
            } else {
                Router("qualerix://binder/bootGuide").putExtra("deviceType", mQualerixDevice.getTypeName())
                        .putExtra("nameMark", RKDeviceCenterExt.getBlePrefix(RKDeviceCenter.Companion.getInstance(), mQualerixDevice.getDeviceTypeId()))
                        .putExtra("isReconnect", true).start();
            }
        });
    }

    /**
     * Does nothing when the adapter is missing or the list is null or empty. For a non-empty list,
     * section 0 first gets the device status header and any other section gets a 30dp blank head
     * item, and only then the items are placed in that section.
     */
    public void setSectionItemList(int section, List<BaseItem> lists) {
        if (null == adapter || CollectionUtils.isEmpty(lists)) {
            return;
        }

        switch (section) {
            case 0:
                setOrUpdateDeviceStatusHeader();
                break;
            default:
                // 添加空白分割线
                adapter.addHeadView(section, new CommonSpaceHeadItem("", SizeUtils.dp2px(30)));
                break;
        }
        adapter.setItemViewList(section, lists);
    }

    /**
     * Puts a 30dp blank item after the given section. Unlike the other setters it does not check
     * the adapter for null.
     */
    public void addFootView(int section) {
        adapter.addFootView(section, new CommonSpaceFootItem("", SizeUtils.dp2px(30)));
    }

    /**
     * position is passed straight to the adapter. The call is skipped when no adapter exists.
     */
    public void updateItem(int position, BaseItem item) {
        if (null != adapter) {
            adapter.updateItemView(position, item);
        }
    }

    /**
     * An empty or null title keeps the current one, which starts as the device nick.
     */
    public void updateTitle(String title) {
        if (TextUtils.isEmpty(title)) {
            return;
        }
        titleBar.setTitle(title);
    }

    public RKDevice getSelectedDevice() {
        return mQualerixDevice;
    }

    public String getCurrentDeviceId() {
        return deviceId;
    }

    public String getDeviceTypeId() {
        return deviceTypeId;
    }

    @Override
    public String moduleTag() {
        return "settings";
    }
}
