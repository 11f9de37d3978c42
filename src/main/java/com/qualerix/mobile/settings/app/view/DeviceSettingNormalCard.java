/*
 * Renders one device as a card showing its image, nickname, connection status with battery level,
 * and a grid of quick-setting entries, all taken from the CardSettingBean passed to setData.
 * setData stores the bean and runs updateContent, which loads the image and then fills the
 * nickname, the grid adapter and the status views, in that order. While the card is attached to a
 * window it is subscribed on the default EventBus. Each handler ignores events for other device
 * ids and redraws only the part the event touches. Taps on the card, the reconnect text and the
 * grid items all route through the host activity. Grid taps are first checked against online state
 * and the item's version range.
 */
package com.qualerix.mobile.settings.app.view;

import android.app.AlertDialog;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qualerix.mobile.appbase.util.AnimUtils;
import com.qualerix.mobile.core.account.RKAccountCenter;
import com.qualerix.mobile.core.channel.model.DeviceBattery;
import com.qualerix.mobile.core.channel.model.event.EventBattery;
import com.qualerix.mobile.core.device.DeviceState;
import com.qualerix.mobile.core.device.RKDeviceCenter;
import com.qualerix.mobile.core.device.RKDeviceCenterExt;
import com.qualerix.mobile.core.device.extensions.RKDeviceExtensionsKt;
import com.qualerix.mobile.core.device.model.DeviceSettingBean;
import com.qualerix.mobile.core.device.model.RKDevice;
import com.qualerix.mobile.core.device.model.event.EventCacheDeviceInfoChange;
import com.qualerix.mobile.core.device.model.event.EventDevicePingStatus;
import com.qualerix.mobile.core.device.model.event.EventDeviceStatus;
import com.qualerix.mobile.core.device.model.event.EventUpdateDeviceNick;
import com.qualerix.mobile.core.storage.RKStorageCenter;
import com.qualerix.mobile.viewcomponent.imageloader.ImageLoad;
import com.qualerix.mobile.appbase.imageload.SimpleImageView;
import com.qualerix.mobile.lib.base.util.CollectionUtils;
import com.qualerix.mobile.lib.base.util.Logger;
import com.qualerix.mobile.lib.xbase.ut.RKUTCenter;
import com.qualerix.mobile.lib.xbase.util.RKDeviceUtils;
import com.qualerix.mobile.router.Router;
import com.qualerix.mobile.settings.app.R;
import com.qualerix.mobile.settings.app.adatper.item.RKDeviceActionAdapter;
import com.qualerix.mobile.settings.app.bean.CardSettingBean;
import com.qualerix.mobile.viewcomponent.mvp.QualerixActivity;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 设备管理快捷设置页面
 */
public class DeviceSettingNormalCard extends RelativeLayout {

    private QualerixActivity mActivity;
    private View rootView;
    private GridView actionGridView;
    private TextView offlineTipTxt;
    private SimpleImageView deviceImg;
    private TextView deviceNickTxt;
    private TextView deviceStatusTxt;
    private TextView pingTxt;
    private View loadingView;
    /**
     * Shared by every listener and event handler. It is set by setData, and its device is replaced
     * by deviceInfoChange. Listeners read it at click time, so they always act on the latest data.
     */
    private CardSettingBean mShowDevice;
    /**
     * Rebuilt on each setActionListView call. It is kept so the grid click handler can refresh it
     * after a New flag is stored.
     */
    private RKDeviceActionAdapter actionAdapter;

    public DeviceSettingNormalCard(Context context) {
        this(context, null);
    }

