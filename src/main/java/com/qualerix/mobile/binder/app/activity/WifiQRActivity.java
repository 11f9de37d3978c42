/*
 * Encodes the signed-in user id, together with the SSID, BSSID and password from the launching
 * intent, as JSON into a QR image file, and shows that image in the view. initVariables validates
 * the intent and the user id, and finishes with a toast before anything is generated if one is
 * missing. createQRImage does the same if no file is produced. The file's name is kept so that
 * onDestroy can delete it. deviceLinkSuccess posts EventModuleFinish for "device", opens the home
 * index page and finishes.
 */
package com.qualerix.mobile.binder.app.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.qualerix.mobile.base.extension.AnyJSONKt;
import com.qualerix.mobile.base.utils.QRUtils;
import com.qualerix.mobile.binder.app.R;
import com.qualerix.mobile.binder.app.R2;
import com.qualerix.mobile.binder.app.presenter.WifiQRPresenter;
import com.qualerix.mobile.binder.model.DeviceBinderData;
import com.qualerix.mobile.core.account.RKAccountCenter;
import com.qualerix.mobile.viewcomponent.imageloader.ImageLoad;
import com.qualerix.mobile.appbase.imageload.SimpleImageView;
import com.qualerix.mobile.lib.base.util.Logger;
import com.qualerix.mobile.lib.entity.event.EventModuleFinish;
import com.qualerix.mobile.lib.xbase.ut.RKUTCenter;
import com.qualerix.mobile.viewcomponent.mvp.QualerixActivity;

import java.io.File;

import org.greenrobot.eventbus.EventBus;

/**
 * 二维码配网界面
 */

public class WifiQRActivity extends QualerixActivity<WifiQRPresenter> {

    @BindView(R2.id.binder_qr_image)
    SimpleImageView qrImageView;

    // 二维码文件名
    private String qrFileName;

    @Override
    protected int getLayoutId() {
        return R.layout.binder_activity_wifi_qr;
    }

    @Override
    protected WifiQRPresenter initPresenter() {
        return new WifiQRPresenter(this);
    }

    @Override
    protected void initVariables(@Nullable Bundle savedInstanceState) {
        // 参数错误的判断
        if (getIntent().getExtras() == null
                || !getIntent().getExtras().containsKey("wifiSSID")
                || !getIntent().getExtras().containsKey("wifiBSSID")
                || !getIntent().getExtras().containsKey("wifiPassword")
                || TextUtils.isEmpty(RKAccountCenter.Companion.getInstance().getUserId())) {
            // Reached when there are no extras, any of the three keys is absent, or the user id is
            // empty; only key presence is tested, so a key mapped to null passes.
            Logger.e("The Intent is invalid!!!");
            showToastShort(R.string.binder_wifi_qr_initial_failed);
            finish();
            return;
        }

        // Only runs once every required input has been checked.
        createQRImage();
    }

    @Override
    protected void initListeners() {

    }

    /**
     * 点击二维码说明
     */
    @OnClick(R2.id.binder_qr_help)
    public void onQRHelpClick(View view) {
        // The help click is reported before the help screen is opened; this activity stays open
        // underneath.
        RKUTCenter.deviceHelpClick(getUriSite(), false);
        Router("qualerix://binder/wifiQR/help").start();
    }

    /**
     * 设备绑定成功，可以直接返回首页
     */
    public void deviceLinkSuccess() {
        Logger.d("The device link succeed.");
        // The module-finish event uses "device", the same tag that moduleTag returns.
        EventBus.getDefault().post(new EventModuleFinish("device"));
        Router("qualerix://home/index").start();
        finish();
    }

    // 生成二维码
    private void createQRImage() {
        DeviceBinderData data = new DeviceBinderData();
        data.setU(RKAccountCenter.Companion.getInstance().getUserId());
        data.setS(getIntent().getStringExtra("wifiSSID"));
        data.setB(getIntent().getStringExtra("wifiBSSID"));
        data.setP(getIntent().getStringExtra("wifiPassword"));

        // The QR content is the JSON form of the DeviceBinderData filled above; a null result
        // means no image file could be made.
        final File qrFile = QRUtils.createQRCode(AnyJSONKt.rkToJSON(data), 1000, 2);
        if(qrFile == null) {
            showToastShort(R.string.binder_wifi_qr_initial_failed);
            finish();
            return;
        }

        ImageLoad.load(qrFile).radius(6.0F).into(qrImageView);
        // Only the name is kept; it stays null when initVariables or this method returns early,
        // and onDestroy still passes it to deleteQRFile.
        qrFileName = qrFile.getName();
    }

    @Override
    public String moduleTag() {
        return "device";
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The file is deleted after super.onDestroy, so it exists for the whole time the image is
        // on screen.
        QRUtils.deleteQRFile(qrFileName);
    }
}
