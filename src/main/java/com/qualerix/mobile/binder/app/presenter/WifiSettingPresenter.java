/*
 * Loads the bind configuration for a device type, hands its support data to the settings screen,
 * and sends the user's Wi‑Fi credentials to a device over the binder. onLoadData reads the device
 * type and rebind flag from the intent and fetches the matching configuration. When every required
 * part of that configuration is present, it calls initViewData. sendBTData builds a
 * DeviceBinderData from the credentials and the current user id and passes it to RKBinderCenter.
 * Success routes to the Wi‑Fi connect screen with that same data; failure shows an error dialog
 * and records the failure.
 */
package com.qualerix.mobile.binder.app.presenter;

import android.text.TextUtils;

import com.qualerix.mobile.base.callback.RKCallback;
import com.qualerix.mobile.base.threadpool.ThreadPoolHelper;
import com.qualerix.mobile.binder.RKBinderCenter;
import com.qualerix.mobile.binder.app.R;
import com.qualerix.mobile.binder.app.activity.WifiSettingsActivity;
import com.qualerix.mobile.binder.callback.IBinderCallBack;
import com.qualerix.mobile.binder.exception.BleException;
import com.qualerix.mobile.binder.model.BTDeviceBean;
import com.qualerix.mobile.binder.model.DeviceBinderData;
import com.qualerix.mobile.core.account.RKAccountCenter;
import com.qualerix.mobile.core.device.RKDeviceCenter;
import com.qualerix.mobile.core.device.RKDeviceCenterExt;
import com.qualerix.mobile.core.device.model.bindconfig.BinderDetailInfoBean;
import com.qualerix.mobile.lib.base.util.Logger;
import com.qualerix.mobile.lib.xbase.ut.RKUTCenter;
import com.qualerix.mobile.viewcomponent.mvp.QualerixActivityPresenter;

import org.greenrobot.eventbus.EventBus;

public class WifiSettingPresenter extends QualerixActivityPresenter<WifiSettingsActivity> {

    /**
     * Read from the intent extra "isReconnect", false when absent; it selects the rebind
     * configuration.
     */
    private boolean isReconnect;
    private String deviceTypeName;
    private BinderDetailInfoBean mBinderDetailInfoBean;

    public WifiSettingPresenter(WifiSettingsActivity activity) {
        super(activity);
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onLoadData() {
        super.onLoadData();
        deviceTypeName = getIntent().getStringExtra("deviceType");
        isReconnect = getIntent().getBooleanExtra("isReconnect", false);
        // A rebind asks for the "ble_rebind" configuration, a first bind for "ble_bind". On
        // failure a message is shown and the view data stays uninitialised.
        RKDeviceCenterExt.getBinderDetailInfo(RKDeviceCenter.Companion.getInstance(), deviceTypeName,
                isReconnect ? "ble_rebind" : "ble_bind", new RKCallback<BinderDetailInfoBean>() {
                    @Override
                    public void onFailed(String errorCode, String errorMsg) {
                        if (!isActivityBind()) return;
                        getActivity().showToastShort(R.string.binder_detail_load_failed);
                    }

                    @Override
                    public void onSucceed(BinderDetailInfoBean binderDetailInfoBean) {
                        if (!isActivityBind()) return;
                        // Stored before the null check, so a null response leaves the field null
                        // and initViewData is never reached.
                        mBinderDetailInfoBean = binderDetailInfoBean;
                        if (binderDetailInfoBean == null) {
                            Logger.d("mBinderDetailInfoBean is null");
                            return;
                        }
                        initViewData();
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        stopToGetDeviceList();
        EventBus.getDefault().unregister(this);
    }

    private void initViewData() {
        // All three parts must be present even though only the support part goes to the activity.
        // If any one is missing, the screen gets no view data.
        if (mBinderDetailInfoBean.getSupport() == null ||
                mBinderDetailInfoBean.getProgresses() == null || mBinderDetailInfoBean.getErrors() == null) {
            Logger.d("mBinderDetailInfoBean data is invalid");
            return;
        }

        getActivity().initViewData(mBinderDetailInfoBean.getSupport());
    }

    private void stopToGetDeviceList() {
        Logger.d("Stop to get device List and timeout timer.");
        ThreadPoolHelper.INSTANCE.shutDownScheduledTask();
    }

    /**
     * Returns null only when ssid, bssid and the user id are all empty. A null or empty password
     * becomes an empty string; the other values pass through as given.
     */
    private DeviceBinderData generateBTData(String ssid, String pwd, String bssid) {
        String userid = RKAccountCenter.Companion.getInstance().getUserId();

        if (TextUtils.isEmpty(ssid)
                && TextUtils.isEmpty(bssid)
                && TextUtils.isEmpty(userid)) {
            Logger.i("WifiSettingsActivity getBTData ssid pwd bssid phone both empty ");
            return null;
        }

        return DeviceBinderData.Companion.newBuilder()
                .userId(userid)
                .wifiPwd(TextUtils.isEmpty(pwd) ? "" : pwd)
                .wifiSsid(ssid)
                .wifiBssid(bssid)
                .build();
    }

    public void sendBTData(final String ssid, final String pwd, final String bssid) {
        // Only an empty ssid together with an empty password is rejected. For example, ssid ""
        // with password "abc" still goes on to generateBTData.
        if (TextUtils.isEmpty(ssid) && TextUtils.isEmpty(pwd)) {
            Logger.d("sendBTData ssid and pwd both empty");
            return;
        }
        final DeviceBinderData btData = generateBTData(ssid, pwd, bssid);
        // btData is captured by the callback so the success path forwards exactly what was sent.
        RKBinderCenter.Companion.getInstance().bind(btData, new IBinderCallBack() {
            @Override
            public void onSendSucceed(BTDeviceBean btDeviceBean) {
                Logger.i("WifiSettingPresenter sendBTBinderData success btDeviceBean = " + btDeviceBean.toString());
                // The result can arrive after the activity is released; the null check then skips
                // all UI work.
                if (getActivity() != null) {
                    getActivity().hideSendDataDialog();
                    // The device's Bluetooth name goes along with the password, bssid, ssid and
                    // the built data, in an order that differs from sendBTData's parameters.
                    getActivity().routeToWifiConnectActivity(btDeviceBean.getName(), pwd, bssid, ssid, btData);
                }
            }

            @Override
            public void onSendFailed(BTDeviceBean btDeviceBean, BleException exception) {
                Logger.e("WifiSettingPresenter sendBTBinderData failed Exception = " + exception);
                if (getActivity() != null) {
                    getActivity().hideSendDataDialog();
                    getActivity().showErrorDialog();
                    // The failure is recorded against the activity's uri site.
                    RKUTCenter.deviceSendWifiFail(getActivity().getUriSite());
                }
            }
        });
    }
}
