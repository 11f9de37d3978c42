/*
 * Collects the SSID and password for a device that is being set up, then starts the provisioning
 * path that fits the device type. initData reads the device type and reconnect flag from the
 * intent and fills the form from the current Wi-Fi connection and a cached password. It also
 * adapts the texts to the device type, and an empty or unknown type finishes the activity. The
 * action button caches the credentials and then does one of three things: it opens a QR page, runs
 * a Mini check that may ask the user to pick a network, or has the presenter prepare and start
 * network configuration. The presenter reports back through the public status, link-success and
 * link-failure methods. The shared currentWifi is set from the scan or from the list dialog, and
 * it is read when saving to decide the BSSID and to run the Mini 5G check.
 */
package com.qualerix.mobile.binder.activity;

import android.Manifest;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputEditText;
import android.support.percent.PercentRelativeLayout;
import android.text.Editable;
import android.text.InputType;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.text.method.TransformationMethod;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.qualerix.mobile.appbase.dialog.MessageDialog;
import com.qualerix.mobile.appbase.mvp.BasePresenter;
import com.qualerix.mobile.appbase.mvp.BaseActivity;
import com.qualerix.mobile.appbase.mvp.QualerixActivity;
import com.qualerix.mobile.appbase.widget.IconTextView;
import com.qualerix.mobile.appbase.widget.TitleBar;
import com.qualerix.mobile.binder.R;
import com.qualerix.mobile.binder.R2;
import com.qualerix.mobile.binder.presenter.WifiSettingsPresenter;
import com.qualerix.mobile.binder.view.WifiListDialogFragment;
import com.qualerix.mobile.lib.base.util.CollectionUtils;
import com.qualerix.mobile.lib.base.util.LogUtil;
import com.qualerix.mobile.lib.base.util.DensityUtils;
import com.qualerix.mobile.lib.entity.bean.device.RKDevice;
import com.qualerix.mobile.lib.entity.bean.wifi.WifiBean;
import com.qualerix.mobile.lib.entity.event.EventModuleFinish;
import com.qualerix.mobile.lib.xbase.binder.BinderManager;
import com.qualerix.mobile.lib.xbase.binder.bean.BinderConfigResult;
import com.qualerix.mobile.lib.xbase.binder.callback.BinderStatusCallback;
import com.qualerix.mobile.lib.xbase.binder.wifi.WifiScanManager;
import com.qualerix.mobile.lib.xbase.device.DeviceManager;
import com.qualerix.mobile.lib.xbase.mobile.PreloadManager;
import com.qualerix.mobile.lib.xbase.mobile.bean.BinderConfig;
import com.qualerix.mobile.lib.xbase.storage.LocalCacheManager;
import com.qualerix.mobile.lib.xbase.tracker.EventTracker;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * WIFI 设置页面
 */
public class WifiSettingsActivity extends QualerixActivity implements WifiListDialogFragment.WifiSelectListener {


    /**
     * Both location permissions are requested together in initData before the current Wi-Fi is
     * read.
     */
    private static final String[] LOCATION_PERMISSIONS = new String[]{
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION
    };

    /**
     * Root container that applyStatusBarStyle scrolls so the action button stays above the soft
     * keyboard.
     */
    @BindView(R2.id.wifi_settings_status_bar_View)
    PercentRelativeLayout rootView;
    @BindView(R2.id.wifi_settings_status_bar_Action_Button)
    Button wifiActionBtn;
    @BindView(R2.id.wifi_settings_title_bar)
    TitleBar titleBar;
    @BindView(R2.id.wifi_settings_title_txt)
    TextView wifiTitleTxt;
    @BindView(R2.id.wifi_settings_tip_txt)
    TextView wifiTips;
    @BindView(R2.id.wifi_settings_edit_help)
    IconTextView wifiHelp;
    /**
     * Filled from currentWifi; saveWifiInfo compares its text with currentWifi's SSID to decide
     * whether the BSSID is kept.
     */
    @BindView(R2.id.wifi_settings_ssid_edit)
    TextInputEditText wifiSSIDEdit;
    @BindView(R2.id.wifi_settings_password_edit)
    TextInputEditText wifiPasswordEdit;
    @BindView(R2.id.wifi_settings_password_icon)
    IconTextView wifiPasswordIcon;
    @BindView(R2.id.wifi_settings_bottom_tips)
    TextView bottomTips;
    /**
     * Only made visible for Mini, where it gets colored spans and, in initListeners, a click that
     * opens the 5 GHz help route.
     */
    @BindView(R2.id.wifi_settings_second_tip_txt)
    TextView secondWifiTips;

