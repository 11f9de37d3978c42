/*
 * Drives the screen shown after a bind attempt fails, then watches the server for the device to
 * appear anyway. onLoadData resolves the error code from the intent and hands it to
 * setErrorTipsData, which turns the matching configured tips into step items for the activity.
 * startToGetDeviceList schedules a repeating server poll and a one-shot timeout on the shared
 * ThreadPoolHelper. Each poll tick runs updateRemoteDeviceList, and either a match or the timeout
 * calls stopToGetDeviceList. setCacheDeviceListSize records a baseline that each successful poll
 * compares against to set the size-changed flag.
 */
package com.qualerix.mobile.binder.app.presenter;

import android.text.TextUtils;

import com.qualerix.mobile.base.callback.RKCallback;
import com.qualerix.mobile.base.threadpool.ThreadPoolHelper;
import com.qualerix.mobile.binder.app.R;
import com.qualerix.mobile.binder.app.activity.BinderConnectErrorHelpActivity;
import com.qualerix.mobile.binder.app.adatper.bean.BindStepBean;
import com.qualerix.mobile.binder.app.adatper.item.BindStatusStepItem;
import com.qualerix.mobile.core.device.RKDeviceCenter;
import com.qualerix.mobile.core.device.RKDeviceCenterExt;
import com.qualerix.mobile.core.device.model.RKDevice;
import com.qualerix.mobile.core.device.model.bindconfig.BinderDetailInfoBean;
import com.qualerix.mobile.core.device.model.bindconfig.ErrorsBean;
import com.qualerix.mobile.lib.base.util.Logger;
import com.qualerix.mobile.lib.xbase.ut.RKUTCenter;
import com.qualerix.mobile.viewcomponent.mvp.QualerixActivityPresenter;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Presenter for the bind-error help screen. It shows the tips configured for the error code passed
 * in the intent. It also polls the server device list until a device whose id ends with the same 6
 * characters as the given qualerixId appears, or until 30 s pass.
 */
