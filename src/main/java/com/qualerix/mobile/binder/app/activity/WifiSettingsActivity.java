/*
 * Collects the Wi-Fi name and password to send to a device during binding, and pre-fills them from
 * the phone's connected network and from passwords saved earlier per SSID. The list route, opened
 * from the icon or automatically, returns a chosen SSID through onActivityResult. When the action
 * button is pressed, the password is saved and the send path is chosen by the deviceType extra:
 * "Mini" is checked against a 5G scan, "Alien" opens a QR route, and other types show a loading
 * dialog and call the presenter's sendBTData. initViewData, routeToWifiConnectActivity,
 * hideSendDataDialog and showErrorDialog are not called within this class and let outside code
 * update the screen.
 */
package com.qualerix.mobile.binder.app.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputEditText;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.text.method.TransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.qualerix.mobile.appbase.util.NoDoubleClickUtils;
import com.qualerix.mobile.appbase.util.SoftKeyBoardUtil;
import com.qualerix.mobile.appbase.dialog.MessageDialog;
import com.qualerix.mobile.base.utils.SizeUtils;
import com.qualerix.mobile.binder.RKBinderCenter;
import com.qualerix.mobile.binder.app.R;
import com.qualerix.mobile.binder.app.R2;
import com.qualerix.mobile.binder.app.presenter.WifiSettingPresenter;
import com.qualerix.mobile.binder.app.view.Mini5GWifiDialog;
import com.qualerix.mobile.binder.model.DeviceBinderData;
import com.qualerix.mobile.binder.model.WifiBean;
import com.qualerix.mobile.binder.wifi.WifiEngine;
import com.qualerix.mobile.core.device.model.bindconfig.SupportBean;
import com.qualerix.mobile.core.storage.RKStorageCenter;
import com.qualerix.mobile.lib.base.util.CollectionUtils;
import com.qualerix.mobile.lib.base.util.Logger;
import com.qualerix.mobile.lib.xbase.ut.RKUTCenter;
import com.qualerix.mobile.viewcomponent.bar.TitleBar;
import com.qualerix.mobile.viewcomponent.iconfont.IconTextView;
import com.qualerix.mobile.viewcomponent.mvp.QualerixActivity;

import java.util.List;

/**
 * Builds its WifiSettingPresenter in initPresenter, passing this activity, and reads the layout
 * and bound views through the base class hooks.
 */
public class WifiSettingsActivity extends QualerixActivity<WifiSettingPresenter> {
    /**
     * Intent Request Code
     */
    public static final int REQUEST_CODE = 100;

    /**
     * WiFi Sharedpreferences Key
     */
    private static final String KEY_WIFI_INFO = "qualerixWifi:";
    @BindView(R2.id.binder_root_view)
    RelativeLayout rootView;
    @BindView(R2.id.binder_wifi_SSID_edit)
    TextInputEditText wifiSSIDEdit;
    @BindView(R2.id.binder_wifi_list_icon)
    View wifiListIcon;
    @BindView(R2.id.binder_wifi_ssid_line)
    View ssidLine;
    @BindView(R2.id.binder_wifi_password_edit)
    TextInputEditText wifiPasswordEdit;
    @BindView(R2.id.binder_wifi_psw_line)
    View pswLine;
    @BindView(R2.id.binder_wifi_password_icon)
    IconTextView wifiPasswordIcon;
    @BindView(R2.id.binder_wifi_action_btn)
    Button wifiActionBtn;
    @BindView(R2.id.binder_wifi_content_layer)
    ScrollView contentLayer;
    @BindView(R2.id.binder_wifi_5g_tip)
    TextView wifi5gTip;
    @BindView(R2.id.binder_wifi_tips_layer)
    RelativeLayout miniTipLayer;
    @BindView(R2.id.binder_wifi_tips)
    TextView wifiTip;
    @BindView(R2.id.binder_titleBar)
    TitleBar titleBar;

