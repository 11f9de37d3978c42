/*
 * Fills the wifi choice list from one of two sources picked at load: when the binder reports
 * Bluetooth version 2 the device is polled for its wifi list, otherwise the phone scans through
 * WifiEngine behind a location permission check. Device polling calls getWifiList at once, then
 * every 3 s from 1 s on a single-thread scheduler, and stopTask shuts that down after 30 s,
 * showing the empty view if nothing arrived. Both paths sort by signal, move the intent's default
 * SSID to the top and build WifiChooseItem entries, marking only the first match as selected.
 * onRestart repeats the phone scan.
 */
package com.qualerix.mobile.binder.app.presenter;

import android.text.TextUtils;

import com.qualerix.mobile.binder.RKBinderCenter;
import com.qualerix.mobile.binder.app.activity.WifiListActivity;
import com.qualerix.mobile.binder.app.adatper.item.WifiChooseItem;
import com.qualerix.mobile.binder.callback.IGetWifiListCallBack;
import com.qualerix.mobile.binder.exception.BleException;
import com.qualerix.mobile.binder.model.BTDeviceBean;
import com.qualerix.mobile.binder.model.WifiBean;
import com.qualerix.mobile.binder.wifi.WifiEngine;
import com.qualerix.mobile.lib.annotation.NeedPermission;
import com.qualerix.mobile.lib.base.util.CollectionUtils;
import com.qualerix.mobile.lib.base.util.Logger;
import com.qualerix.mobile.lib.xbase.permission.PermissionAspect;
import com.qualerix.mobile.viewcomponent.mvp.QualerixActivityPresenter;

