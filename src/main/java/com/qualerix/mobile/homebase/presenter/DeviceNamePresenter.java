/*
 * Loads the alias list of the device passed in the launching intent and hands it to the activity
 * for display, and reads back the names the activity's list adapter currently holds. Loading
 * starts from onCreate. A missing device or a failed request switches the activity to its error
 * status. Callbacks touch the view only while the activity is still bound.
 */
package com.qualerix.mobile.homebase.presenter;

import com.qualerix.mobile.appbase.mvp.BasePresenter;
import com.qualerix.mobile.appbase.widget.recyclerview.item.BaseItem;
import com.qualerix.mobile.homebase.activity.DeviceNameActivity;
import com.qualerix.mobile.lib.base.util.LogUtil;
import com.qualerix.mobile.lib.entity.bean.homebase.SmartDeviceBean;
import com.qualerix.mobile.lib.xbase.homebase.HomebaseManager;
import com.qualerix.mobile.network.http.callback.HttpCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * 设备别名页（设备在 key_selected_device）：取设备当前的别名
 */
public class DeviceNamePresenter extends BasePresenter<DeviceNameActivity> {

    public DeviceNamePresenter(DeviceNameActivity activity) {
        super(activity);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        loadNames();
    }

    public void loadNames() {
        // getIntent() can return null, so the cast runs only when an intent exists; a null intent
        // and a missing extra both end in the error branch below.
        SmartDeviceBean device = getIntent() == null ? null
                : (SmartDeviceBean) getIntent().getParcelableExtra("key_selected_device");
        if (device == null) {
            LogUtil.error("no device for the names");
            getActivity().hideLoading();
            getActivity().showErrorStatus();
            return;
        }
        HomebaseManager.getInstance().getDevice(device.getId(), new HttpCallback<SmartDeviceBean>() {
            @Override
            public void onSucceed(SmartDeviceBean data) {
                if (isActivityBind()) {
                    // A null response is forwarded as a null list rather than skipped, so
                    // showNameList must accept null.
                    getActivity().showNameList(data == null ? null : data.getAliasList());
                }
            }

            @Override
            public void onFailed(String code, String message) {
                LogUtil.error("load names failed: " + code + " " + message);
                if (isActivityBind()) {
                    getActivity().hideLoading();
                    getActivity().showErrorStatus();
                }
            }
        });
    }

    /** 列表中当前的名字 */
    public ArrayList<String> getNameList() {
        ArrayList<String> names = new ArrayList<>();
        if (isActivityBind()) {
            // Every adapter item must carry a String as its data, or the cast throws
            // ClassCastException; an unbound activity yields an empty list.
            List<? extends BaseItem> items = getActivity().getAdapter().getItems();
            for (BaseItem item : items) {
                names.add((String) item.getData());
            }
        }
        return names;
    }
}
