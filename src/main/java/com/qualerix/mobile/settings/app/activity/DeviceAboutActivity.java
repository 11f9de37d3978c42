/*
 * Shows a device's "about" details as a vertical list and copies a row's value when that row is
 * long-pressed. initVariables sets the title and creates the adapter, and initListeners registers
 * the long-press handler on that adapter, so it must run afterwards. Rows reach the list only
 * through setAdapterData.
 */
package com.qualerix.mobile.settings.app.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.qualerix.mobile.appbase.widget.recyclerview.adapter.BaseRVAdapter;
import com.qualerix.mobile.core.device.model.DeviceSettingBean;
import com.qualerix.mobile.lib.base.util.CopyUtils;
import com.qualerix.mobile.lib.base.util.Logger;
import com.qualerix.mobile.settings.app.R;
import com.qualerix.mobile.settings.app.R2;
import com.qualerix.mobile.settings.app.adatper.item.SettingsCommonItem;
import com.qualerix.mobile.settings.app.presenter.DeviceAboutPresenter;
import com.qualerix.mobile.viewcomponent.bar.TitleBar;
import com.qualerix.mobile.viewcomponent.mvp.QualerixActivity;

import java.util.List;

/**
 * 关于设备Activity
 */
public class DeviceAboutActivity extends QualerixActivity<DeviceAboutPresenter> {

    @BindView(R2.id.settings_about_titleBar)
    TitleBar titleBar;
    @BindView(R2.id.settings_about_rv)
    RecyclerView rv;

    /**
     * Created in initAdapter. initListeners dereferences it without a null check, so initAdapter
     * must already have run.
     */
    private BaseRVAdapter<SettingsCommonItem> adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.settings_activity_device_about;
    }

    @Override
    protected DeviceAboutPresenter initPresenter() {
        return new DeviceAboutPresenter(this);
    }

    @Override
    protected void initVariables(@Nullable Bundle savedInstanceState) {
        initTitleBar();
        initAdapter();
    }

    @Override
    protected void initListeners() {
        // Each guard logs and returns false when there is nothing to copy. True is returned only
        // after CopyUtils.copyInfo has been called and the long copy toast shown.
        adapter.setOnItemViewLongClickListener((baseItem, position, viewType) -> {
            if (null == baseItem) {
                Logger.e("baseItem is null do nothing");
                return false;
            }

            DeviceSettingBean data = baseItem.getData();
            if (null == data) {
                Logger.e("DeviceAbout long click data is null do nothing");
                return false;
            }

            String content = data.getValue();
            // A row whose value is null or "" is skipped, so nothing is copied and no toast
            // appears.
            if (null == content || "".equals(content)) {
                Logger.e("DeviceAbout long click content is null do nothing");
                return false;
            }

            CopyUtils.copyInfo(data.getValue());
            showToastLong(R.string.common_txt_copy);
            return true;
        });
    }

    /**
     * Replaces the rows. A null or empty list is logged and ignored, so the rows already shown
     * stay on screen.
     */
    public void setAdapterData(List<SettingsCommonItem> datas) {
        if (null == datas || datas.isEmpty()) {
            Logger.e("setAdapterData is empty ");
            return;
        }
        adapter.setItemViewList(datas);
    }

    private void initAdapter() {
        adapter = new BaseRVAdapter<>();
        // LinearLayoutManager with only a context lays items out vertically, one row per setting.
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.setAdapter(adapter);
    }

    private void initTitleBar() {
        titleBar.setTitle(getString(R.string.settings_about_title));
    }

    @Override
    public String moduleTag() {
        return "settings";
    }
}
