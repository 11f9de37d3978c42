/*
 * Header row of the device list; it shows the user's devices in a BannerWithIndicator pager and
 * turns taps in it into tracked navigation. The item holds a DeviceHeadBean plus the page index to
 * show, and updateData replaces both. bindView hands the device list and index to the banner, then
 * attaches the page-change listener and three adapter callbacks. Device taps route to adding a
 * device, device management or device details, depending on the device's action value. Action
 * buttons route to the action's own URI, and the query callback marks a device as pinging and asks
 * DeviceManager to refresh it. Each callback first drops taps that ClickUtil reports as fast
 * clicks.
 */
package com.qualerix.mobile.settings.adatper.item;

import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.qualerix.mobile.appbase.mvp.QualerixActivity;
import com.qualerix.mobile.appbase.recyclerview.item.BaseRVItem;
import com.qualerix.mobile.appbase.recyclerview.item.BaseViewHolder;
import com.qualerix.mobile.appbase.util.ClickUtil;
import com.qualerix.mobile.lib.base.util.CollectionUtils;
import com.qualerix.mobile.lib.base.util.LogUtil;
import com.qualerix.mobile.lib.entity.bean.device.RKDevice;
import com.qualerix.mobile.lib.entity.bean.device.RKDeviceAction;
import com.qualerix.mobile.lib.xbase.device.DeviceManager;
import com.qualerix.mobile.lib.xbase.track.EventTracker;
import com.qualerix.mobile.settings.R;
import com.qualerix.mobile.settings.R2;
import com.qualerix.mobile.settings.bean.DeviceHeadBean;
import com.qualerix.mobile.settings.view.BannerWithIndicator;

import java.util.List;

/**
 * 我的设备列表头部item
 */
public class SettingsHeadDeviceItem extends BaseRVItem<DeviceHeadBean> {


    @BindView(R2.id.settings_devices_banner)
    BannerWithIndicator banner;

    /**
     * The page index passed to banner.setData. It starts at 1 and changes only through updateData,
     * so a new index shows after the next bind.
     */
    private int currentIndex = 1;
    /**
     * Optional; when it is null, bindView attaches no page listener.
     */
    ViewPager.OnPageChangeListener pageChangeListener;
    /**
     * Passed to banner.initView and used for the uri site in every tracking call.
     */
    QualerixActivity activity;

    public SettingsHeadDeviceItem(QualerixActivity activity, DeviceHeadBean bean, ViewPager.OnPageChangeListener listener) {
        super(bean);
        this.activity = activity;
        this.pageChangeListener = listener;
    }

    /**
     * 更新数据及当前位置
     */
    public void updateData(DeviceHeadBean headBean, int curIndex) {
        // Replaces the bean and the index without touching the views; the new values appear only
        // when bindView runs again.
        super.setData(headBean);
        currentIndex = curIndex;
    }

    @Override
    public int getItemType() {
        return 0;
    }

    @Override
    public int getLayoutId(int position) {
        return R.layout.settings_banner_devices;
    }


    @Override
    public void resetView(BaseViewHolder vh, int position, int layoutPosition) {
        // Empties and hides the banner; bindView shows it again only for a non-empty device list.
        banner.clearAdapter();
        banner.setVisibility(false);
    }

    @Override
    public void bindView(BaseViewHolder vh, int position, int layoutPosition) {
        List<RKDevice> bannerList = getData().getDevices();
        // With no devices, the banner stays as it was and no listeners are attached.
        if (CollectionUtils.isEmpty(bannerList)) {
            LogUtil.e("banner list is empty");
            return;
        }
        // The banner is made visible and initialised with the activity before it gets the list and
        // index; the listeners are attached afterwards, on every bind.
        banner.setVisibility(true);
        banner.initView(activity);
        banner.setData(bannerList, currentIndex);
        bindBannerListeners();
    }

    private void bindBannerListeners() {

        // 绑定页面改变监听
        if (pageChangeListener != null) {
            banner.setPageChangeListener(pageChangeListener);
        }

        // item 点击
        banner.getAdapter().setOnDeviceClickListener(new SettingsDevicePagerAdapter.OnDeviceClickListener() {
            @Override
            public void onDeviceClick(RKDevice selectedDevice, int selectedIndex) {
                if (!ClickUtil.isFastClick()) {
                    // Action values are compared exactly. "add" starts the binder flow with
                    // haveLogout false, "more" opens device management, and any other value opens
                    // device details keyed by the device's rokiId.
                    if (selectedDevice.getAction().equals("add")) {//选中的是添加设备，跳转至配网流程
                        LogUtil.i("go to add device");
                        EventTracker.trackAddDevice(activity.getUriSite());
                        route("qualerix://binder/index").withParam("haveLogout", false).go();
                    } else if (selectedDevice.getAction().equals("more")) {//选中的是设备管理
                        LogUtil.i("go to device manage");
                        EventTracker.trackDeviceManage(activity.getUriSite());
                        route("qualerix://settings/device/manage").go();
                    } else {//选中的是普通设备，跳转设备详情
                        // Tracking for a plain device records the tapped index as a string
                        // together with the device type.
                        EventTracker.trackDeviceClick(activity.getUriSite(), String.valueOf(selectedIndex),
                                selectedDevice.getType());
                        route("qualerix://settings/device/index")
                                .withParam("deviceId", selectedDevice.getRokiId()).go();
                    }
                }

            }
        });

        // 按钮点击
        banner.getAdapter().setOnDeviceActionListener(new SettingsDevicePagerAdapter.OnDeviceActionListener() {
            @Override
            public void onDeviceAction(RKDevice rkDevice, RKDeviceAction deviceAction) {
                if (!ClickUtil.isFastClick()) {
                    EventTracker.trackDeviceAction(activity.getUriSite(), deviceAction.getText(),
                            rkDevice.getType());
                    // The target page comes entirely from the action's URI; only deviceId is
                    // added.
                    route(deviceAction.getUri())
                            .withParam("deviceId", rkDevice.getRokiId()).go();
                }
            }
        });


        // 重新查询设备状态
        banner.getAdapter().setOnQueryStateListener(new SettingsDevicePagerAdapter.OnQueryStateListener() {
            @Override
            public void onQueryState(RKDevice rkDevice, int index) {
                if (!ClickUtil.isFastClick()) {
                    // The state is set to "ping" and that page is redrawn before refreshDevice is
                    // called, so the banner shows the ping state as soon as the tap is accepted.
                    // manualRefresh is set before the call, so refreshDevice receives the device
                    // with the flag already on.
                    rkDevice.setState("ping");
                    banner.getAdapter().refreshItem(index);
                    rkDevice.setManualRefresh(true);
                    DeviceManager.getInstance().refreshDevice(rkDevice);
                    EventTracker.trackDeviceRefresh(rkDevice.getType());
                }
            }
        });
    }
}