public class BinderConnectErrorHelpPresenter
        extends QualerixActivityPresenter<BinderConnectErrorHelpActivity> {

    /**
     * Bind config read once in onLoadData; setErrorTipsData relies on it and its error list being
     * non-null, which onLoadData checks before calling it.
     */
    private BinderDetailInfoBean binderDetailInfoBean;
    /**
     * Config entry matched to errorCode by setErrorTipsData; stays null when no entry matches,
     * which leaves the tip list empty.
     */
    private ErrorsBean errorsBean;
    private String errorCode;
    private String connectWifiSsid;
    /**
     * Baseline device count set by setCacheDeviceListSize; stays 0 if that is never called, so any
     * non-empty poll result then counts as a change.
     */
    private int cachDeviceListSize;
    private List<BindStatusStepItem> stepItemList = new ArrayList<>();
    /**
     * Result of the last non-empty successful poll only; empty results and failures leave it as it
     * was.
     */
    private boolean isDeviceListSizeChangedOrNot;

    public BinderConnectErrorHelpPresenter(BinderConnectErrorHelpActivity activity) {
        super(activity);
    }

    @Override
    public void onLoadData() {
        super.onLoadData();
        connectWifiSsid = getIntent().getStringExtra("wifiSSID");
        errorCode = getIntent().getStringExtra("errorType");
        binderDetailInfoBean = RKDeviceCenterExt.getBinderDetailInfoBean();

        // Returns before the empty check below, so in this case errorCode can stay null or empty
        // and no tips are shown.
        if (binderDetailInfoBean == null || binderDetailInfoBean.getErrors() == null) {
            Logger.d("binderDetailInfoBean is invalid");
            return;
        }
        Logger.d("errorCode = " + errorCode);

        // A missing error type falls back to "-99", so the lookup still finds the entry configured
        // under that code if there is one.
        if (TextUtils.isEmpty(errorCode)) {
            errorCode = "-99";
        }
        setErrorTipsData();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void setErrorTipsData() {
        // Linear scan; the first entry whose code equals errorCode wins and also supplies the
        // subtitle shown with the code.
        for (int i = 0; i < binderDetailInfoBean.getErrors().size(); i++) {
            if (binderDetailInfoBean.getErrors().get(i).getCode().equals(errorCode)) {
                errorsBean = binderDetailInfoBean.getErrors().get(i);
                getActivity()
                        .setErrorInfo(binderDetailInfoBean.getErrors().get(i).getSubtitle(), errorCode);
                break;
            }
        }

        // No configured entry for this code, so neither the subtitle nor the step list is set.
        if (errorsBean == null) {
            return;
        }
        List<String> tips = errorsBean.getTips();

        // Each tip becomes one icon-less step in the main color, kept in configured order.
        for (String tip : tips) {
            BindStepBean bindStepBean = BindStepBean.builder().color(R.color.qualerix_main_color)
                    .content(tip).hasIcon(false).build();
            BindStatusStepItem stepItem = new BindStatusStepItem(bindStepBean);
            stepItemList.add(stepItem);
        }
        getActivity().setData(stepItemList);
    }

    /**
     * 从接口中获取最新的设备列表
     *
     * @param qualerixId qualerixId
     */
    public void startToGetDeviceList(String qualerixId) {
        Logger.d("Start to get device List.");

        // Polls first after 1 s, then every 3 s. qualerixId needs at least 6 characters or substring
        // throws. Example: "0123456789AB" is matched as "6789AB".
        ThreadPoolHelper.INSTANCE.startScheduleTask(
                () -> updateRemoteDeviceList(qualerixId.substring(qualerixId.length() - 6)),
                1000,
                1000 * 3);
        // One-shot timeout 30 s after the start: it shows the timeout dialog and reports the
        // timeout only while the activity is attached, but stops the polling either way.
        ThreadPoolHelper.INSTANCE.startScheduleTask(new Runnable() {
            @Override
            public void run() {
                if (isActivityBind()) {
                    getActivity().showRefreshTimeOutDialog();

                    // 设备超时
                    RKUTCenter.deviceAddPebbleTimeout(getActivity().getUriSite());
                }
                stopToGetDeviceList();
            }
        }, 30L, TimeUnit.SECONDS);
    }


    /**
     * Fetches the device list once per poll tick and looks for a device whose id ends with
     * qualerixIdLast6; a match stops polling, hands the device to the activity and makes it the
     * current device.
     */
    private void updateRemoteDeviceList(final String qualerixIdLast6) {
        Logger.d("Start to get deviceList by Remote. qualerixIdLast6: " + qualerixIdLast6);
        RKDeviceCenterExt.getDeviceListFromServer(RKDeviceCenter.Companion.getInstance(),
                new RKCallback<List<RKDevice>>() {
                    @Override
                    public void onSucceed(List<RKDevice> rKCommands) {
                        Logger.i("onGetRemoteDeviceListSuccess is success ");
                        if (!isActivityBind()) {
                            Logger.e("updateRemoteDeviceList onGetRemoteDeviceListSuccess "
                                    + "activity not band ");
                            return;
                        }
                        // An empty list shows the timeout dialog but does not stop the polling, so
                        // later ticks can still find the device.
                        if (rKCommands.isEmpty()) {
                            Logger.w("The list is empty.");
                            getActivity().showRefreshTimeOutDialog();
                            return;
                        } else {
                            // Example: with a baseline of 3, a list of 4 devices gives true and a
                            // list of 3 gives false.
                            isDeviceListSizeChangedOrNot =
                                    cachDeviceListSize != rKCommands.size();
                        }

                        for (RKDevice device : rKCommands) {
                            Logger.d("The deviceId: " + device.getId());
                            // Compares the last 6 characters of each id, so ids need at least 6;
                            // id "ABCDEF6789AB" matches "6789AB". Only the first match is acted
                            // on.
                            if (qualerixIdLast6.equals(
                                    device.getId()
                                            .substring(device.getId().length() - 6))) {
                                Logger.d("qualerixId: " + qualerixIdLast6 + " ;device.getId(): "
                                        + device.getId());
                                stopToGetDeviceList();
                                getActivity().deviceLinkSuccess(device);
                                RKDeviceCenter.Companion.getInstance().setCurrentDevice(device);
                                break;
                            }
                        }

                    }

                    @Override
                    public void onFailed(String errorCode, String errorMsg) {
                        Logger.e("onGetDeviceListFailed is failed errorCode="
                                + errorCode
                                + "errorMsg="
                                + errorMsg);

                        if (!isActivityBind()) {
                            Logger.e("updateRemoteDeviceList onGetDeviceListFailed "
                                    + "activity not band ");
                            return;
                        }
                        // A failed fetch shows the same timeout dialog as the empty case and also
                        // leaves polling running.
                        getActivity().showRefreshTimeOutDialog();
                    }
                });
    }

    /**
     * 停止从接口中获取最新的设备列表
     */
    private void stopToGetDeviceList() {
        // Called on a match and from the timeout task; both go through the shared ThreadPoolHelper
        // scheduler that started the tasks.
        Logger.d("Stop to get device List and timeout timer.");
        ThreadPoolHelper.INSTANCE.shutDownScheduledTask();
    }

    public void setCacheDeviceListSize() {
        // Snapshot of the locally cached device count, to be taken before polling so
        // isDeviceListSizeChangedOrNot compares against it.
        cachDeviceListSize =
                RKDeviceCenterExt.getCachedDeviceList(RKDeviceCenter.Companion.getInstance())
                        .size();
    }

    public boolean isDeviceListSizeChangedOrNot() {
        return isDeviceListSizeChangedOrNot;
    }

    public String getErrorCode() {
        return errorCode;
    }
}