import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class WifiListPresenter extends QualerixActivityPresenter<WifiListActivity> {
    // Join point metadata and cached annotation for the permission aspect around getPhoneWifiInfo
    private static Annotation getPhoneWifiInfoAnnotation;
    private static JoinPoint.StaticPart getPhoneWifiInfoJoinPoint;

    /**
     * Created lazily by getDeviceWifiInfo; shut down and nulled by stopTask or onDestroy, and its
     * null state tells stopTask whether polling is still running.
     */
    private ScheduledExecutorService executorService;

    private String deviceType;// Qualerix Mini 一次拉取 5G 的wifi 列表
    private String defaultWifiSsid;

    private List<WifiBean> wifiBeanList = new ArrayList<>();// WiFi 列表数据
    /**
     * Rebuilt by each setWifiListData call; null until a non-empty list has been shown.
     */
    private List<WifiChooseItem> wifiItemList;

    static {
        preClinit();
    }

    /**
     * Builds the static join point for getPhoneWifiInfo once at class load; each getPhoneWifiInfo
     * call reuses it.
     */
    private static void preClinit() {
        Factory factory = new Factory("WifiListPresenter.java", WifiListPresenter.class);
        getPhoneWifiInfoJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "getPhoneWifiInfo",
                        "com.qualerix.mobile.binder.app.presenter.WifiListPresenter", "", "", "", "void"), 155);
    }


    public WifiListPresenter(WifiListActivity wifiListActivity) {
        super(wifiListActivity);

    }

    /**
     * Polling timeout in seconds for device wifi fetches; stopTask is scheduled after it.
     */
    private static int SEARCH_WIFI_TIMEOUT = 30;

    private void getWifiList() {
        // Polls may overlap with earlier replies; each callback is ignored once the activity is
        // unbound.
        RKBinderCenter.Companion.getInstance().getWifiList(new IGetWifiListCallBack() {

            @Override
            public void onGetSuccess(BTDeviceBean btDeviceBean, List<WifiBean> wifiBeanList) {
                if (!isActivityBind()) {
                    return;
                }
                // Only a non-empty result replaces the stored list and hides loading, so an empty
                // poll keeps the last list for stopTask's empty check.
                if (CollectionUtils.isNotEmpty(wifiBeanList)) {
                    getActivity().hideLoadingView();
                    WifiListPresenter.this.wifiBeanList.clear();
                    WifiListPresenter.this.wifiBeanList.addAll(wifiBeanList);
                }
                // 先进行 WiFi 排序
                sortWifiList(wifiBeanList);
                setWifiListData(wifiBeanList);
            }

            @Override
            public void onGetFailed(BTDeviceBean btDeviceBean, BleException bleException) {
                Logger.e("getDeviceWifiList BTDeviceBean" + btDeviceBean + " bleException=" + bleException);
                if (!isActivityBind()) {
                    return;
                }
                // Error code "-1" leaves the loading view shown while polling continues; any other
                // error hides it.
                if ("-1".equals(bleException.getErrorCode())) {
                    return;
                }
                getActivity().hideLoadingView();
            }
        });
    }

    /**
     * Scheduled task that repeats getWifiList on the executor thread.
     */
    private Runnable getWifiInfoTask = new Runnable() {
        @Override
        public void run() {
            getWifiList();
        }
    };

    private Runnable stopTask = new Runnable() {
        @Override
        public void run() {
            // Null means polling was already shut down, as in onDestroy, so no view change
            // happens.
            if (executorService != null) {
                executorService.shutdownNow();
                executorService = null;
                if (!isActivityBind()) {
                    Logger.e("stopTask activity is unBind do nothing");
                    return;
                }
                // Any list received during polling suppresses the empty view.
                if (CollectionUtils.isNotEmpty(wifiBeanList)) {
                    Logger.e("wifiBeanList is not empty don't show wifi empty view");
                    return;
                }
                getActivity().showWifiEmptyView();
            }
        }
    };


    @Override
    public void onLoadData() {
        super.onLoadData();
        deviceType = getIntent().getStringExtra("deviceType");
        defaultWifiSsid = getIntent().getStringExtra("wifiSSID");

        // 蓝牙版本为 2 时由设备端获取 wifi 列表，否则由手机扫描
        if (RKBinderCenter.Companion.getInstance().getBtVersion() == 2) {
            getActivity().showLoadingView();
            getDeviceWifiInfo();
        } else {
            getPhoneWifiInfo();
        }
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // Each restart rescans from the phone, whatever source onLoadData chose.
        getPhoneWifiInfo();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (executorService != null) {
            executorService.shutdownNow();
            executorService = null;
        }
    }

    /**
     * 获取设备端的 wifi 列表信息
     */
    private void getDeviceWifiInfo() {
        if (executorService == null) {
            executorService = Executors.newSingleThreadScheduledExecutor();
        }
        // 获取立即出来
        getWifiList();
        // First repeat at 1000 ms and then every 3000 ms; with the 30 s stop that gives up to ten
        // scheduled fetches after the immediate one.
        executorService.scheduleAtFixedRate(getWifiInfoTask, 1000, 3 * 1000, TimeUnit.MILLISECONDS);
        executorService.schedule(stopTask, SEARCH_WIFI_TIMEOUT, TimeUnit.SECONDS);
    }


    /**
     * Clears old data, scans 5 GHz networks only when deviceType is exactly "Mini" and all
     * networks otherwise, then shows the empty view for no results or sorts and displays them.
     */
    static final void getPhoneWifiInfoBody(WifiListPresenter presenter, JoinPoint joinPoint) {
        if (CollectionUtils.isNotEmpty(presenter.wifiBeanList)) {
            presenter.wifiBeanList.clear();
            presenter.wifiItemList.clear();
        }
        if ("Mini".equals(presenter.deviceType)) {
            presenter.wifiBeanList = WifiEngine.INSTANCE.startScan5GWifi();
        } else {
            presenter.wifiBeanList = WifiEngine.INSTANCE.startScanAllWifi();
        }
        if (CollectionUtils.isEmpty(presenter.wifiBeanList)) {
            presenter.getActivity().showWifiEmptyView();
            return;
        }
        presenter.sortWifiList(presenter.wifiBeanList);
        presenter.setWifiListData(presenter.wifiBeanList);
    }

    /**
     * Wraps getPhoneWifiInfoBody in a GetPhoneWifiInfoClosure and hands it to
     * PermissionAspect.aroundMethod with the NeedPermission annotation, read reflectively on first
     * use and cached statically; any throwable is rethrown unchanged.
     */
    @NeedPermission(requestCode = 1, value = {"android.permission.ACCESS_COARSE_LOCATION",
            "android.permission.ACCESS_FINE_LOCATION"})
    public void getPhoneWifiInfo() {
        try {
            JoinPoint joinPoint = Factory.makeJP(getPhoneWifiInfoJoinPoint, this, this);
            PermissionAspect aspect = PermissionAspect.aspectOf();
            Object[] state = {this, joinPoint};
            ProceedingJoinPoint proceedingJoinPoint = new GetPhoneWifiInfoClosure(state).linkClosureAndJoinPoint(69648);
            Annotation annotation = getPhoneWifiInfoAnnotation;
            if (annotation == null) {
                annotation = WifiListPresenter.class.getDeclaredMethod("getPhoneWifiInfo")
                        .getAnnotation(NeedPermission.class);
                getPhoneWifiInfoAnnotation = annotation;
            }
            aspect.aroundMethod(proceedingJoinPoint, (NeedPermission) annotation);
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * 排序
     */
    private void sortWifiList(List<WifiBean> wifiBeans) {
        if (CollectionUtils.isEmpty(wifiBeans)) {
            return;
        }
        // 按照信号从大到小进行排序
        Collections.sort(wifiBeans, new Comparator<WifiBean>() {
            @Override
            public int compare(WifiBean o1, WifiBean o2) {
                if (o1.getLevel() < o2.getLevel()) {
                    return 1;
                } else if (o1.getLevel() > o2.getLevel()) {
                    return -1;
                } else {
                    return 0;
                }
            }
        });
        if (TextUtils.isEmpty(defaultWifiSsid)){
            return;
        }
        // Only the first network matching the default SSID moves to index 0; the rest keep their
        // signal order.
        WifiBean tempItem = null;
        int index = -1;
        for (int i = 0; i < wifiBeans.size(); i++) {
            // 如果名字相同 找到wifi
            if (defaultWifiSsid.equals(wifiBeans.get(i).getSsid())) {
                tempItem = wifiBeans.get(i);
                index = i;
                break;
            }
        }
        if (index > -1 && tempItem != null) {
            wifiBeans.remove(index);
            wifiBeans.add(0, tempItem);
        }
    }

    /**
     * 展示 wifi 列表
     */
    public void setWifiListData(List<WifiBean> wifiBeans) {
        if (CollectionUtils.isEmpty(wifiBeans)) {
            Logger.d("wifi list is empty");
            return;
        }
        Logger.d("一共扫描到" + wifiBeans.size() + "个 WiFi");
        Logger.d("current Wifi ssid = " + defaultWifiSsid);

        wifiItemList = new ArrayList<WifiChooseItem>();
        // Ensures at most one item is selected even when several networks share the default SSID.
        boolean isAdd = false;
        for (WifiBean wifi : wifiBeans) {
            // Null entries and blank SSIDs are skipped, so the item list can be shorter than
            // wifiBeans.
            if (wifi == null || TextUtils.isEmpty(wifi.getSsid())) {
                continue;
            }

            WifiChooseItem item;
            if (TextUtils.isEmpty(defaultWifiSsid) || !defaultWifiSsid.equals(wifi.getSsid())) {
                // 不是选中的
                item = new WifiChooseItem(wifi, false);
            } else {
                // 是选中的
                if (!isAdd) {
                    item = new WifiChooseItem(wifi, true);
                    isAdd = true;
                } else {
                    item = new WifiChooseItem(wifi, false);
                }
            }
            wifiItemList.add(item);
        }
        getActivity().setWifiItemView(wifiItemList);
    }

    /**
     * Returns the deviceType extra read in onLoadData.
     */
    public String getDeviceType() {
        return deviceType;
    }

    // Rethrows a checked throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Erased cast: the original throwable is thrown as-is, and the return type only lets
        // callers write throw rethrow(t).
        throw (T) thrown;
    }
}
