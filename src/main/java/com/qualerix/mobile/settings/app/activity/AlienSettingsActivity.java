/*
 * Builds the device settings list from a JSON asset and opens each setting's linked screen when
 * its row is tapped. setItems parses the asset into DeviceSettingBean rows and keeps the
 * screensaver and standby-time rows in public fields. Through those fields, updateScreensaverItem
 * and updateScreenTimerItem can refresh a shown value later. A tap passes the device id and device
 * type id from this activity's intent to the target. It also adds extras chosen by the row's type,
 * some of them read from AlienSettingsPresenter.
 */
package com.qualerix.mobile.settings.app.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import butterknife.BindView;

import com.qualerix.mobile.appbase.widget.recyclerview.adapter.BaseRVAdapter;
import com.qualerix.mobile.appbase.widget.recyclerview.item.BaseItem;
import com.qualerix.mobile.base.extension.InputStreamExtKt;
import com.qualerix.mobile.base.extension.StringJSONKt;
import com.qualerix.mobile.core.device.model.DeviceSettingBean;
import com.qualerix.mobile.lib.base.util.CollectionUtils;
import com.qualerix.mobile.lib.base.util.Logger;
import com.qualerix.mobile.router.Router;
import com.qualerix.mobile.settings.app.R;
import com.qualerix.mobile.settings.app.R2;
import com.qualerix.mobile.settings.app.adatper.item.SettingsCommonItem;
import com.qualerix.mobile.settings.app.presenter.AlienSettingsPresenter;
import com.qualerix.mobile.viewcomponent.bar.TitleBar;
import com.qualerix.mobile.viewcomponent.mvp.QualerixActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Alien setting page
 */
public class AlienSettingsActivity extends QualerixActivity<AlienSettingsPresenter> {

    @BindView(R2.id.settings_main_titleBar)
    TitleBar titleBar;
    @BindView(R2.id.settings_main_recyclerview)
    RecyclerView alienSettingsRv;
    /**
     * Created when the field is initialised, so getAdapter and the listener never see null here.
     */
    private BaseRVAdapter<BaseItem> mAdapter = new BaseRVAdapter<>();
    private static final String ALIEN_SETTINGS = "alienSettings.json";
    /**
     * Set in setItems only if a row of that type exists; the update methods dereference these
     * fields.
     */
    public SettingsCommonItem screenSaverItem;
    public SettingsCommonItem screenTimerItem;

    @Override
    protected int getLayoutId() {
        return R.layout.settings_activity_appinfo;
    }

    @Override
    protected AlienSettingsPresenter initPresenter() {
        return new AlienSettingsPresenter(this);
    }

    @Override
    protected void initVariables(@Nullable Bundle savedInstanceState) {
        alienSettingsRv.setLayoutManager(new LinearLayoutManager(this));
        alienSettingsRv.setAdapter(mAdapter);
        titleBar.setTitle(R.string.title_device_setting);
        // setItems calls finish() when the asset yields no rows.
        setItems();
    }

    @Override
    protected void initListeners() {
        mAdapter.setOnItemViewClickListener((item, position, adapterItem) -> {
            if (item == null) {
                Logger.e("baseItem is null do nothing");
                return;
            }
            // Only common rows are handled; the cast to DeviceSettingBean below relies on this
            // check.
            if (item.getViewType() != SettingsCommonItem.SETTINGS_ITEM_TYPE_COMMON) {
                Logger.d("baseitem is not common click do nothing");
                return;
            }
            DeviceSettingBean data = (DeviceSettingBean) item.getData();
            if (data == null) {
                Logger.e("baseitem click data is null do nothing");
                return;
            }
            //拿到设置对应的deviceId
            String deviceId = getIntent().getStringExtra("deviceId");
            //拿到设置对应的deviceTypeId
            String deviceTypeId = getIntent().getStringExtra("deviceTypeId");
            // Both ids are read from the intent at click time and may be null; they are forwarded
            // as they are.
            String linkedUrl = data.getLinkUrl();
            String type = data.getType();
            // A row without a link URL is not navigable.
            if (TextUtils.isEmpty(linkedUrl)) {
                Logger.e("baseitem linkedUrl is null do nothing");
                return;
            }
            Router.Builder builder = Router(linkedUrl)
                    .putExtra("deviceId", deviceId)
                    .putExtra("deviceTypeId", deviceTypeId);
            // Type-specific extras: "lightAndBrightness" adds flag "led". "standbyTime" adds flag
            // "standbyTime" and the presenter's keyTime. Other types get only the two ids.
            if ("lightAndBrightness".equals(type)) {
                builder.putExtra("flag", "led");
            }
            if ("screenSaver".equals(type)) {
                // The current screensaver type comes from the presenter at click time, so the next
                // screen gets its latest value.
                builder.putExtra("keyScreenSaver", getPresenter().getmScreenSaverType());
            }
            if ("standbyTime".equals(type)) {
                builder.putExtra("flag", "standbyTime");
                builder.putExtra("keyTime", getPresenter().getmStandBytime());
            }
            builder.start();
        });
    }

    public BaseRVAdapter<BaseItem> getAdapter() {
        return mAdapter;
    }

    private void setItems() {
        String alienSettingsJson = InputStreamExtKt.getAssetsJson(ALIEN_SETTINGS);
        // Turns the asset text into beans; a null or empty result closes the screen and no rows
        // are set.
        List<DeviceSettingBean> alienSettingList = StringJSONKt.rkToList(alienSettingsJson, DeviceSettingBean.class);
        if (CollectionUtils.isEmpty(alienSettingList)) {
            Logger.e("setItems alienSettingList is empty so finish");
            finish();
            return;
        }
        List<BaseItem> items = new ArrayList<>();
        for (DeviceSettingBean bean : alienSettingList) {
            SettingsCommonItem item = new SettingsCommonItem(bean);
            // If several rows share a type, the last one is kept in the field.
            if ("screenSaver".equals(bean.getType())) {
                screenSaverItem = item;
            }
            if ("standbyTime".equals(bean.getType())) {
                screenTimerItem = item;
            }
            items.add(item);
        }
        mAdapter.setItemViewList(items);
    }

    public void updateScreenTimerItem(String time) {
        // Writes the new text into the row's bean and asks the adapter to redraw that row. It
        // needs setItems to have found a "standbyTime" row.
        screenTimerItem.getData().setValue(time);
        mAdapter.updateItemView(screenTimerItem);
    }

    public void updateScreensaverItem(String screen) {
        // Same as updateScreenTimerItem, but for the "screenSaver" row.
        screenSaverItem.getData().setValue(screen);
        mAdapter.updateItemView(screenSaverItem);
    }

    @Override
    public String moduleTag() {
        return "settings";
    }
}
