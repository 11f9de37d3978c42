/*
 * Shows the settings list for one device and opens a sub-page for the tapped entry. loadItems
 * builds rows from two parallel string arrays of names and type tags. It keeps handles to the
 * screen saver and standby time rows in public fields and marks those two rows editable. A click
 * must pass null, item type, data and tag checks before a switch on the tag starts a route
 * carrying the device id. For standby time and screen saver, the presenter supplies the current
 * value that is sent along with the route.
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
import com.qualerix.mobile.appbase.recyclerview.item.RecyclerItem;
import com.qualerix.mobile.appbase.widget.TitleBar;
import com.qualerix.mobile.lib.base.util.LogUtil;
import com.qualerix.mobile.settings.R;
import com.qualerix.mobile.settings.R2;
import com.qualerix.mobile.settings.adatper.item.SettingsCommonItem;
import com.qualerix.mobile.settings.bean.CommonItemBean;
import com.qualerix.mobile.settings.presenter.AlienSettingsPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * Device settings list for one device. The casts to AlienSettingsPresenter below hold only while
 * createPresenter returns that presenter type.
 */
public class AlienSettingsActivity extends QualerixActivity {

    @BindView(R2.id.settings_main_titleBar)
    TitleBar titleBar;

    @BindView(R2.id.settings_main_recyclerview)
    RecyclerView alienSettingsRv;

    /**
     * Created at declaration, so it is never null when getAdapter hands it out.
     */
    private BaseRVAdapter<RecyclerItem> adapter = new BaseRVAdapter<>();

    /**
     * Handle to the row tagged "screenSaver", set by loadItems. It stays null if the type array
     * has no such tag, and it is public, so code outside this class can read it.
     */
    public SettingsCommonItem screenSaverItem;

    /**
     * Handle to the row tagged "standbyTime", set by loadItems the same way and null if that tag
     * is absent.
     */
    public SettingsCommonItem standbyTimeItem;

    @Nullable
    @Override
    protected BasePresenter createPresenter() {
        // Delegates to newPresenter, which is protected and so can be overridden.
        return newPresenter();
    }

    @Override
    public String getPageType() {
        return "settings";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.settings_activity_appinfo;
    }

    protected AlienSettingsPresenter newPresenter() {
        return new AlienSettingsPresenter(this);
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        // The adapter already exists from its field initializer, so it is attached to the list
        // before loadItems gives it its rows.
        alienSettingsRv.setLayoutManager(new LinearLayoutManager(this));
        alienSettingsRv.setAdapter(adapter);
        loadItems();

    }

    @Override
    protected void initListeners() {
        adapter.setOnItemClickListener(new BaseRVAdapter.OnItemClickListener<RecyclerItem>() {
            @Override
            public void onItemClick(final RecyclerItem baseItem, int position, int id) {
                if (baseItem == null) {
                    LogUtil.e("baseItem is null do nothing");
                    return;
                }

                // 1 is the common item type
                if (1 != baseItem.getItemType()) {
                    LogUtil.debug("baseitem is not common click do nothing");
                    return;
                }
                // The cast assumes that an item of type 1 carries a CommonItemBean. A row of that
                // type holding other data would throw ClassCastException here.
                CommonItemBean data = (CommonItemBean) baseItem.getData();
                if (data == null) {
                    LogUtil.e("DeviceSettingItem click data is null do nothing");
                    return;
                }

                String type = data.getType();
                if (TextUtils.isEmpty(type)) {
                    LogUtil.e("DeviceSettingItem click  type is null do nothing");
                    return;
                }
                // Read from the launching intent on every click rather than stored in a field.
                String deviceId = getIntent().getStringExtra("deviceId");
                switch (type) {
                    case "qualerixAccent":
                        startRouter("qualerix://settings/device/accent")
                                .withParam("deviceId", deviceId)
                                .start();
                        break;
                    case "lightAndBrightness":
                        // The shared selection page is opened in one of two modes by its flag:
                        // "led" here and "standbyTime" below.
                        startRouter("qualerix://settings/device/selection").withParam("flag", "led")
                                .withParam("deviceId", deviceId)
                                .start();
                        break;
                    case "standbyTime":
                        startRouter("qualerix://settings/device/selection").withParam("flag", "standbyTime")
                                .withParam("deviceId", deviceId)
                                .withParam("keyTime", ((AlienSettingsPresenter) getPresenter()).getStandbyTime())
                                .start();
                        break;
                    case "screenSaver":
                        startRouter("qualerix://settings/device/screensaver")
                                .withParam("keyScreenSaver", ((AlienSettingsPresenter) getPresenter()).getScreenSaver())
                                .withParam("deviceId", deviceId)
                                .start();
                        break;
                    default:
                        break;
                }
            }
        });
    }

    public BaseRVAdapter<RecyclerItem> getAdapter() {
        return adapter;
    }

    private void loadItems() {
        String[] names = getResources().getStringArray(R.array.alien_custom_item_name);
        String[] types = getResources().getStringArray(R.array.alien_custom_item_type);
        List<RecyclerItem> list = new ArrayList<>();
        // The loop count comes from names, so types needs at least as many entries. For example,
        // with names [A, B] and types [screenSaver, other], row 0 becomes screenSaverItem and is
        // marked editable, while row 1 stays plain.
        for (int i = 0; i < names.length; i++) {
            CommonItemBean data = new CommonItemBean();
            data.setTitle(names[i]);
            data.setType(types[i]);
            SettingsCommonItem item = new SettingsCommonItem(data);
            // If a tag appears twice, each matching row is marked editable, but the field keeps
            // only the last one.
            if ("screenSaver".equals(types[i])) {
                screenSaverItem = item;
                screenSaverItem.getData().setEditable(true);
            }
            if ("standbyTime".equals(types[i])) {
                standbyTimeItem = item;
                standbyTimeItem.getData().setEditable(true);
            }
            list.add(item);
        }
        adapter.setItemList(list);
    }

}
