/*
 * Presenter for the home index screen: it registers with the default EventBus on creation, and on
 * load it starts a device status check, a user info request and greeting helper setup. It handles
 * bus events on the main thread. A canary config event shows an invitation dialog and stores the
 * config id, while battery, device status, unbind and nickname events all lead to
 * updateDeviceList, which walks the cached device list and asks the activity to refresh. The
 * register in onCreate must stay paired with the unregister in onDestroy.
 */
package com.qualerix.mobile.home.presenter;

import android.view.View;

import com.qualerix.mobile.appbase.activity.RKActivityManager;
import com.qualerix.mobile.viewcomponent.dialog.PrivateInvitationDialog;
import com.qualerix.mobile.core.account.RKAccountCenter;
import com.qualerix.mobile.core.account.UserInfoExtensionsKt;
import com.qualerix.mobile.core.channel.model.event.EventBattery;
import com.qualerix.mobile.core.device.RKDeviceCenter;
import com.qualerix.mobile.core.device.RKDeviceCenterExt;
import com.qualerix.mobile.core.device.extensions.RKDeviceExtensionsKt;
import com.qualerix.mobile.core.device.model.RKDevice;
import com.qualerix.mobile.core.device.model.event.EventDeviceStatus;
import com.qualerix.mobile.core.device.model.event.EventUpdateDeviceNick;
import com.qualerix.mobile.home.activity.HomeIndexActivity;
import com.qualerix.mobile.lib.base.util.CollectionUtils;
import com.qualerix.mobile.lib.base.util.Logger;
import com.qualerix.mobile.lib.xbase.appserver.bean.CanaryConfigBean;
import com.qualerix.mobile.lib.xbase.storage.RKStorageCenter;
import com.qualerix.mobile.settings.app.adatper.item.DeviceManageItem;
import com.qualerix.mobile.settings.app.bean.EventUnbind;
import com.qualerix.mobile.settings.app.helper.GreetingHelper;
import com.qualerix.mobile.viewcomponent.mvp.QualerixActivityPresenter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Description: Presenter of {@link HomeIndexActivity}
 */

public class HomeIndexPresenter extends QualerixActivityPresenter<HomeIndexActivity> {

    /**
     * Storage key under which the id of the last shown canary config is saved.
     */
    private static final String CANARY_ID = "canaryId";

    public HomeIndexPresenter(HomeIndexActivity activity) {
        super(activity);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Logger.d("register the eventBus");
        // From here until onDestroy, every @Subscribe method below receives matching events posted
        // to the default bus.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Without this, the bus would keep a reference to this presenter and go on delivering
        // events after its activity is gone.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onLoadData() {
        super.onLoadData();

        // Starts a status check of all devices and a user info request; neither result is read
        // here.
        RKDeviceCenterExt.checkAllDeviceStatus(RKDeviceCenter.Companion.getInstance());
        UserInfoExtensionsKt.getUserInfo(RKAccountCenter.Companion.getInstance(), null);

        // Called only for the side effect of obtaining the helper's instance; the return value is
        // discarded.
        GreetingHelper.getInstance();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateEvent(CanaryConfigBean event) {
        Logger.i("Receive the update Event.");
        PrivateInvitationDialog dialog = PrivateInvitationDialog.Companion.newBuilder()
                .with(getActivity())
                .content(event.getSummary())
                .actionListener(new PrivateInvitationDialog.OnClickListener() {
                    @Override
                    public void onClick(PrivateInvitationDialog dialog, View view) {
                        // The dialog is closed before the permission check starts.
                        dialog.dismiss();
                        //检查一下磁盘权限
                        RKActivityManager.getInstance().checkDownloadPermission();
                    }
                })
                .build();
        dialog.show();
        Logger.i("save canary id");
        // The id is saved right after the dialog is shown, before the user acts on it.
        RKStorageCenter.getInstance().save(CANARY_ID, event.getId());

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetBattery(EventBattery eventBattery) {
        Logger.d("get battery object battery=" + eventBattery.toString());
        // Only battery events pass a non-null argument; the other handlers pass null, so no
        // device's battery is changed by them.
        updateDeviceList(eventBattery);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateDeviceStatus(EventDeviceStatus eventDeviceStatus) {
        Logger.d("SettingsIndexPresenter received deviceStatus change " + eventDeviceStatus.toString());
        updateDeviceList(null);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void deviceUnBind(EventUnbind eventUnbind) {
        Logger.d("receiver device unbindDevice event, qualerixId:", eventUnbind.getDeviceId());
        updateDeviceList(null);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateDeviceNick(EventUpdateDeviceNick eventUnbind) {
        Logger.d("receiver device unbindDevice event, qualerixId:=" + eventUnbind.getDeviceId() + "newNickName=" + eventUnbind.getNewNickName());
        updateDeviceList(null);
    }

    /**
     * Reads the cached device list rather than fetching one; with a null or empty cache it returns
     * without refreshing the activity.
     */
    public void updateDeviceList(EventBattery eventBattery) {
        List<RKDevice> deviceList = RKDeviceCenterExt.getCachedDeviceList(RKDeviceCenter.Companion.getInstance());
        if (CollectionUtils.isEmpty(deviceList)) {
            Logger.d("deviceList is empty do nothing");
            return;
        }
        List<DeviceManageItem> itemList = new ArrayList<>();
        for (int i = 0; i < deviceList.size(); i++) {
            RKDevice rkDevice = deviceList.get(i);
            // A battery reading is applied only to the device whose id equals the event's sender
            // id, and only when the reading is non-null; e.g. an event from device A leaves device
            // B unchanged.
            if (eventBattery != null && eventBattery.getFrom().equals(rkDevice.getId())) {
                if (eventBattery.getBattery() != null) {
                    RKDeviceExtensionsKt.setBattery(rkDevice, eventBattery.getBattery());
                }
            }

            rkDevice.setNick(rkDevice.getNick());

            DeviceManageItem item = new DeviceManageItem(rkDevice);
            // Every row except the last gets a separator line; with three devices, indexes 0 and 1
            // get one and index 2 does not.
            item.setNeedLine(i == deviceList.size() - 1 ? false : true);
            itemList.add(item);
        }
        // The refresh comes after the loop, once any battery value has been set on the device
        // objects taken from the cached list.
        getActivity().refresh();
    }
}