    /**
     * Set in initVariables. A third of this value is the threshold autoScrollView uses to decide
     * whether the keyboard is showing.
     */
    private int screenHeight;
    /**
     * Scroll offset applied to contentLayer. Zero means the keyboard is hidden or no offset is
     * stored yet; a positive value is reused until the keyboard hides.
     */
    private int scrollToPosition = 0;


    /**
     * The phone's connected network, or null when WifiEngine reports none. It is the only source
     * of the BSSID sent to the device.
     */
    private WifiBean wifiInfo;
    private boolean isReconnect;
    /**
     * Required extra. It selects both the scan used for the list icon and the branch in
     * sendWifiDataByDeviceType.
     */
    private String deviceType;

    @Override
    protected int getLayoutId() {
        return R.layout.binder_activity_wifi_settings;
    }

    @Override
    protected WifiSettingPresenter initPresenter() {
        return new WifiSettingPresenter(this);
    }

    @Override
    protected void initVariables(@Nullable Bundle savedInstanceState) {
        titleBar.setTitle(R.string.binder_wifi_settings_title);
        screenHeight = SizeUtils.getHeight();
        deviceType = getIntent().getStringExtra("deviceType");
        // An empty or missing device type ends the screen without running initWifiInfo, so nothing
        // is pre-filled.
        if (TextUtils.isEmpty(deviceType)) {
            Logger.e("WifiSettingsActivity deviceType is empty");
            finish();
        } else {
            // Defaults to false when the extra is absent. It is only forwarded to the connect
            // route.
            isReconnect = getIntent().getBooleanExtra("isReconnect", false);
            Logger.d("WifiSettingsActivity deviceType=" + deviceType + " ;isReconnect=" + isReconnect);
            // 初始化当前连接的网络
            initWifiInfo();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void initListeners() {
        // The underline views stand in for the removed edit backgrounds: black while the field has
        // focus, the unclickable colour otherwise.
        wifiSSIDEdit.setOnFocusChangeListener((view, b) -> {
            Logger.d("wifiSSIDEdit focus = " + b);
            if (b) {
                ssidLine.setBackgroundColor(ContextCompat.getColor(WifiSettingsActivity.this, R.color.common_text_black_color));
            } else {
                ssidLine.setBackgroundColor(ContextCompat.getColor(WifiSettingsActivity.this, R.color.common_btn_unclickable));
            }

        });
        wifiPasswordEdit.setOnFocusChangeListener((view, b) -> {
            Logger.d("wifiPasswordEdit focus = " + b);
            // Leaves the line colour unchanged if the bound view is null when focus changes.
            if (pswLine == null) {
                Logger.d("wifiPasswordEdit onFocusChange pswLine is null do nothing");
                return;
            }
            if (b) {
                pswLine.setBackgroundColor(ContextCompat.getColor(WifiSettingsActivity.this, R.color.common_text_black_color));
            } else {
                pswLine.setBackgroundColor(ContextCompat.getColor(WifiSettingsActivity.this, R.color.common_btn_unclickable));
            }
        });
        wifiSSIDEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The button's state follows the SSID text only. An empty password is handled at
                // click time by onActionBtnClicked.
                if (editable.length() == 0) {
                    wifiActionBtn.setBackground(getCompatDrawable(R.drawable.common_bg_bottom_btn_unclickable));
                    wifiActionBtn.setClickable(false);
                } else {
                    wifiActionBtn.setBackground(getCompatDrawable(R.drawable.common_bg_bottom_btn_clickable_selector));
                    wifiActionBtn.setClickable(true);
                    wifiActionBtn.setEnabled(true);
                }
            }
        });
        // 增加wifiList点击事件
        wifiListIcon.setOnClickListener(v -> {
            // Ignores rapid repeat taps so the list route is not opened twice.
            if (NoDoubleClickUtils.isFastDoubleClick()) {
                Logger.i("wifiListIcon double click do nothing");
                return;
            }
            SoftKeyBoardUtil.hideSoftKeyboard(WifiSettingsActivity.this, wifiActionBtn);
            // Passes the typed SSID and deviceType. The picked network returns through
            // onActivityResult under REQUEST_CODE.
            Router("qualerix://binder/wifiList")
                    .putExtra("wifiSSID", wifiSSIDEdit.getText().toString())
                    .putExtra("deviceType", deviceType)
                    .startForResult(REQUEST_CODE);
            RKUTCenter.bindChooseWiFiList(deviceType);
        });
        // Hides the keyboard first so the 5G dialog is not covered, then reports the tap through
        // RKUTCenter.
        wifi5gTip.setOnClickListener(v -> {
            SoftKeyBoardUtil.hideSoftKeyboard(WifiSettingsActivity.this, wifi5gTip);
            Mini5GWifiDialog dialog = new Mini5GWifiDialog();
            dialog.show(getFragmentManager(), "mini5GWifiDialog");
            RKUTCenter.bindUnsupport5G(deviceType);
        });
        // Registers the layout listener that keeps the action button above the keyboard.
        autoScrollView(rootView, wifiActionBtn);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only an OK result from the list route is handled; any other result leaves the fields as
        // they are.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE) {
            // WifiListActivity 回调代码开始
            String ssid = data.getStringExtra("wifiSSID");
            wifiSSIDEdit.setText(ssid);
            // 获取SSID对应保存的密码
            String pwd = RKStorageCenter.Companion.defaultSPHelper().getString(KEY_WIFI_INFO + ssid);
            ssidLine.setBackgroundColor(getCompatColor(R.color.common_btn_unclickable));
            wifiPasswordEdit.setFocusable(true);
            wifiPasswordEdit.setFocusableInTouchMode(true);
            // Focus moves to the password field because the SSID has just been filled from the
            // list.
            wifiPasswordEdit.requestFocus();
            wifiPasswordEdit.setText(pwd);
            // 设置光标的位置
            wifiPasswordEdit.setSelection(pwd.length());
            SoftKeyBoardUtil.showSoftKeyboard(WifiSettingsActivity.this, wifiPasswordEdit);
        }
    }

    @Override
    public String moduleTag() {
        return "device";
    }

    /**
     * 初始化Wifi信息
     */
    private void initWifiInfo() {
        Logger.i("getPhoneWifiInfo is called");

        // Clears the edit backgrounds so only the separate underline views show the field state.
        wifiSSIDEdit.setBackground(null);
        wifiPasswordEdit.setBackground(null);

        // A null result means the phone reports no connected network, and both fields are left as
        // they are.
        wifiInfo = WifiEngine.INSTANCE.getConnectWifiInfo();
        if (wifiInfo != null) {
            String ssid = wifiInfo.getSsid();
            // Pre-fills any password saved for the connected SSID under the key KEY_WIFI_INFO plus
            // SSID.
            String pwd = RKStorageCenter.Companion.defaultSPHelper().getString(KEY_WIFI_INFO + ssid);
            wifiPasswordEdit.setText(pwd);

            wifiSSIDEdit.setText(ssid);
            // Focus and the black underline move to the password only when a connected SSID is
            // known; the SSID line is dimmed.
            if (!TextUtils.isEmpty(ssid)) {
                wifiPasswordEdit.setFocusable(true);
                wifiPasswordEdit.setFocusableInTouchMode(true);
                wifiPasswordEdit.requestFocus();
                // 自动获得焦点后，光标位置随即准确的跳转到字符串的最后
                wifiPasswordEdit.setSelection(wifiPasswordEdit.getText().length());
                pswLine.setBackgroundColor(getCompatColor(R.color.common_text_black_color));
                ssidLine.setBackgroundColor(getCompatColor(R.color.common_btn_unclickable));
            }
            // Stores the frequency WifiEngine reports for this network on the bean itself.
            wifiInfo.setFrequency(getTargetWifiFrequency(wifiInfo));
            Logger.i("Get the saved Wifi info - SSID: ", ssid, " frequency=" + wifiInfo.getFrequency());
        }
        // Runs whether or not a network is connected; gotoWifiList itself decides whether to open
        // the list.
        gotoWifiList();
        // Sets the button state directly, using the same empty-SSID rule as the SSID text watcher.
        if (TextUtils.isEmpty(wifiSSIDEdit.getText())) {
            wifiActionBtn.setBackground(getCompatDrawable(R.drawable.common_bg_bottom_btn_unclickable));
            wifiActionBtn.setClickable(false);
        } else {
            wifiActionBtn.setBackground(getCompatDrawable(R.drawable.common_bg_bottom_btn_clickable_selector));
            wifiActionBtn.setClickable(true);
        }
    }

    public void gotoWifiList() {
        Logger.d("phone has not connect wifiInfo");
        // Because of short-circuit evaluation, the scan in getPhoneWifiList runs only when
        // getBtVersion is not 2. If either condition holds, the icon is shown, and the list opens
        // automatically only when no network is connected.
        if (RKBinderCenter.Companion.getInstance().getBtVersion() == 2 || CollectionUtils.isNotEmpty(getPhoneWifiList())) {
            wifiListIcon.setVisibility(View.VISIBLE);
            if (wifiInfo != null) {
                Logger.d("phone has connect wifi don't show wifiList view");
                return;
            }
            // 获取手机网络列表，如果为空则不跳转wifiList
            Router("qualerix://binder/wifiList").putExtra("deviceType", deviceType)
                    .startForResult(WifiSettingsActivity.REQUEST_CODE);
        }
    }

    private List<WifiBean> getPhoneWifiList() {
        // "Mini" looks only at the 5G scan; all other types use the full scan. The result only
        // decides whether the list icon and list route are offered.
        if ("Mini".equals(deviceType)) {
            // 获取已连接手机的5G网络名称
            return WifiEngine.INSTANCE.startScan5GWifi();
        } else {
            return WifiEngine.INSTANCE.startScanAllWifi();
        }
    }

    /**
     * Delegates to WifiEngine. It is called from initWifiInfo to fill the bean's frequency.
     */
    public int getTargetWifiFrequency(WifiBean wifiInfo) {
        return WifiEngine.INSTANCE.getTargetWifiFrequency(wifiInfo);
    }

    public void initViewData(SupportBean supportBean) {
        Logger.d("supportBean = " + supportBean);
        // When 5G is not enabled, the tip layer and the 5G help link are shown with text from
        // supportBean.
        if (!supportBean.is5GEnable()) {
            miniTipLayer.setVisibility(View.VISIBLE);
            wifi5gTip.setVisibility(View.VISIBLE);
            wifi5gTip.setText(supportBean.getHelpButton());
            wifiTip.setText(supportBean.getTip());
            wifiActionBtn.setText(supportBean.getConnectButton());
        } else {
            // With 5G enabled, an empty tip hides the layer with INVISIBLE, so it keeps its space
            // in the layout; the 5G link is not touched.
            if (TextUtils.isEmpty(supportBean.getTip())) {
                miniTipLayer.setVisibility(View.INVISIBLE);
            } else {
                miniTipLayer.setVisibility(View.VISIBLE);
                wifiTip.setText(supportBean.getTip());
            }
            wifiActionBtn.setText(supportBean.getConnectButton());
        }

    }

    /**
     * 密码可见不可见的按钮点击事件
     *
     * @param view
     */
    @OnClick(R2.id.binder_wifi_password_icon)
    public void onWifiPasswordIconClick(View view) {
        // Compares against the shared PasswordTransformationMethod instance. A match means the
        // text is hidden, so this tap reveals it.
        TransformationMethod method = wifiPasswordEdit.getTransformationMethod();
        if (PasswordTransformationMethod.getInstance().equals(method)) {
            wifiPasswordIcon.setText(R.string.icon_psw_eye);
            // Changing the input type switches the field between plain and masked text, and the
            // icon text is swapped to match.
            wifiPasswordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            RKUTCenter.bindWiFiPasswordVisible("show");
        } else {
            wifiPasswordIcon.setText(R.string.icon_psw_eye_close);
            wifiPasswordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            RKUTCenter.bindWiFiPasswordVisible("hidden");
        }
        // Moves the cursor to the end of the text after the input type changes.
        Editable pwdTxt = wifiPasswordEdit.getText();
        if (!TextUtils.isEmpty(pwdTxt)) {
            wifiPasswordEdit.setSelection(pwdTxt.length());
        }
        // 设置光标到末尾
        wifiPasswordEdit.setSelection(wifiPasswordEdit.getText().toString().length());
    }

    /**
     * 拼装好网络信息后点击事件处理
     * 密码为空会弹框提示
     * 密码不为空则发送网络信息
     *
     * @param view
     */
    @OnClick(R2.id.binder_wifi_action_btn)
    public void onActionBtnClicked(View view) {
        Logger.d("This Button onClicked.");
        String password = wifiPasswordEdit.getText().toString();
        // The dialog appears only for a non-empty SSID with an empty password. Any other case
        // sends at once, including an empty SSID if the button was clickable.
        if (!TextUtils.isEmpty(wifiSSIDEdit.getText().toString()) && TextUtils.isEmpty(password)) {
            showWifiPwdEmptyDialog();
        } else {
            SoftKeyBoardUtil.hideSoftKeyboard(WifiSettingsActivity.this, wifiActionBtn);
            sendWifiData();
            RKUTCenter.bindSendWiFi(deviceType);
        }
    }

    /**
     * Cancel returns focus and the keyboard to the password field; the positive button sends the
     * data with the empty password.
     */
    private void showWifiPwdEmptyDialog() {
        MessageDialog.Builder builder = new MessageDialog.Builder(this);
        builder.setTitle(R.string.binder_wifi_pwd_empty_tips_title)
                .setMessage(getString(R.string.binder_wifi_pwd_empty_tips))
                .setCancelable(false)
                .setNegativeButton(getString(R.string.binder_commom_left_button_cancel), (dialog, which) -> {
                    dialog.dismiss();
                    // 设置可获得焦点
                    wifiPasswordEdit.setFocusableInTouchMode(true);
                    wifiPasswordEdit.setFocusable(true);
                    wifiPasswordEdit.requestFocus();
                    // 设置光标到末尾
                    wifiPasswordEdit.setSelection(wifiPasswordEdit.getText().length());
                    SoftKeyBoardUtil.showSoftKeyboard(WifiSettingsActivity.this, wifiPasswordEdit);
                    RKUTCenter.bindExceptionPasswordEmpty(deviceType, "cancel");
                })
                .setPositiveButton(getString(R.string.binder_wifi_pwd_empty_right_button), (dialog, which) -> {
                    dialog.dismiss();
                    sendWifiData();
                    RKUTCenter.bindExceptionPasswordEmpty(deviceType, "ok");
                });
        // Shows the dialog on the UI thread.
        runOnUiThread(() -> builder.create().show());
    }

    /**
     * 给蓝牙设备发送网络信息
     */
    private void sendWifiData() {
        String ssid = wifiSSIDEdit.getText().toString();
        String password = wifiPasswordEdit.getText().toString();
        // The BSSID is kept only when the typed SSID equals the connected one. For example,
        // connected "Home" but typed "Office" sends an empty BSSID.
        String bssid = "";
        if (wifiInfo != null) {
            bssid = wifiInfo.getBssid();
        }
        // 当SSID和网络连接的SSID不相等时，BSSID为空
        if (wifiInfo != null && !ssid.equals(wifiInfo.getSsid())) {
            Logger.e("ssid has change so BSSID=null");
            bssid = "";
        }
        Logger.d("Wifi info - SSID: ", ssid, " ;BSSID: ", bssid);
        // Save SSID as a tag of password.
        RKStorageCenter.Companion.defaultSPHelper().put(KEY_WIFI_INFO + ssid, password);
        //根据deviceType区分不同的发送方法
        sendWifiDataByDeviceType(ssid, password, bssid);
    }

    private void sendWifiDataByDeviceType(String ssid, String password, String bssid) {
        // Each branch receives the same ssid, password and bssid. Only "Mini" may stop for a
        // confirmation first.
        switch (deviceType) {
            case "Mini":
                // 根据当前wifi，检测数据，是否需要弹框强提示
                sendWifiDataByMini(ssid, password, bssid);
                break;
            // "Alien" hands the credentials to the QR route as extras; no loading dialog is shown
            // and the presenter is not called here.
            case "Alien":
                Router("qualerix://binder/wifiQR")
                        .putExtra("wifiSSID", ssid)
                        .putExtra("wifiBSSID", bssid)
                        .putExtra("wifiPassword", password)
                        .start();
                break;
            // Any other type shows the loading dialog before the presenter sends the data.
            default:
                showSendDataDialog();
                getPresenter().sendBTData(ssid, password, bssid);
        }
    }

    /**
     * 判断当前ssid是否属于5G网络
     *
     * @param ssid
     * @param password
     * @param bssid
     */
    private void sendWifiDataByMini(String ssid, String password, String bssid) {
        // Scans for 5G networks again at send time, rather than using the result from
        // gotoWifiList.
        List<WifiBean> wifiBeans = WifiEngine.INSTANCE.startScan5GWifi();
        Logger.d( "sendWifiDataByMini current 5G wifiBeans = " + wifiBeans.toString());
        // No 5G networks in range means the SSID cannot be one, so the data is sent without a
        // prompt.
        if (CollectionUtils.isEmpty(wifiBeans)) {
            // 如果当前环境没有5g网络则进行配网操作
            Logger.d("5G wifi list is empty, so send data directly");
            showSendDataDialog();
            getPresenter().sendBTData(ssid, password, bssid);
        } else {
            // isVisibleWifi returns the matching bean from the 5G list, or null. Null means the
            // typed SSID is not a 5G network, so it is sent directly.
            WifiBean wifiBean = WifiEngine.INSTANCE.isVisibleWifi(ssid, wifiBeans);
            if (wifiBean == null) {
                // 判断输入的SSID是否属于5G网络
                Logger.d("current wifi ssid is not in 5G wifi list, so send data directly");
                showSendDataDialog();
                getPresenter().sendBTData(ssid, password, bssid);
            } else {
                Logger.d("current wifi ssid is in 5G wifi list, so it's a 5G wifi, show dialog remind");
                MessageDialog.Builder builder = new MessageDialog.Builder(this);
                builder.setTitle(R.string.binder_wifi_setting_5g_dialog_tittle)
                        .setMessage(getString(R.string.binder_wifi_setting_5g_dialog_content))
                        .setCancelable(false)
                        .setNegativeButton(getString(R.string.binder_wifi_setting_5g_dialog_left_btn), (dialog, which) -> {
                            dialog.dismiss();
                            // 设置可获得焦点
                            wifiSSIDEdit.setFocusableInTouchMode(true);
                            wifiSSIDEdit.setFocusable(true);
                            wifiSSIDEdit.requestFocus();
                            // 设置光标到末尾
                            wifiSSIDEdit.setSelection(wifiSSIDEdit.getText().length());
                            SoftKeyBoardUtil.showSoftKeyboard(WifiSettingsActivity.this, wifiSSIDEdit);
                            RKUTCenter.bindExceptionUnsupport5G(deviceType, "modify");
                        })
                        .setPositiveButton(getString(R.string.binder_wifi_setting_5g_dialog_right_btn), (dialog, which) -> {
                            dialog.dismiss();
                            showSendDataDialog();
                            getPresenter().sendBTData(ssid, password, bssid);
                            RKUTCenter.bindExceptionUnsupport5G(deviceType, "connect");
                        });
                runOnUiThread(() -> builder.create().show());
            }
        }
    }


    /**
     * The dialog cannot be cancelled, and its only button closes the activity. The failure is
     * reported as soon as the dialog is requested.
     */
    public void showErrorDialog() {
        MessageDialog.Builder builder = new MessageDialog.Builder(this);
        builder.setTitle(R.string.binder_ble_offline_tittle)
                .setMessage(getString(R.string.binder_ble_offline_content))
                .setCancelable(false)
                .setPositiveButton(getString(R.string.binder_ble_offline_right_button), (dialog, which) -> {
                    dialog.dismiss();
                    finish();
                });
        runOnUiThread(() -> builder.create().show());
        RKUTCenter.bindExceptionWiFiSendFail(deviceType);
    }

    /**
     * Loading indicator shown before every presenter send, then cleared by hideSendDataDialog.
     */
    private void showSendDataDialog() {
        Logger.i("This is called.");
        showLoadingDialog(false, R.string.binder_wifi_send_data);
    }

    /**
     * btData goes to the next screen through the static field BindStatusActivity.btData rather
     * than the intent; all other values travel as extras, together with isReconnect and
     * deviceType.
     */
    public void routeToWifiConnectActivity(String deviceId, String password, String bssid, String wifiSSID, DeviceBinderData btData) {
        // 跳转网络连接页面
        BindStatusActivity.btData = btData;
        Router("qualerix://binder/connect/wifi").putExtra("deviceId", deviceId)
                .putExtra("password", password)
                .putExtra("wifiSSID", wifiSSID)
                .putExtra("bssid", bssid)
                .putExtra("isReconnect", isReconnect)
                .putExtra("deviceType", deviceType)
                .start();
    }

    public void hideSendDataDialog() {
        Logger.i("This is called.");
        hideLoadingDialog();
    }

    /**
     * On each layout pass, the hidden height is the root height minus the bottom of the visible
     * frame. Above a third of screenHeight the keyboard counts as shown; for example, with
     * screenHeight 1920 the threshold is 640.
     */
    private void autoScrollView(final View contentView, final View anchor) {
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            Rect rect = new Rect();
            contentView.getWindowVisibleDisplayFrame(rect);
            int rootInvisibleHeight = contentView.getRootView().getHeight() - rect.bottom;
            Logger.d("rootInvisibleHeight = " + rootInvisibleHeight);
            if (rootInvisibleHeight > screenHeight / 3) {
                //键盘已显示

                if (scrollToPosition > 0) {
                    //已计算过位置
                    return;
                }

                int[] location = new int[2];
                anchor.getLocationInWindow(location);

                // Offset that brings the anchor's bottom plus an 18dp margin up to the visible
                // bottom. For example, top 1500, height 150, 18dp = 54px, visible bottom 1120
                // gives 584. A result of zero or less is stored and computed again on the next
                // pass.
                int scrollHeight = (location[1] + anchor.getHeight() + SizeUtils.dp2px(18)) - rect.bottom;
                Logger.d("scrollHeight = " + scrollHeight + ", scrollToPosition = " + scrollToPosition);
                scrollToPosition = scrollHeight;
            } else {
                //键盘未显示
                Logger.d("键盘隐藏");
                // Hiding the keyboard resets the offset, so the content scrolls back to the top
                // and the offset is computed again next time.
                scrollToPosition = 0;//返回原样
            }
            Logger.d("scrollToPosition = " + scrollToPosition);
            contentLayer.scrollTo(0, scrollToPosition);
        });
    }
}
