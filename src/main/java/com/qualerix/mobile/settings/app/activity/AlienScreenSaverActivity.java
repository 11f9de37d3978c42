/*
 * Shows a list of screensaver sources for one device and opens the matching screen when a row is
 * tapped. initVariables reads the screensaver type, device id and device type id from the
 * launching intent, then initAdapter turns two paired string-array resources into list rows. The
 * tap listener set in initListeners needs mAdapter to exist, so initVariables must have run first.
 * It routes by the row's type string and forwards the stored intent values. No presenter is used.
 */
package com.qualerix.mobile.settings.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import butterknife.BindView;

import com.qualerix.mobile.appbase.widget.recyclerview.adapter.BaseRVAdapter;
import com.qualerix.mobile.core.device.model.DeviceSettingBean;
import com.qualerix.mobile.lib.base.util.Logger;
import com.qualerix.mobile.settings.app.R;
import com.qualerix.mobile.settings.app.R2;
import com.qualerix.mobile.settings.app.adatper.item.SettingsCommonItem;
import com.qualerix.mobile.viewcomponent.bar.TitleBar;
import com.qualerix.mobile.viewcomponent.mvp.QualerixActivity;
import com.qualerix.mobile.viewcomponent.mvp.QualerixActivityPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * Alien ScreenSaver Activity
 */
public class AlienScreenSaverActivity extends QualerixActivity {


    @BindView(R2.id.settings_activity_screensaver_titleBar)
    TitleBar titleBar;
    @BindView(R2.id.settings_activity_screensaver_rv)
    RecyclerView rv;

    /**
     * Created in initAdapter; initListeners dereferences it, so initAdapter has to run before
     * listeners are attached.
     */
    private BaseRVAdapter<SettingsCommonItem> mAdapter;
    public static final int PHONE_PHOTO_REQUEST_CODE = 1000;
    //screensaver type
    private String mScreenSaverType;
    //deviceId
    private String mDeviceId;
    /**
     * Forwarded unchanged to both routed screens; unlike mDeviceId it is never checked, so it may
     * be null.
     */
    private String mDeviceTypeId;

    @Override
    protected int getLayoutId() {
        return R.layout.settings_activity_screensaver;
    }

    @Override
    public String moduleTag() {
        return "settings";
    }

    @Override
    protected void initVariables(@Nullable Bundle savedInstanceState) {
        Intent intent = getIntent();
        // Null when the extra is absent; only the system screensaver route forwards it.
        mScreenSaverType = intent.getStringExtra("keyScreenSaver");
        mDeviceId = intent.getStringExtra("deviceId");
        mDeviceTypeId = intent.getStringExtra("deviceTypeId");
        // A missing or empty device id closes the screen; the type and device type id get no such
        // check.
        if (TextUtils.isEmpty(mDeviceId)) {
            Logger.e("deviceId is null finish");
            finish();
        }
        titleBar.setTitle(getString(R.string.settings_alien_screen_saver_title));
        initAdapter();
    }

    private void initAdapter() {
        mAdapter = new BaseRVAdapter<>();
        List<SettingsCommonItem> list = new ArrayList<>();
        // Names and types pair by index: row i shows nameStrArray[i] and routes by
        // typeStrArray[i].
        String[] nameStrArray = getResources().getStringArray(R.array.alien_screen_saver_activity_name);
        String[] typeStrArray = getResources().getStringArray(R.array.alien_screen_saver_activity_type);
        DeviceSettingBean screenSaverBean;
        SettingsCommonItem screenSaverItem;
        // The loop bound is the name array's length, so the type array needs at least as many
        // entries as the name array.
        for (int i = 0; i < nameStrArray.length; i++) {
            // linkUrl is a single space placeholder, navigation is handled by the item click listener
            screenSaverBean = DeviceSettingBean.Companion.builder().name(nameStrArray[i]).type(typeStrArray[i]).linkUrl(" ").build();
            screenSaverItem = new SettingsCommonItem(screenSaverBean);
            list.add(screenSaverItem);
        }
        mAdapter.setItemViewList(list);
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.setAdapter(mAdapter);
    }

    @Override
    protected void initListeners() {
        mAdapter.setOnItemViewClickListener((item, position, adapterItem) -> {
            DeviceSettingBean bean = item.getData();
            String type = bean.getType();
            // Rows without a type are logged and ignored, so the switch never sees null.
            if (TextUtils.isEmpty(type)) {
                Logger.e("data  type is null ");
                return;
            }
            // Only these two type strings navigate; any other type falls through and the tap does
            // nothing.
            switch (type) {
                case "systemScreenSaver":
                    // Besides the two ids, this route also passes flag "screensaver" and the
                    // current screensaver type.
                    Router("qualerix://settings/device/selection")
                            .putExtra("flag", "screensaver")
                            .putExtra("keyScreenSaver", mScreenSaverType)
                            .putExtra("deviceId", mDeviceId)
                            .putExtra("deviceTypeId", mDeviceTypeId)
                            .start();
                    break;
                case "phoneScreenSaver":
                    // The photo route gets only the device id and device type id.
                    Router("qualerix://settings/device/photo")
                            .putExtra("deviceId", mDeviceId)
                            .putExtra("deviceTypeId", mDeviceTypeId)
                            .start();
                    break;
            }
        });
    }

    @Override
    protected QualerixActivityPresenter initPresenter() {
        // No presenter: the list comes from resources alone.
        return null;
    }
}
