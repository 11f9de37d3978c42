/*
 * Shows a device's about information as a list and lets a long press copy a row's content.
 * initData sets the title and attaches an empty adapter. Rows arrive later through setItems, and a
 * presenter created through newPresenter receives this page. The long press handler copies only
 * non-empty content, then shows a toast.
 */
package com.qualerix.mobile.settings.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.qualerix.mobile.appbase.mvp.BasePresenter;
import com.qualerix.mobile.appbase.mvp.QualerixActivity;
import com.qualerix.mobile.appbase.recyclerview.adapter.BaseRVAdapter;
import com.qualerix.mobile.appbase.widget.TitleBar;
import com.qualerix.mobile.lib.base.util.ClipboardUtil;
import com.qualerix.mobile.lib.base.util.LogUtil;
import com.qualerix.mobile.settings.R;
import com.qualerix.mobile.settings.R2;
import com.qualerix.mobile.settings.adatper.item.SettingsCommonItem;
import com.qualerix.mobile.settings.bean.CommonItemBean;
import com.qualerix.mobile.settings.presenter.DeviceAboutPresenter;

import java.util.List;

public class DeviceAboutActivity extends QualerixActivity {

    @BindView(R2.id.setting_device_about_titlebar)
    TitleBar titleBar;

    @BindView(R2.id.setting_device_about_recycler)
    RecyclerView rv;

    /**
     * Created empty in initAdapter, and it stays empty until setItems receives a non-empty list.
     */
    private BaseRVAdapter<SettingsCommonItem> adapter;

    @Nullable
    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    public String getPageType() {
        return "settings";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.settings_activity_device_about;
    }

    /**
     * Passes this page to the presenter. The method is protected, so it can be overridden.
     */
    protected DeviceAboutPresenter newPresenter() {
        return new DeviceAboutPresenter(this);
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        initTitleBar();
        initAdapter();
    }

    @Override
    protected void initListeners() {
        adapter.setOnItemLongClickListener(new BaseRVAdapter.OnItemLongClickListener<SettingsCommonItem>() {
            @Override
            public boolean onItemLongClick(SettingsCommonItem baseItem, int position, int id) {
                if (baseItem == null) {
                    LogUtil.e("baseItem is null do nothing");
                    return false;
                }
                CommonItemBean commonItemBean = baseItem.getData();
                if (commonItemBean == null) {
                    LogUtil.e("DeviceAbout long click data is null do nothing");
                    return false;
                }
                String content = commonItemBean.getContent();
                // A row with null or empty content is not copied and returns false, like the other
                // early exits. Only a successful copy returns true.
                if (content == null || "".equals(content)) {
                    LogUtil.e("DeviceAbout long click content is null do nothing");
                    return false;
                }
                // 复制内容
                ClipboardUtil.copyText(commonItemBean.getContent());
                showToastCentered(R.string.settings_about_copy);
                return true;
            }
        });
    }

    /**
     * A null or empty list is logged and ignored, which leaves the current rows untouched. Only a
     * non-empty list is handed to the adapter.
     */
    public void setItems(List<SettingsCommonItem> list) {
        if (list == null || list.isEmpty()) {
            LogUtil.e("setAdapterData is empty ");
            return;
        }
        adapter.setItemList(list);
    }

    private void initAdapter() {
        adapter = new BaseRVAdapter<>();
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.setAdapter(adapter);
    }

    private void initTitleBar() {
        titleBar.setTitle(getString(R.string.settings_about_title));
    }

}
