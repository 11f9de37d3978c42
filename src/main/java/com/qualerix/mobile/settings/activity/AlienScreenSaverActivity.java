/*
 * Shows a list of screen saver sources for one device and opens the settings page that matches the
 * tapped entry. initData reads the saver key and the device id from the launching intent. It then
 * builds one row for each pair of entries in two parallel string arrays, which hold a display name
 * and a type tag. initListeners needs initData to have run first, because the adapter is only
 * created there. The click handler switches on the row's type tag and starts a route that carries
 * the device id, plus the saver key for the system option.
 */
package com.qualerix.mobile.settings.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import butterknife.BindView;

import com.qualerix.mobile.appbase.mvp.BasePresenter;
import com.qualerix.mobile.appbase.mvp.QualerixActivity;
import com.qualerix.mobile.appbase.recyclerview.adapter.BaseRVAdapter;
import com.qualerix.mobile.appbase.widget.TitleBar;
import com.qualerix.mobile.lib.base.util.LogUtil;
import com.qualerix.mobile.settings.R;
import com.qualerix.mobile.settings.R2;
import com.qualerix.mobile.settings.adatper.item.SettingsCommonItem;
import com.qualerix.mobile.settings.bean.CommonItemBean;

import java.util.ArrayList;
import java.util.List;

public class AlienScreenSaverActivity extends QualerixActivity {

    @BindView(R2.id.settings_activity_screensaver_titleBar)
    TitleBar titleBar;

    @BindView(R2.id.settings_activity_screensaver_rv)
    RecyclerView rv;

    private BaseRVAdapter<SettingsCommonItem> adapter;

    /**
     * Saver key taken from the intent extra "keyScreenSaver". It may be null, and this page only
     * forwards it to the next route.
     */
    private String screenSaverKey;

    private String deviceId;


    @Override
    public String getPageType() {
        return "settings";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.settings_activity_screensaver;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        screenSaverKey = getIntent().getStringExtra("keyScreenSaver");
        deviceId = getIntent().getStringExtra("deviceId");
        // A missing or empty device id finishes the page, since every route below forwards it.
        if (TextUtils.isEmpty(deviceId)) {
            LogUtil.e("deviceId is null finish");
            finish();
        }
        titleBar.setTitle(getString(R.string.settings_alien_screen_saver_title));
        initAdapter();
    }

    private void initAdapter() {
        adapter = new BaseRVAdapter<>();
        List<SettingsCommonItem> list = new ArrayList<>();
        String[] names = getResources().getStringArray(R.array.alien_screen_saver_activity_name);
        String[] types = getResources().getStringArray(R.array.alien_screen_saver_activity_type);
        // The loop count comes from names, so types must have at least as many entries. With two
        // names and two types, two rows are built, and row i pairs names[i] with types[i].
        for (int i = 0; i < names.length; i++) {
            CommonItemBean data = new CommonItemBean(names[i], types[i]);
            SettingsCommonItem item = new SettingsCommonItem(data);
            list.add(item);
        }
        adapter.setItemList(list);
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.setAdapter(adapter);
    }

    @Override
    protected void initListeners() {
        adapter.setOnItemClickListener(new BaseRVAdapter.OnItemClickListener<SettingsCommonItem>() {
            @Override
            public void onItemClick(SettingsCommonItem baseItem, int position, int id) {
                CommonItemBean data = baseItem.getData();
                String type = data.getType();
                // Rows with an empty type tag are ignored, and any tag other than the two cases
                // below falls to the empty default.
                if (TextUtils.isEmpty(type)) {
                    LogUtil.e("data  type is null ");
                    return;
                }
                switch (type) {
                    case "systemScreenSaver":
                        // The selection page is shared with other settings. The "screensaver" flag
                        // picks its mode, and the current saver key travels along with the device
                        // id.
                        startRouter("qualerix://settings/device/selection")
                                .withParam("flag", "screensaver")
                                .withParam("keyScreenSaver", screenSaverKey)
                                .withParam("deviceId", deviceId)
                                .start();
                        break;
                    case "phoneScreenSaver":
                        startRouter("qualerix://settings/device/photo")
                                .withParam("deviceId", deviceId)
                                .start();
                        break;
                    default:
                        break;
                }
            }
        });
    }
}