    /**
     * 设备类型
     */
    private String deviceType;

    /**
     * 弹出软键盘时滚动的坐标
     */
    private int scrollOffset = 0;


    /**
     * Replaced with a new instance right before every showWifiListDialog call, which reads this
     * field, so it must be assigned first.
     */
    private WifiListDialogFragment wifiListDialogFragment;
    /**
     * Network the form was last filled from, either the scanned current connection or an entry
     * picked in the list dialog. When it is null, the BSSID sent is empty and the Mini path
     * configures directly.
     */
    private WifiBean currentWifi;
    /**
     * From the "isReconnect" extra; when true, a successful link goes straight to the home page
     * and skips the success page and the result dialog.
     */
    private boolean isReconnect;

    @Override
    protected BasePresenter initPresenter() {
        return createPresenter();
    }

    @Override
    public String getPageType() {
        return "device";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.binder_activity_wifi_settings;
    }

    @Override
    protected boolean isDarkTheme() {
        return Boolean.TRUE;
    }

    /**
     * Every getPresenter() call in this class casts to WifiSettingsPresenter, so an override must
     * return that type or a subclass.
     */
    protected WifiSettingsPresenter createPresenter() {
        return new WifiSettingsPresenter(this);
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        // A missing or empty type finishes the activity before any view is touched, so all later
        // code can assume deviceType is non-empty.
        deviceType = getIntent().getStringExtra("deviceType");
        if (TextUtils.isEmpty(deviceType)) {
            LogUtil.error("WifiSettingsActivity deviceType is empty");
            finish();
        } else {
            isReconnect = getIntent().getBooleanExtra("isReconnect", false);
            LogUtil.debug("WifiSettingsActivity deviceType=" + deviceType + " ;isReconnect=" + isReconnect);

            // The granted callback refills the form, while a denial only logs; the form is still
            // filled by the direct initWifiInfo call below, whatever the outcome.
            requestPermissions(getString(R.string.binder_mini_permission), LOCATION_PERMISSIONS, new BaseActivity.PermissionCallback() {
                @Override
                public void onGranted() {
                    LogUtil.debug("😊 The wifi info  Permissions is Granted.");
                    initWifiInfo();
                }

                @Override
                public void onDenied() {
                    LogUtil.warn("The wifi info Permissions is Denied.");
                }
            });

            wifiSSIDEdit.setBackground(null);
            wifiPasswordEdit.setBackground(null);
            wifiPasswordEdit.setSingleLine();

            // Runs regardless of the permission result, so the fields show whatever the scan
            // manager currently reports.
            initWifiInfo();
            //拼接设备类型
            setupDeviceView();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();

        // Refreshes the form on return to the activity, overwriting typed SSID and password
        // whenever a current network exists.
        initWifiInfo();
    }

    @Override
    protected void initListeners() {

        // Installs the layout listener that tracks the keyboard and scrolls rootView.
        applyStatusBarStyle(rootView, wifiActionBtn);

        // The listener is attached only if the view is visible at this moment; that visibility is
        // set per device type by setupDeviceView.
        if (secondWifiTips != null && secondWifiTips.getVisibility() == View.VISIBLE) {
            secondWifiTips.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startRouter("qualerix://help/mini/wifi5GHelp").start();
                }
            });
        }

        //Mini 密码框获取焦点时弹出WiFi弹窗
        wifiPasswordEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The dialog is only offered for Mini, and only when the password field gains
                // focus while it is empty and an SSID has been entered.
                if ("Mini".equals(deviceType) && hasFocus && TextUtils.isEmpty(wifiPasswordEdit.getText()) && !TextUtils.isEmpty(wifiSSIDEdit.getText())) {

                    List<WifiBean> list = WifiScanManager.getInstance().getWifiList();
                    // The dialog opens only when the scan list has entries and none matches the
                    // typed SSID, for example a typed "Cafe" that is absent from the list; an
                    // empty list shows nothing.
                    if (!CollectionUtils.isEmpty(list) && WifiScanManager.getInstance().findWifiBySsid(wifiSSIDEdit.getText().toString(), list) == null) {
                        wifiListDialogFragment = new WifiListDialogFragment();
                        showWifiListDialog();
                    }

                }
            }
        });

    }

    /**
     * Reads the current connection into currentWifi, which may set it to null. When a network
     * exists, it fills the SSID and the password cached for that SSID, moves the cursor to the end
     * and stores the looked-up frequency on the bean. When no network exists, the fields keep
     * their text.
     */
    private void initWifiInfo() {
        LogUtil.verbose("initWifiInfo is called");
        currentWifi = WifiScanManager.getInstance().getCurrentWifi();
        //自定义的WifiInfo类，用来存储ssid和password
        if (currentWifi != null) {
            String ssid = currentWifi.getSsid();
            //获取对应ssid，已保存的密码
            String password = LocalCacheManager.getInstance().getPassword(ssid);
            wifiPasswordEdit.setText(password);
            wifiSSIDEdit.setText(ssid);
            wifiSSIDEdit.setSelection(wifiSSIDEdit.length());
            // The frequency is written into the shared bean, so later checks on currentWifi see it
            // without another lookup.
            currentWifi.setFrequency(getWifiFrequency(currentWifi));
            //获取频率
            LogUtil.verbose("Get the saved Wifi info - SSID: ", ssid, " ;password: ", "***" + " frequency=" + currentWifi.getFrequency());

        } else {
            LogUtil.error("wifiInfo is null !!");
        }
    }

    /**
     * Public delegate to the scan manager for a given bean's frequency.
     */
    public int getWifiFrequency(final WifiBean wifiBean) {
        return WifiScanManager.getInstance().getFrequency(wifiBean);
    }


    private void setupDeviceView() {

        // deviceType is non-empty here because initData checked it, so the string switch cannot
        // see null.
        switch (deviceType) {
            case "Pebble":
                setupPebbleView();
                break;
            case "Alien":
                setupAlienView();
                break;
            case "Mini":
                setupMiniView();
                break;
            case "DevBoard":
                setupDevBoardView();
                break;
            default:
                LogUtil.verbose("deviceType no such.");
                finish();
                break;
        }

    }

    private void setupPebbleView() {
        wifiHelp.setVisibility(View.VISIBLE);
        // The display name fills a placeholder in the shared tips templates; the other types
        // format the same strings with their own names.
        wifiTips.setText(String.format(getString(R.string.binder_wifi_tips), "Pebble"));
        wifiActionBtn.setText(R.string.binder_wifi_btn_connect_txt);
        secondWifiTips.setVisibility(View.GONE);
        bottomTips.setVisibility(View.VISIBLE);
        bottomTips.setText(String.format(getString(R.string.binder_wifi_bottom_tips), "Pebble"));
    }

    private void setupAlienView() {
        wifiTitleTxt.setText(getString(R.string.binder_wifi_alien_title));
        wifiHelp.setVisibility(View.VISIBLE);
        wifiTips.setText(String.format(getString(R.string.binder_wifi_tips), "Alien"));
        wifiActionBtn.setText(R.string.binder_wifi_btn_qr_txt);
        secondWifiTips.setVisibility(View.GONE);
        bottomTips.setVisibility(View.VISIBLE);
        bottomTips.setText(String.format(getString(R.string.binder_wifi_bottom_tips), "Alien"));
    }


    private void setupMiniView() {
        wifiHelp.setVisibility(View.VISIBLE);
        wifiTips.setText(String.format(getString(R.string.binder_wifi_tips), "Mini"));
        wifiActionBtn.setText(R.string.binder_wifi_btn_connect_txt);
        secondWifiTips.setVisibility(View.VISIBLE);
        // Two distinct span objects are needed because setting an already attached span again only
        // moves it. The spans cover characters 10 to 18 and 23 to the end, so the localized string
        // must be at least 23 characters long or setSpan throws IndexOutOfBoundsException.
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        ssb.append(getString(R.string.binder_wifi_mini_second_tip));
        ForegroundColorSpan foregroundColorSpan1 = new ForegroundColorSpan(Color.parseColor("#5EACD3"));
        ForegroundColorSpan foregroundColorSpan2 = new ForegroundColorSpan(Color.parseColor("#5EACD3"));
        ssb.setSpan(foregroundColorSpan1, 23, ssb.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        ssb.setSpan(foregroundColorSpan2, 10, 18, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

        secondWifiTips.setText(ssb);
        // INVISIBLE keeps the bottom tip's layout space, unlike the GONE used for hidden views in
        // the other setups.
        bottomTips.setVisibility(View.INVISIBLE);
    }

    private void setupDevBoardView() {
        wifiHelp.setVisibility(View.VISIBLE);
        wifiTips.setText(String.format(getString(R.string.binder_wifi_tips), "开发板"));
        wifiActionBtn.setText(R.string.binder_wifi_btn_connect_txt);
        secondWifiTips.setVisibility(View.GONE);
        bottomTips.setVisibility(View.VISIBLE);
        bottomTips.setText(String.format(getString(R.string.binder_wifi_bottom_tips), "开发板"));
    }

    @OnClick(R2.id.wifi_refresh)
    public void onRefreshBtnClick(View view) {
        // Records the refresh, then re-reads the current network exactly as on start.
        EventTracker.trackWifiRefresh(getUriSite());
        initWifiInfo();
    }

    @OnClick(R2.id.wifi_settings_password_icon)
    public void onWifiPasswordIconClick(View view) {
        // The shared PasswordTransformationMethod singleton being active means the text is masked.
        // In that case plain TYPE_CLASS_TEXT reveals it and the icon turns blue; otherwise the
        // password variation masks it again and the icon goes back to the light color.
        TransformationMethod method = wifiPasswordEdit.getTransformationMethod();
        if (PasswordTransformationMethod.getInstance().equals(method)) {
            wifiPasswordIcon.setTextColor(getColorById(R.color.common_dark_theme_blue));
            wifiPasswordEdit.setInputType(InputType.TYPE_CLASS_TEXT);
        } else {
            wifiPasswordIcon.setTextColor(getColorById(R.color.common_multiEdit_light_icon));
            wifiPasswordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
        //切换完成后，“显示密码|不显示密码”切换内容会还原到开头，我们要根据切换过的状态还原到刚才点击过的状态
        Editable text = wifiPasswordEdit.getText();
        if (!TextUtils.isEmpty(text)) {
            wifiPasswordEdit.setSelection(text.length());
        }

        wifiPasswordEdit.setSelection(wifiPasswordEdit.getText().toString().length());
    }

    @OnClick(R2.id.wifi_settings_status_bar_Action_Button)
    public void onActionBtnClicked(View btn) {

        LogUtil.debug("This Button onClicked.");
        // Saving and sending happen before the tracking call, so tracking also runs after the
        // device path has started.
        saveWifiInfo();

        //点击大按钮切换至对应的界面，以下是详细逻辑
        //1 获取输入框中的数据
        //2 存储WIFI信息
        //3 展示轻设备连接中动画
        //4 调用配网
        //5 展示成功/失败动画或对话框
        EventTracker.trackWifiAction(getUriSite(), deviceType);
    }

    /**
     * Reads the typed values and keeps currentWifi's BSSID only when the typed SSID still equals
     * currentWifi's. For example, with currentWifi "HomeNet", a typed "HomeNet" sends its BSSID,
     * while a typed "Office" sends "". The pair is cached before sending, whatever the later
     * outcome.
     */
    private void saveWifiInfo() {
        String ssid = wifiSSIDEdit.getText().toString();
        String password = wifiPasswordEdit.getText().toString();
        String bssid = "";
        if (null != currentWifi) {
            bssid = currentWifi.getBssid();
        }
        if (null != currentWifi && !ssid.equals(currentWifi.getSsid())) {
            LogUtil.error("ssid has change so BSSID=null");
            bssid = "";
        }
        LogUtil.debug("Wifi info - SSID: ", ssid, " ;password: ", "***", " ;BSSID: ", bssid);

        LocalCacheManager.getInstance().saveWifiBean(new WifiBean(ssid, password));

        sendWifiData(ssid, password, bssid);
    }


    /**
     * 配网
     */
    private void sendWifiData(String ssid, String password, String bssid) {
        // Alien gets no presenter call and only passes SSID, BSSID and password to the QR page as
        // extras. Pebble and DevBoard show the sending status, then call prepareConnect before
        // startConfigNetwork. Mini goes through the scan-list checks.
        switch (deviceType) {
            case "Alien":
                startRouter("qualerix://binder/wifiQR")
                        .putStringExtra("wifiSSID", ssid)
                        .putStringExtra("wifiBSSID", bssid)
                        .putStringExtra("wifiPassword", password)
                        .start();
                break;
            case "Mini":
                sendWifiDataByMini(ssid, password, bssid);
                break;
            case "Pebble":
            case "DevBoard":
                // 展示连接中状态
                showSendWifiStatus();
                // 准备连接
                ((WifiSettingsPresenter) getPresenter()).prepareConnect();
                // 开始配网
                ((WifiSettingsPresenter) getPresenter()).startConfigNetwork(ssid, password, bssid);
                break;
            default:
                LogUtil.verbose("deviceType no such.");
                break;
        }
    }

    /**
     * The current scan list decides the branch: an empty or missing list goes to the 5G check, and
     * a non-empty list goes to the SSID lookup.
     */
    private void sendWifiDataByMini(String ssid, String password, String bssid) {
        // Mini:判断是否选择的是5G频段
        List<WifiBean> current_wifiBeans = WifiScanManager.getInstance().getWifiList();
        LogUtil.debug("sendWifiDataByMini current wifiBeans = " + current_wifiBeans.toString());
        if (CollectionUtils.isEmpty(current_wifiBeans)) {
            handleEmptyWifiList(ssid, password, bssid);
        } else {
            handleNonEmptyWifiList(ssid, password, bssid, current_wifiBeans);
        }

    }

    /**
     * Three outcomes: no currentWifi configures directly; a typed SSID that equals currentWifi's
     * on a 5G network only shows a dialog; any other case configures directly.
     */
    private void handleEmptyWifiList(String ssid, String password, String bssid) {
        LogUtil.debug("theWifiListIsEmpty current wifiBeans is empty");
        //mini 当前wifi信息为null，直接配网
        if (null == currentWifi) {
            LogUtil.debug("theWifiListIsEmpty current wifiInfo is null, so sendWifiData directly");
            // 展示连接中状态
            showSendWifiStatus();
            // 准备连接
            ((WifiSettingsPresenter) getPresenter()).prepareConnect();
            // 开始配网
            ((WifiSettingsPresenter) getPresenter()).startConfigNetwork(ssid, password, bssid);
            return;
        }

        // The dialog's OK button has no listener, so nothing is sent and the user stays on the
        // form.
        if (ssid.equals(currentWifi.getSsid()) && ((WifiSettingsPresenter) getPresenter()).is5GWifi(currentWifi)) {
            LogUtil.debug("sendWifiDataByMini wifiInfo frequency is 5G, so show dialog with no available 2.4G wifi to connect.");
            createAlertDialogBuilder()
                    .setMessage(getString(R.string.binder_wifi_list_dialog_empty))
                    .setPositiveButton(getString(R.string.binder_wifi_list_dialog_empty_ok), null)
                    .show();

        } else {
            // 展示连接中状态
            LogUtil.debug("sendWifiDataByMini 2.4G wifi list is empty but sendWifiData directly");
            showSendWifiStatus();
            // 准备连接
            ((WifiSettingsPresenter) getPresenter()).prepareConnect();
            // 开始配网
            ((WifiSettingsPresenter) getPresenter()).startConfigNetwork(ssid, password, bssid);
        }
    }

    private void handleNonEmptyWifiList(String ssid, String password, String bssid, List<WifiBean> current_wifiBeans) {

        LogUtil.debug("theWifiListIsNotEmpty current wifiBeans is not empty");
        // An SSID absent from the scan list opens the chooser instead of sending; the user must
        // press the action button again after picking.
        if (null == WifiScanManager.getInstance().findWifiBySsid(ssid, current_wifiBeans)) {
            LogUtil.debug("sendWifiDataByMini the ssid not existed in 2.4G wifi list, so show 2.4G wifi dialog to choose");
            wifiListDialogFragment = new WifiListDialogFragment();
            showWifiListDialog();
        } else {
            LogUtil.debug("sendWifiDataByMini the ssid existed in 2.4G wifi list, so sendWifiData directly");
            // 展示连接中状态
            showSendWifiStatus();
            // 准备连接
            ((WifiSettingsPresenter) getPresenter()).prepareConnect();
            // 开始配网
            ((WifiSettingsPresenter) getPresenter()).startConfigNetwork(ssid, password, bssid);
        }

    }


    /**
     * 展示可用2.4G wifi列表
     */
    public void showWifiListDialog() {
        // Guards against showing a fragment that is already added, which FragmentManager rejects
        // with IllegalStateException; it uses the platform fragment manager.
        if (wifiListDialogFragment.isAdded()) {
            LogUtil.error("wifiListDialogFragment is add !");
        } else {
            wifiListDialogFragment.show(getFragmentManager(), "wifiListDialogFragment");
        }
    }


    @Override
    public void onWifiSelected(WifiBean wifiBean) {
        // Replaces currentWifi and the SSID text but leaves the password alone. Because the SSID
        // now matches, the next save sends the chosen bean's BSSID.
        currentWifi = wifiBean;
        wifiSSIDEdit.setText(currentWifi.getSsid());
        wifiSSIDEdit.setSelection(currentWifi.getSsid().length());
    }

    @OnClick(R2.id.wifi_settings_edit_help)
    public void onWifiHelpClicked(View btn) {

        // Tracking runs for every type, including unknown ones, which open no help page.
        EventTracker.trackWifiHelp(getUriSite());

        switch (deviceType) {
            case "Pebble":
                startRouter("qualerix://help/pebble/connect").start();
                break;
            case "Alien":
                startRouter("qualerix://help/alien/connect").start();
                break;
            case "Mini":
                startRouter("qualerix://help/mini/connect").start();
                break;
            case "DevBoard":
                startRouter("qualerix://help/devboard/connect").start();
                break;
            default:
                LogUtil.verbose("deviceType no such.");
                break;
        }
    }

    /**
     * 展示成功/失败对话框
     */
    public void showWifiResultDialog() {
        // Fills the builder per type; Pebble and DevBoard share one layout. Alien and unknown
        // types get a builder with nothing but the non-cancelable flag.
        MessageDialog.Builder builder = new MessageDialog.Builder(this);
        switch (deviceType) {
            case "Pebble":
            case "DevBoard":
                //Pebble:
                //成功：“网络连接成功” 提示框，选择红色按钮 “排查故障灯，暂时跳过”，
                //点击进入排查故障流程；选择黄色按钮 “观察到，进入app”，进入app首页。
                //失败：提示 “网络连接失败，请重新检查WiFi密码，点击跳转到连接WiFi页”
                buildPebbleDialog(builder);
                break;
            case "Mini":
                //成功进入成功页，失败提示连接异常
                buildMiniDialog(builder);
                break;
            default:
                LogUtil.verbose("deviceType no such.");
                break;
        }

        builder.setCancelable(false);

        //防止控件闪烁
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                builder.create().show();
            }
        });
    }


    /**
     * Pebble 展示成功、失败对话框
     */
    private void buildPebbleDialog(MessageDialog.Builder builder) {
        // The negative button is always present: it tracks, dismisses, opens the Pebble light
        // route and finishes this activity.
        builder.setTitle(R.string.binder_wifi_pebble_dialog_title)
                .setMessage(getString(R.string.binder_wifi_pebble_dialog_message))
                .setCancelable(false)
                .setNegativeButton(getString(R.string.binder_wifi_connect_dialog_orange_btn), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        EventTracker.trackBinderDialog(getUriSite(), false, deviceType, true);

                        dialog.dismiss();
                        startRouter("qualerix://binder/pebble/light").start();
                        finish();
                    }
                });

        // The positive button, which goes home without finishing this activity, is added only when
        // at least one device is known.
        if (DeviceManager.getInstance().getDevices().size() > 0) {
            builder.setPositiveButton(getString(R.string.binder_wifi_pebble_dialog_not_orange_btn), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    EventTracker.trackBinderDialog(getUriSite(), true, deviceType, true);

                    routeToHome();
                    dialog.dismiss();
                }
            });
        }

    }

    /**
     * Mini 展示成功、失败对话框
     */
    private void buildMiniDialog(MessageDialog.Builder builder) {

        // With no devices, only a reconnect button is offered. Otherwise there are two buttons:
        // the light route, which finishes this activity, and home, which does not.
        if (DeviceManager.getInstance().getDevices().size() <= 0) {
            //设备列表为空
            builder.setTitle("")
                    .setMessage(getString(R.string.binder_wifi_setting_send_device_list_empty_message))
                    .setCancelable(false)
                    .setNegativeButton(getString(R.string.binder_wifi_reconnect), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            startRouter("qualerix://binder/mini/light").start();
                            finish();
                        }
                    })
            ;
        } else {
            //设备列表不为空
            builder.setTitle(getString(R.string.binder_wifi_setting_send_failed_title))
                    .setMessage(getString(R.string.binder_wifi_setting_send_failed_message))
                    .setCancelable(false)
                    .setPositiveButton(getString(R.string.binder_wifi_connect_right_btn), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            startRouter("qualerix://binder/mini/light").start();
                            finish();
                        }
                    }).setNegativeButton(getString(R.string.binder_wifi_connect_left_btn), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            routeToHome();
                        }
                    });
        }
    }


    /**
     * 轻设备连接成功
     */
    public void onDeviceLinkSuccess(RKDevice device) {
        // Example: isReconnect is false and the presenter reports a changed device list. If the
        // binder config is valid and lists the device's type id, and the status lookup returns an
        // empty bind type, the success page receives the config. Every other link success in this
        // branch receives null. An unchanged list on a first connect shows the result dialog
        // instead.
        if (isReconnect || ((WifiSettingsPresenter) getPresenter()).isDeviceListChanged()) {
            LogUtil.debug("The device link succeed.");
            if (isReconnect) {
                LogUtil.debug("deviceLinkSuccess deviceType" + deviceType + " is reconnect so route to Home page directly");
                routeToHome();
            } else {

                BinderConfig binderConfig = PreloadManager.getInstance().getBinderConfig();
                // The null check comes first so the isValid and type-id checks never run on a
                // missing config.
                if (binderConfig != null && binderConfig.isValid() && binderConfig.getDeviceTypeIds().contains(device.getTypeId())) {

                    // The callbacks use binderConfig after this method returns, which works
                    // because the local is effectively final; a lookup failure still reaches the
                    // success page, without config.
                    BinderManager.getInstance().lookBinderStatus(binderConfig, new BinderStatusCallback() {

                        @Override
                        public void onSucceed(BinderConfigResult result) {

                            if (TextUtils.isEmpty(result.getBindType())) {
                                routeToSuccess(binderConfig);
                            } else {
                                routeToSuccess((BinderConfig) null);
                            }
                        }

                        @Override
                        public void onFailed(String errCode, String errMsg) {
                            routeToSuccess((BinderConfig) null);
                        }
                    });
                } else {
                    routeToSuccess((BinderConfig) null);
                }

            }
        } else {
            LogUtil.debug("deviceLinkSuccess not reconnect and deviceList size not changed");
            showWifiResultDialog();

        }
    }

    /**
     * DevBoard shares the Pebble success route and passes deviceType "Pebble". The finish event is
     * posted after the switch, so it is sent even for an unknown type that opens no page.
     */
    private void routeToSuccess(BinderConfig binderConfig) {
        switch (deviceType) {
            case "Pebble":
            case "DevBoard":
                startRouter("qualerix://binder/pebble/wifi/success")
                        .putUriParameter("deviceType", "Pebble")
                        .putObjectExtra("binderConfig", binderConfig)
                        .start();
                finish();
                break;
            case "Mini":
                startRouter("qualerix://binder/mini/wifi/success")
                        .putUriParameter("deviceType", "Mini")
                        .putObjectExtra("binderConfig", binderConfig)
                        .start();
                finish();
                break;
            default:
                LogUtil.verbose("deviceType no such.");
                break;
        }
        // 成功进入成功页，由成功页返回时，关闭绑定页面 Activity (除homeMain)
        EventBus.getDefault().post(new EventModuleFinish("device", GuideActivity.class));
    }

    /**
     * Starts the home route without finishing this activity; callers that need it closed call
     * finish() themselves.
     */
    private void routeToHome() {
        startRouter("qualerix://home/index").start();
    }


    /**
     * 轻设备连接失败
     */
    public void showLinkFailed() {
        // Link failure only shows a toast and leaves the form as it was for another attempt.
        showToast(R.string.binder_pebble_wifi_connect_fail);
    }

    /**
     * 展示正在发送WIFI数据
     */
    private void showSendWifiStatus() {
        LogUtil.verbose("This is called.");
        // Shown before prepareConnect on each direct configuration path.
        showStatusRes(false, R.string.binder_wifi_send_data);
    }

    /**
     * 取消显示发送WIFI数据
     */
    public void hideSendWifiStatus() {
        LogUtil.verbose("This is called.");
        // Both hide methods call the same hideStatus, so either one clears whichever status is
        // showing.
        hideStatus();
    }

    /**
     * 展示轻设备连接中状态
     */
    public void showLinkingStatus() {
        LogUtil.verbose("This is called.");
        showStatusRes(false, R.string.binder_linking);
    }

    /**
     * 取消显示轻设备连接中状态
     */
    public void hideLinkingStatus() {

        LogUtil.verbose("This is called.");
        hideStatus();
    }

    /**
     * On every layout pass, compares the root view height with the visible frame bottom. When more
     * than 150 px are covered, it adds the overlap of the button (plus an 18 dp margin) onto
     * scrollOffset; otherwise it resets scrollOffset to 0. It then scrolls the container to that
     * offset.
     */
    private void applyStatusBarStyle(final View scrollView, final View actionButton) {
        scrollView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                //获取root在窗体的可视区域
                Rect rect = new Rect();
                scrollView.getWindowVisibleDisplayFrame(rect);
                //获取root在窗体的不可视区域高度(被其他View遮挡的区域高度)
                int rootInvisibleHeight = scrollView.getRootView().getHeight() - rect.bottom;
                //若不可视区域高度大于150，则键盘显示
                if (rootInvisibleHeight > 150) {
                    //获取按钮在窗口中的坐标
                    int[] location = new int[2];
                    // Example: root height 2000 and frame bottom 1200 mean the keyboard is shown.
                    // With the button at y 1150, height 100 and dp2px(18) giving 54, the bottom is
                    // 1304, so the offset is 104 and the view scrolls to 104. On the next pass the
                    // button sits 104 px higher, the offset is 0 and the scroll stays at 104.
                    actionButton.getLocationInWindow(location);
                    //按钮底部的y坐标
                    int actionBtnBottomY = location[1] + actionButton.getHeight() + DensityUtils.dp2px(18.0F);
                    //按钮底部到键盘顶部的距离
                    int offset = actionBtnBottomY - rect.bottom;
                    // A negative offset (button already above the keyboard) scrolls back down by
                    // that amount, but never below 0.
                    scrollOffset = Math.max(0, offset + scrollOffset);
                } else {
                    //键盘隐藏， 还原滚动
                    scrollOffset = 0;
                }
                //滚动距离
                scrollView.scrollTo(0, scrollOffset);
            }
        });

    }

}