    public DeviceSettingNormalCard(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DeviceSettingNormalCard(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * 加载view
     */
    private void initView(Context context) {
        // The card is built only inside a QualerixActivity. In any other context nothing is inflated
        // and every view field stays null, while routing, toasts and dialogs all go through
        // mActivity.
        if (!(context instanceof QualerixActivity)) {
            return;
        }
        mActivity = (QualerixActivity) context;
        // Passing this as the root attaches the inflated layout directly as children of this
        // RelativeLayout.
        rootView = View.inflate(context, R.layout.settings_device_view_page, this);
        actionGridView = rootView.findViewById(R.id.categoryGridView);
        offlineTipTxt = rootView.findViewById(R.id.settings_item_device_offline_tip);
        deviceImg = rootView.findViewById(R.id.settings_item_device_image);
        deviceNickTxt = rootView.findViewById(R.id.settings_item_device_nickName);
        deviceStatusTxt = rootView.findViewById(R.id.settings_item_device_status_txt);
        pingTxt = rootView.findViewById(R.id.settings_item_device_query_state);
        loadingView = rootView.findViewById(R.id.settings_item_device_state_loading_view);
        initListener();
    }

    /**
     * 初始化监听
     */
    private void initListener() {

        // Tapping anywhere on the card opens the device management page for the shown device, then
        // records an analytics event with that device's type name.
        this.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 跳转到相应的设备管理页面
                mActivity.Router("qualerix://settings/device/index")
                        .putExtra("deviceId", mShowDevice.getRkDevice().getId())
                        .putExtra("deviceTypeId", mShowDevice.getRkDevice().getDeviceTypeId())
                        .start();

                RKUTCenter.settingsDeviceList(mActivity.getUriSite(), "",mShowDevice.getRkDevice().getTypeName());
            }
        });

        pingTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The "Alien" type name gets its own reconnect route. Every other type goes
                // through the boot guide flow with isReconnect set to true and the name mark from
                // getBlePrefix for its type id.
                if ("Alien".equals(mShowDevice.getRkDevice().getTypeName())) {
                    new Router.Builder(mActivity, "qualerix://binder/alien/reconnect")
                            .start();
                } else {

                    new Router.Builder(mActivity, "qualerix://binder/bootGuide")
                            .putExtra("deviceType", mShowDevice.getRkDevice().getTypeName())
                            .putExtra("nameMark", RKDeviceCenterExt.getBlePrefix(RKDeviceCenter.Companion.getInstance(),mShowDevice.getRkDevice().getDeviceTypeId()))
                            .putExtra("isReconnect", true)
                            .start();
                }
            }
        });

        actionGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The grid position indexes straight into quickSettings, the same list
                // setActionListView gives the adapter, so the tapped cell and the looked-up bean
                // line up.
                if (mShowDevice == null || CollectionUtils.isEmpty(mShowDevice.getQuickSettings())) {
                    return;
                }

                DeviceSettingBean deviceSettingBean =
                        mShowDevice.getQuickSettings().get(position);

                if (deviceSettingBean == null) {
                    return;
                }

                // The analytics call comes before the online and version gates, so taps that end
                // in the offline toast or the update dialog are still recorded.
                RKUTCenter.clickDeviceItem(mActivity.getUriSite() ,deviceSettingBean.getType(), mShowDevice.getRkDevice().getTypeName());

                //判断设备离线状态
                if (deviceSettingBean.getNeedOnline() && !RKDeviceExtensionsKt.isOnline(mShowDevice.getRkDevice())) {
                    mActivity.showToastShort(R.string.settings_device_offline_tip);
                    return;
                }

                // 设备版本不支持时提示升级
                if (!isSupport(deviceSettingBean)) {
                    // The item's minimum version is substituted into the resource's format string,
                    // for example "3.2". The same message is used when the item was rejected by
                    // its maximum version.
                    String message =
                            String.format(mActivity.getString(R.string.settings_device_update_message)
                                    , deviceSettingBean.getMinVersion());
                    showUpdateDialog(message);
                    return;
                }

                if (deviceSettingBean.getFeature()) {//是否激活New
                    // Stores false under a key built from the item type, the user id and the
                    // device id, then rebinds the grid so the item is redrawn.
                    saveNewActionClick(deviceSettingBean.getType(), mShowDevice.getRkDevice().getId());
                    if (actionAdapter != null) {
                        actionAdapter.notifyDataSetChanged();
                    }
                }

                // The bean's linkUrl decides where the tap goes. The extras are the same device id
                // and type id the card click sends.
                mActivity.Router(deviceSettingBean.getLinkUrl())
                        .putExtra("deviceId", mShowDevice.getRkDevice().getId())
                        .putExtra("deviceTypeId", mShowDevice.getRkDevice().getDeviceTypeId())
                        .start();
            }
        });
    }

    private void showUpdateDialog(String message) {
        // Cancel has a null listener, so it only closes the dialog. Confirm opens the device
        // update page.
        new AlertDialog.Builder(mActivity)
                .setMessage(message)
                .setCancelable(true)
                .setNegativeButton(R.string.settings_cancel, null)
                .setPositiveButton(R.string.settings_confirm, (dialogInterface, i) -> {
                    // Here the ids are sent with putUriParameter rather than putExtra, so they
                    // travel as parameters of the routed URI.
                    mActivity.Router("qualerix://settings/device/update")
                            .putUriParameter("deviceId",
                                    mShowDevice.getRkDevice().getId())
                            .putUriParameter("deviceTypeId",
                                    mShowDevice.getRkDevice().getDeviceTypeId())
                            .start();
                    dialogInterface.dismiss();
                })
                .show();
    }

    /**
     * 根据版本支持功能
     */
    private boolean isSupport(DeviceSettingBean deviceSettingBean) {
        // Returns false when the bean or the device is null.
        RKDevice device = mShowDevice.getRkDevice();
        if (deviceSettingBean != null && device != null) {
            String minVersion = deviceSettingBean.getMinVersion();
            String maxVersion = deviceSettingBean.getMaxVersion();
            String deviceVersion = RKDeviceUtils.getBuildVersion(device);
            Logger.d("DeviceSettingNormalCard Type=" + deviceSettingBean.getType()
                    + " minVersion=" + minVersion
                    + " deviceVersion=" + deviceVersion
                    + " maxVersion=" + maxVersion);
            // A device whose build version is unknown is not limited by either bound.
            if (TextUtils.isEmpty(deviceVersion)) {
                return true;
            }
            // Versions are compared part by part, numerically where both parts are numbers. An
            // empty minimum counts as "at or above".
            int toMinVersion = !TextUtils.isEmpty(minVersion)
                    ? RKDeviceUtils.compareVersion(deviceVersion, minVersion) : 0;
            // 未配置最高版本时不限制上限
            int toMaxVersion = !TextUtils.isEmpty(maxVersion)
                    ? RKDeviceUtils.compareVersion(deviceVersion, maxVersion) : -1;
            // The minimum is inclusive and the maximum exclusive. With no bounds configured,
            // toMinVersion is 0 and toMaxVersion is -1, so the item is allowed. A device version
            // equal to maxVersion compares as 0 and is rejected.
            return toMinVersion >= 0 && toMaxVersion < 0;
        }
        return false;
    }

    /**
     * 配置展示数据
     */
    public void setData(CardSettingBean showDevice) {
        // The bean is stored before rendering because every helper and event handler reads
        // mShowDevice rather than a parameter.
        this.mShowDevice = showDevice;
        updateContent();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The isRegistered check matters when the view is re-attached, because EventBus throws if
        // an already registered subscriber is registered again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Unregistering on detach stops event handlers from updating a card that is off screen,
        // and drops the bus's reference to this view.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * 更新内容
     */
    private void updateContent() {
        if (mShowDevice == null || mShowDevice.getRkDevice() == null) {
            Logger.e("DeviceSettingNormalCard showDevice or rkdevice is null ");
            return;
        }
        RKDevice rkDevice = mShowDevice.getRkDevice();
        String url = RKDeviceCenterExt.getImgUrl(RKDeviceCenter.Companion.getInstance(),rkDevice.getDeviceTypeId());
        if (TextUtils.isEmpty(url)) {
            // Falls back to a bundled drawable when the device center has no image URL for this
            // type id.
            ImageLoad.load(R.drawable.settings_qualerix).centerCrop().into(deviceImg);
        } else {
            ImageLoad.load(url).centerCrop().into(deviceImg);
        }
        // The nickname and grid do not depend on device state. The status view is drawn last and
        // also sets the visibility of the reconnect text and the loading spinner.
        setNick();
        setActionListView();
        updateStatusView();
    }

    /**
     * 配置更新设备昵称
     */
    private void setNick() {
        if (mShowDevice != null && mShowDevice.getRkDevice() != null) {
            deviceNickTxt.setText(mShowDevice.getRkDevice().getNick());
        }
    }

    /**
     * 配置快捷入口
     */
    private void setActionListView() {
        // On an empty or missing list, the grid keeps whatever adapter it had before.
        if (mShowDevice == null || CollectionUtils.isEmpty(mShowDevice.getQuickSettings())) {
            Logger.e("DeviceSettingNormalCard setActionListView showDeviceView or quickSettings is empty");
            return;
        }
        // 根据展示数据配置适配器
        List<DeviceSettingBean> actionList = mShowDevice.getQuickSettings();

        // A fresh adapter is made on each call, so a re-fetched device or new list fully replaces
        // the old bindings.
        actionAdapter = new RKDeviceActionAdapter();
        actionAdapter.setActionList(actionList, mShowDevice.getRkDevice().getId());
        actionGridView.setAdapter(actionAdapter);
    }

    /**
     * 设备状态更新view
     */
    private void updateStatusView() {
        if (mShowDevice == null || mShowDevice.getRkDevice() == null) {
            return;
        }
        DeviceState deviceState = RKDeviceExtensionsKt.getState(mShowDevice.getRkDevice());
        // A null state leaves the status views as they were.
        if (deviceState == null) {
            return;
        }

        // ONLINE hides the offline tip and shows the battery. OFFLINE shows the tip and the
        // reconnect text. PING shows the tip and a rotating loading view.
        switch (deviceState) {
            case ONLINE:
                doOnlineView();
                break;
            case OFFLINE:
                doOfflineView();
                break;
            case PING:
                doPingView();
                break;
        }
    }

    private void updateBattery() {
        Logger.d("DeviceSettingNormalCard updateBattery is called deviceId=" + mShowDevice.getRkDevice().getId());
        DeviceBattery battery = RKDeviceExtensionsKt.getBattery(mShowDevice.getRkDevice());
        // When no battery info is available, or the device reports no battery, only the plain
        // online text is shown.
        if (battery == null || !battery.getHasBattery()) {
            deviceStatusTxt.setText("在线");
        } else {
            String text = "当前电量 " + battery.getPercent() + "%";
            SpannableString spannableString = new SpannableString(text);
            // The prefix "当前电量 " is five characters, so the span starts at the number. For 80
            // percent the text "当前电量 80%" has length 8, and characters 5 to 8, "80%", get the main
            // color.
            spannableString.setSpan(new ForegroundColorSpan(
                    ContextCompat.getColor(mActivity, R.color.qualerix_main_color)), 5, text.length(),
                    Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            deviceStatusTxt.setText(spannableString);
        }
    }

    /**
     * 在线视图
     */
    private void doOnlineView() {
        Logger.d("DeviceSettingNormalCard doOnlineView is called deviceId=" + mShowDevice.getRkDevice().getId());
        // The offline tip is hidden before the status text is replaced with battery info.
        offlineTipTxt.setVisibility(GONE);
        updateBattery();
        hideLoading();
    }

    /**
     * 下线视图
     */
    private void doOfflineView() {
        Logger.d("DeviceSettingNormalCard doOfflineView is called deviceId=" + mShowDevice.getRkDevice().getId());
        // The reconnect text is shown through showOffline so the user can start a reconnect from
        // this state.
        offlineTipTxt.setVisibility(VISIBLE);
        deviceStatusTxt.setText("设备离线");
        showOffline();
    }

    /**
     * ping 过程
     */
    private void doPingView() {
        Logger.d("DeviceSettingNormalCard doPingView is called deviceId=" + mShowDevice.getRkDevice().getId());
        // The offline tip stays visible while connecting. The reconnect text is hidden in favour
        // of the spinner.
        offlineTipTxt.setVisibility(VISIBLE);
        deviceStatusTxt.setText("连接中...");
        showLoading();
    }

    private void showLoading() {
        // Hides the reconnect text and starts rotating the loading view for the connecting state.
        pingTxt.setVisibility(GONE);
        loadingView.setVisibility(VISIBLE);
        AnimUtils.startObjectRotateAnim(loadingView);
    }

    private void hideLoading() {
        // In the online state both the reconnect text and the loading view are hidden, and any
        // animation on the loading view is cleared.
        pingTxt.setVisibility(GONE);
        loadingView.setVisibility(GONE);
        loadingView.clearAnimation();
    }

    private void showOffline() {
        // In the offline state only the reconnect text is visible. The loading view is hidden and
        // its animation cleared.
        pingTxt.setVisibility(VISIBLE);
        loadingView.setVisibility(GONE);
        loadingView.clearAnimation();
    }

    /**
     * 配置设备的电量信息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetBattery(EventBattery battery) {
        Logger.d("DeviceSettingNormalCard received " + battery);
        // Events for other devices are ignored. A device that is not online keeps its offline or
        // connecting text even if a battery event arrives.
        if (!battery.getFrom().equals(mShowDevice.getRkDevice().getId())) {
            return;
        }
        if (!RKDeviceExtensionsKt.isOnline(mShowDevice.getRkDevice())) {
            return;
        }
        updateBattery();
    }

    /**
     * 根据事件，更新状态
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateDeviceStatus(EventDeviceStatus status) {
        Logger.d("DeviceSettingNormalCard received  " + status);
        // The event only triggers a redraw. The state itself is read again from the stored device
        // in updateStatusView.
        if (!status.getDevicePrimaryKey().getDeviceId().equals(mShowDevice.getRkDevice().getId())) {
            return;
        }
        updateStatusView();
    }

    /**
     * 更新设备昵称
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateDeviceNick(EventUpdateDeviceNick nick) {
        Logger.d("DeviceSettingNormalCard received " + nick);
        if (!nick.getDeviceId().equals(mShowDevice.getRkDevice().getId())) {
            return;
        }
        setNick();
    }

    /**
     * ping 操作
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void deviceStartToPing(EventDevicePingStatus eventDevicePingStatus) {
        // A ping event switches to the connecting view at once, without reading the device's
        // stored state.
        if (eventDevicePingStatus.getDeviceId().equals(mShowDevice.getRkDevice().getId())) {
            Logger.d("device = " + eventDevicePingStatus.getDeviceId() + " state changed to ping");
            doPingView();
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void deviceInfoChange(EventCacheDeviceInfoChange eventCacheDeviceInfoChange) {
        // Both the id and the type id must match. The device is then fetched again from
        // RKDeviceCenter, and the whole card, including a new grid adapter, is redrawn.
        if (eventCacheDeviceInfoChange.getDeviceId().equals(mShowDevice.getRkDevice().getId())
                && eventCacheDeviceInfoChange.getDeviceTypeId().equals(mShowDevice.getRkDevice().getDeviceTypeId())) {
            Logger.d("deviceId = "
                    + eventCacheDeviceInfoChange.getDeviceId() + " EventCacheDeviceInfoChange");
            mShowDevice.setRkDevice(RKDeviceCenter.Companion.getInstance()
                    .getDevice(eventCacheDeviceInfoChange.getDeviceId(),
                            eventCacheDeviceInfoChange.getDeviceTypeId()));
            updateContent();
        }
    }

    /**
     * 记录新功能入口已被点击
     */
    private void saveNewActionClick(String type, String deviceId) {
        // The key has the form type_userId_deviceId. For type "alarm", user "u1" and device "d9"
        // it is "alarm_u1_d9", stored with the value false.
        RKStorageCenter.Companion.defaultSPHelper().put(
                type + "_" + RKAccountCenter.Companion.getInstance().getUserId() + "_" + deviceId, false);
    }
}
