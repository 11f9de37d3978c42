/*
 * Shows a Wi-Fi binding failure screen for one device. It reads the device id, type and reconnect
 * flag from the launching intent. The presenter then pushes the step items, the error message and
 * code, and later link outcomes back through the public methods. The bottom button either restarts
 * a device-list search, when the presenter's error code is "-1001", or returns to the binder
 * index. showRefreshTimeOutDialog raises a reusable dialog offering refresh or reconnect. A
 * successful link routes to the success page or to home, depending on the reconnect flag and the
 * presenter's list-size check.
 */
package com.qualerix.mobile.binder.app.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.qualerix.mobile.appbase.dialog.MessageDialog;
import com.qualerix.mobile.appbase.widget.recyclerview.adapter.BaseRVAdapter;
import com.qualerix.mobile.binder.app.R;
import com.qualerix.mobile.binder.app.adatper.item.BindStatusStepItem;
import com.qualerix.mobile.binder.app.presenter.BinderConnectErrorHelpPresenter;
import com.qualerix.mobile.core.device.model.RKDevice;
import com.qualerix.mobile.appbase.imageload.SimpleImageView;
import com.qualerix.mobile.lib.base.util.Logger;
import com.qualerix.mobile.lib.entity.event.EventModuleFinish;
import com.qualerix.mobile.lib.xbase.ut.RKUTCenter;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class BinderConnectErrorHelpActivity extends BinderBaseActivity<BinderConnectErrorHelpPresenter> {


    @BindView(R.id.binder_wifi_connect_error_device_img)
    SimpleImageView deviceImg;
    @BindView(R.id.binder_wifi_connect_error_progress_rv)
    RecyclerView stepRV;
    @BindView(R.id.binder_wifi_connect_error_bottom_btn)
    TextView actionTxt;
    @BindView(R.id.binder_wifi_connect_error_title)
    TextView errorTitle;
    @BindView(R.id.binder_wifi_connect_error_tips)
    TextView errorSubtitle;
    @BindView(R.id.binder_wifi_connect_error_bottom_pb)
    ProgressBar progressBar;
    @BindView(R.id.binder_wifi_connect_error_bottom_layer)
    RelativeLayout bottomLayer;

    /**
     * Stays null when initVariables returns early for a missing device type or id; setData checks
     * for that and drops the step items.
     */
    private BaseRVAdapter<BindStatusStepItem> mAdapter;

    private String deviceId;
    private String deviceTypeId;
    /**
     * Read from the intent with a default of false; it is passed back to the binder index and,
     * when true, sends any successful link straight to home.
     */
    private boolean isReconnect;

    /**
     * Built on the first timeout and reused afterwards; hideDialog dismisses it if it is showing.
     */
    private com.qualerix.mobile.appbase.dialog.MessageDialog mDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.binder_activity_connect_wifi_error;
    }

    @Override
    protected BinderConnectErrorHelpPresenter initPresenter() {
        return new BinderConnectErrorHelpPresenter(this);
    }

    @Override
    protected void initVariables(@Nullable Bundle savedInstanceState) {

        deviceId = getIntent().getStringExtra("deviceId");
        setDeviceType(getIntent().getStringExtra("deviceType"));

        deviceTypeId = getIntent().getStringExtra("deviceTypeId");
        isReconnect = getIntent().getBooleanExtra("isReconnect", false);

        // Only device type and device id are checked here; deviceTypeId may be null. Returning
        // skips adapter setup and the device image, so the step list stays empty.
        if (TextUtils.isEmpty(getDeviceType()) || TextUtils.isEmpty(deviceId)) {
            Logger.d("deviceType or deviceId or deviceTypeId is empty, so return");
            return;
        }

        mAdapter = new BaseRVAdapter<>();
        stepRV.setLayoutManager(new LinearLayoutManager(this));
        stepRV.setAdapter(mAdapter);

        initDeviceImg(deviceImg);

    }

    @Override
    protected void initListeners() {
        bottomLayer.setOnClickListener(view -> {

            // The branch follows the presenter's current error code, not the button label that
            // setErrorInfo chose, so the two agree only if setErrorInfo was given the same code.
            if ("-1001".equals(getPresenter().getErrorCode())) {
                // The label doubles as an in-progress flag: while it reads the searching text,
                // taps are ignored so a second search is not started.
                if (getString(R.string.binder_wifi_connect_error_network_searching_action)
                        .equals(actionTxt.getText().toString())) {
                    return;
                }
                progressBar.setVisibility(View.VISIBLE);
                actionTxt.setText(R.string.binder_wifi_connect_error_network_searching_action);
                // The list size is cached before the fetch starts, the same order the timeout
                // dialog's refresh button uses.
                getPresenter().setCacheDeviceListSize();
                getPresenter().startToGetDeviceList(deviceId);
            } else {
                backToBinderIndex();
            }

        });
    }

    public void setData(List<BindStatusStepItem> stepItemList) {
        Logger.d("stepItemList size = " + stepItemList.size());
        if (mAdapter == null) {
            return;
        }
        mAdapter.setItemViewList(stepItemList);
    }

    public void setErrorInfo(String errorMsg, String errorCode) {
        errorSubtitle.setText(errorMsg);

        // For example, errorCode "-1001" labels the button with the network action, and any other
        // value, including null, labels it reconnect.
        if ("-1001".equals(errorCode)) {
            actionTxt.setText(R.string.binder_wifi_connect_error_network_action);
        } else {
            actionTxt.setText(R.string.binder_wifi_connect_error_reconnect_action);
        }
    }

    public void  showRefreshTimeOutDialog() {
        // Posts to the UI thread, so the presenter may call this from a background thread. The
        // button first goes back to its idle network label with the spinner hidden, which also
        // lets the click listener accept taps again.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                progressBar.setVisibility(View.GONE);
                actionTxt.setText(R.string.binder_wifi_connect_error_network_action);

                if (mDialog == null) {
                    com.qualerix.mobile.appbase.dialog.MessageDialog.Builder builder = new com.qualerix.mobile.appbase.dialog.MessageDialog.Builder(BinderConnectErrorHelpActivity.this);
                    builder.setTitle(R.string.binder_wifi_connect_error_dialog_tittle)
                            .setMessage(getString(R.string.binder_wifi_connect_error_dialog_subtittle))
                            .setCancelable(false)
                            .setPositiveButton(getString(R.string.binder_wifi_connect_error_dialog_right_btn),
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            /**
                                             * 刷新
                                             */
                                            progressBar.setVisibility(View.VISIBLE);
                                            actionTxt.setText(R.string.binder_wifi_connect_error_network_searching_action);
                                            getPresenter().setCacheDeviceListSize();
                                            getPresenter().startToGetDeviceList(deviceId);
                                            RKUTCenter.bindExceptionPhoneNetwork(getDeviceType(), "refresh");
                                        }
                                    }).setNegativeButton(getString(R.string.binder_wifi_connect_error_dialog_left_btn),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    /**
                                     * 重连
                                     */
                                    Router("qualerix://binder/index")
                                            .putExtra("isReconnect", isReconnect)
                                            .start();
                                    // Finishes this screen after routing to the binder index,
                                    // unlike the bottom button's backToBinderIndex, which leaves
                                    // it on the stack.
                                    finish();
                                    RKUTCenter.bindExceptionPhoneNetwork(getDeviceType(), "reconnect");
                                }
                            });
                    mDialog = builder.create();
                }
                // Guards against showing the same dialog twice when several timeouts arrive while
                // it is up.
                if (mDialog.isShowing()) {
                    return;
                }
                mDialog.show();
            }
        });

    }

    public void deviceLinkSuccess(RKDevice rkDevice) {
        Logger.d("deviceLinkSuccess is called, device = " + rkDevice + ", isReconnect = " + isReconnect);
        // Outcomes: reconnect goes home; otherwise a changed device list goes to the success page
        // and an unchanged one goes home. For example, isReconnect false with no size change skips
        // the success page.
        if (isReconnect || getPresenter().isDeviceListSizeChangedOrNot()) {
            Logger.d("The device link succeed.");

            if (isReconnect) {
                Logger.d("deviceLinkSuccess deviceType" + getDeviceType() + " is reconnect so route to Home page directly");
                deviceLinkToHome();
                return;
            }

            Logger.d("deviceLinkSuccess deviceType" + getDeviceType() + " is not reconnect");

            // Both branches route the same way, so deviceTypeId does not change the outcome;
            // rkDevice is only dereferenced on this path.
            if (TextUtils.isEmpty(rkDevice.getDeviceTypeId())) {
                Logger.d("deviceTypeId is empty, so route to success page");
                routeToConSuccessPage();
            } else {
                routeToConSuccessPage();
            }
        } else {
            Logger.d("deviceLinkSuccess not reconnect and deviceList size not changed");
            deviceLinkToHome();
        }


    }

    public void routeToConSuccessPage() {
        Router("qualerix://binder/wifi/success")
                .putExtra("deviceType", getDeviceType()).start();
        finish();

        // Posts a module-finish event tagged "device", the same tag moduleTag returns, after
        // finishing this screen.
        EventBus.getDefault().post(new EventModuleFinish("device"));
    }

    /**
     * Unlike routeToConSuccessPage, this does not finish the activity.
     */
    private void deviceLinkToHome() {
        Router("qualerix://home/index").start();
    }

    private void backToBinderIndex() {
        Router("qualerix://binder/index")
                .putExtra("isReconnect", isReconnect)
                .start();
    }

    public void hideDialog() {
        // Does nothing when the dialog was never built or is already hidden.
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    @Override
    public String moduleTag() {
        return "device";
    }
}
