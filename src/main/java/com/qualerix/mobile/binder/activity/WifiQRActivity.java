/*
 * Shows a QR code built from the signed-in user's id and the Wi-Fi SSID, BSSID and password passed
 * in through the launching Intent. initData checks the extras and the user id first. Only then
 * does generateQRCode write the image to a file, load it into the bound view and keep the file
 * name, which onDestroy later passes to ScanCodeUtil.deleteFile. The help button opens a help
 * route. When deviceLinkSuccess is called, it posts a module-finish event, opens the home route
 * and closes this screen.
 */
package com.qualerix.mobile.binder.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.qualerix.mobile.appbase.imageload.ImageLoader;
import com.qualerix.mobile.appbase.imageload.SimpleImageView;
import com.qualerix.mobile.appbase.mvp.BasePresenter;
import com.qualerix.mobile.appbase.mvp.QualerixActivity;
import com.qualerix.mobile.binder.R;
import com.qualerix.mobile.binder.R2;
import com.qualerix.mobile.binder.presenter.WifiQRPresenter;
import com.qualerix.mobile.lib.base.util.LogUtil;
import com.qualerix.mobile.lib.base.util.ScanCodeUtil;
import com.qualerix.mobile.lib.entity.bean.bluetooth.DeviceBinderData;
import com.qualerix.mobile.lib.entity.event.EventModuleFinish;
import com.qualerix.mobile.lib.xbase.account.RKAccountManager;
import com.qualerix.mobile.lib.xbase.tracker.EventTracker;

import java.io.File;

import org.greenrobot.eventbus.EventBus;

/**
 * Wi-Fi二维码连接视图
 */
public class WifiQRActivity extends QualerixActivity {

    @BindView(R2.id.binder_qr_image)
    SimpleImageView qrImageView;

    /**
     * Name of the generated QR image file, set only after the image is created; it stays null if
     * initData rejects the Intent or image creation fails.
     */
    private String qrFileName;

    @Override
    protected BasePresenter createPresenter() {
        // Delegates to newPresenter, so a subclass can supply a different WifiQRPresenter by
        // overriding that method.
        return newPresenter();
    }

    @Override
    public String getPageType() {
        return "device";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.binder_activity_wifi_qr;
    }

    protected WifiQRPresenter newPresenter() {
        return new WifiQRPresenter(WifiQRActivity.this);
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        // Only the presence of each extra's key is checked, while the user id must be non-empty;
        // all four conditions must hold before a code is built.
        if (getIntent().getExtras() != null &&
            getIntent().getExtras().containsKey("wifiSSID") &&
            getIntent().getExtras().containsKey("wifiBSSID") &&
            getIntent().getExtras().containsKey("wifiPassword") &&
            !TextUtils.isEmpty(RKAccountManager.getInstance().getUserId())) {
            generateQRCode();
        } else {
            // If any check fails, the screen logs the error, shows the failure toast and closes
            // without creating an image file.
            LogUtil.e("The Intent is invalid!!!");
            showToast(R.string.binder_wifi_qr_initial_failed);
            finish();
        }
    }

    @Override
    protected void initListeners() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the image written by generateQRCode, which is identified only by its name.
        ScanCodeUtil.deleteFile(qrFileName);
    }

    @OnClick(R2.id.binder_qr_help)
    public void onQRHelpClick(View view) {
        EventTracker.trackQRHelpClick(getUriSite());
        startRouter("qualerix://binder/wifiQR/help").start();
    }

    public void deviceLinkSuccess() {
        LogUtil.d("The device link succeed.");
        // Tells EventBus subscribers that the device module finished, passing GuideActivity.class
        // with the event.
        EventBus.getDefault().post(new EventModuleFinish("device", GuideActivity.class));
        startRouter("qualerix://home/index").start();
        finish();
    }

    private void generateQRCode() {
        DeviceBinderData deviceBinderData = new DeviceBinderData();
        deviceBinderData.setU(RKAccountManager.getInstance().getUserId());
        deviceBinderData.setS(getIntent().getStringExtra("wifiSSID"));
        deviceBinderData.setB(getIntent().getStringExtra("wifiBSSID"));
        deviceBinderData.setP(getIntent().getStringExtra("wifiPassword"));

        // The text encoded in the image is the toString output of the DeviceBinderData; a null
        // result means no image was produced.
        File qrFile = ScanCodeUtil.createQRImage(deviceBinderData.toString(), 1000, 2);
        if (qrFile == null) {
            showToast(R.string.binder_wifi_qr_initial_failed);
            finish();
        } else {
            ImageLoader.load(qrFile)
                    .cornerRadius(6.0F)
                    .into(qrImageView);
            // Only the name is kept, and that is what onDestroy hands to ScanCodeUtil.deleteFile.
            qrFileName = qrFile.getName();
        }
    }
}
