/*
 * Drives the settings screen list in four sections. Section 0 holds device rows plus an "add
 * device" footer. Sections 1 to 3 hold fixed rows built from paired resource string arrays.
 * onCreate and onDestroy register and unregister with EventBus, so updateDeviceStatus can flip a
 * device row's online flag while the screen exists. initData builds the fixed sections.
 * loadDevices runs both there and on every onResume, so the device section is rebuilt from the
 * DeviceManager cache and a refresh is requested each time the screen returns.
 */
package com.qualerix.mobile.settings.presenter;

import android.text.TextUtils;
import android.view.View;

import butterknife.BindArray;

import com.qualerix.mobile.R;
import com.qualerix.mobile.appbase.mvp.ActivityPresenter;
import com.qualerix.mobile.appbase.recyclerview.item.RecyclerItem;
import com.qualerix.mobile.lib.base.util.CollectionUtils;
import com.qualerix.mobile.lib.base.util.Logger;
import com.qualerix.mobile.lib.entity.bean.device.RKDevice;
import com.qualerix.mobile.lib.entity.event.LogoutEvent;
import com.qualerix.mobile.lib.entity.event.device.DeviceStatusEvent;
import com.qualerix.mobile.settings.activity.SettingsIndexActivity;
import com.qualerix.mobile.settings.adatper.foot.SettingsCommonAddFootItem;
import com.qualerix.mobile.settings.adatper.item.SettingsCommonItem;
import com.qualerix.mobile.settings.adatper.item.SettingsDeviceItem;
import com.qualerix.mobile.settings.bean.CommonItemBean;
import com.qualerix.mobile.lib.xbase.AppManager;
import com.qualerix.mobile.lib.xbase.account.AccountManager;
import com.qualerix.mobile.lib.xbase.account.callback.LogoutCallback;
import com.qualerix.mobile.lib.xbase.config.ConfigManager;
import com.qualerix.mobile.lib.xbase.device.DeviceManager;
import com.qualerix.mobile.lib.xbase.stat.MediaStatReporter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SettingsActivityPresenter extends ActivityPresenter<SettingsIndexActivity> {

    /**
     * All six arrays are filled by SettingsActivityPresenter_ViewBinding from the
     * settings_main_section string arrays, not from the ids written in these annotations.
     */
    @BindArray(R.color.common_black_30)
    String[] homebaseNameArray;

    @BindArray(R.color.common_black_50)
    String[] homebaseTypeArray;

    @BindArray(R.color.button_material_light)
    String[] accountNameArray;

    @BindArray(com.qualerix.mobile.debug.R.color.common_activity_dark_bg)
    String[] accountTypeArray;

    @BindArray(com.qualerix.mobile.debug.R.color.common_activity_light_bg)
    String[] appNameArray;

    @BindArray(R.color.common_black)
    String[] appTypeArray;

    public SettingsActivityPresenter(SettingsIndexActivity settingsIndexActivity) {
        super(settingsIndexActivity);
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void initData() {
        Logger.debug("Start to update config.");
        ConfigManager.getInstance().updateConfig();
        loadDevices();
        SettingsCommonAddFootItem addFootItem = new SettingsCommonAddFootItem(getActivity().getString(R.string.settings_main_add_device));
        addFootItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Logger.info("Add device from settings module");
                MediaStatReporter.reportAddDevice(getActivity().getUri());
                getActivity().router("qualerix://device/index").putExtra("haveLogout", false).start();
            }
        });


        // The footer sits after section 0, below the device rows that loadDevices replaces.
        getActivity().getAdapter().addFootView(0, addFootItem);
        List<RecyclerItem> homebaseList = new ArrayList<>();
        // Name and type arrays are read by the same index, so each type array must be at least as
        // long as its name array.
        for (int i = 0; i < homebaseNameArray.length; i++) {
            homebaseList.add(new SettingsCommonItem(new CommonItemBean(homebaseNameArray[i], homebaseTypeArray[i])));
        }
        getActivity().getAdapter().setItemViewList(1, homebaseList);
        List<RecyclerItem> accountList = new ArrayList<>();
        for (int i = 0; i < accountNameArray.length; i++) {
            // An empty type entry marks a row whose value is filled at run time: the current
            // account name here, and the app version in the app section below. For example, with
            // an empty accountTypeArray[i], the row becomes CommonItemBean(name, accountName, "").
            if (TextUtils.isEmpty(accountTypeArray[i])) {
                String accountName = AccountManager.getInstance().getAccountName();
                accountList.add(new SettingsCommonItem(new CommonItemBean(accountNameArray[i], accountName, accountTypeArray[i])));
            } else {
                accountList.add(new SettingsCommonItem(new CommonItemBean(accountNameArray[i], accountTypeArray[i])));
            }
        }
        getActivity().getAdapter().setItemViewList(2, accountList);
        List<RecyclerItem> appList = new ArrayList<>();
        for (int i = 0; i < appNameArray.length; i++) {
            if (TextUtils.isEmpty(appTypeArray[i])) {
                appList.add(new SettingsCommonItem(new CommonItemBean(appNameArray[i], AppManager.getInstance().getAppVersion(), appTypeArray[i])));
            } else {
                appList.add(new SettingsCommonItem(new CommonItemBean(appNameArray[i], appTypeArray[i])));
            }
        }
        getActivity().getAdapter().setItemViewList(3, appList);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateDeviceStatus(DeviceStatusEvent statusEvent) {
        // Only the first row whose device id equals the event's id is updated and redrawn. Rows of
        // other view types are skipped before the cast.
        List<RecyclerItem> recyclerItems = getActivity().getAdapter().getItemList();
        for (RecyclerItem item : recyclerItems) {
            if (item.getViewType() != 2) {
                continue;
            }
            SettingsDeviceItem deviceItem = (SettingsDeviceItem) item;
            if (statusEvent.getDeviceId().equals(deviceItem.getData().getRokiId())) {
                deviceItem.getData().setOnline(statusEvent.isOnline());
                getActivity().getAdapter().updateItemView(deviceItem);
                break;
            }
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        loadDevices();
    }

    public void loadDevices() {
        List<RKDevice> rkDeviceList = DeviceManager.getInstance().getDeviceList();
        // With an empty or missing cache, section 0 is left as it was, so rows from an earlier
        // load stay on screen. A refresh is still requested below.
        if (CollectionUtils.isNotEmpty(rkDeviceList)) {
            List<RecyclerItem> deviceList = new ArrayList<>();
            for (RKDevice device : rkDeviceList) {
                device.setQualerixNick(device.getQualerixNick());
                deviceList.add(new SettingsDeviceItem(device));
            }
            // Clearing section 0 before adding keeps repeated onResume calls from stacking
            // duplicate device rows.
            getActivity().getAdapter().removeAllItemViews(0);
            getActivity().getAdapter().addItemViewList(0, deviceList);

        }

        DeviceManager.getInstance().refreshDevices();


    }

    public void logOut() {
        Logger.info("SettingsActivityPresenter doLogOut is called");
        // The LogoutEvent is posted before the logout call starts, so subscribers see it whether
        // or not logout succeeds. Both callbacks only log.
        EventBus.getDefault().post(new LogoutEvent());
        AccountManager.getInstance().logout(new LogoutCallback() {
            @Override
            public void onSucceed() {
                Logger.info("SettingsActivityPresenter LogoutSuccess ");
            }

            @Override
            public void onFailed(String errorCode, String errorMsg) {
                Logger.error("SettingsActivityPresenter LogoutFailure  errorMsg=" + errorMsg);
            }
        });
    }

}
