/*
 * Shows the settings home: a list of section items with spacer rows above and below, plus a
 * title-bar icon button that opens account settings. The list items are added from outside this
 * class through getAdapter. A click on a row of view type 1 is debounced, tracked and then routed
 * to the page that matches the item's type string. initData must run before initListeners, because
 * the listeners attach to the adapter that initData creates.
 */
package com.qualerix.mobile.settings.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindArray;
import butterknife.BindView;

import com.qualerix.mobile.appbase.mvp.BasePresenter;
import com.qualerix.mobile.appbase.mvp.QualerixActivity;
import com.qualerix.mobile.appbase.recyclerview.adapter.BaseRVAdapter;
import com.qualerix.mobile.appbase.recyclerview.item.RecyclerItem;
import com.qualerix.mobile.appbase.util.ClickUtil;
import com.qualerix.mobile.appbase.widget.CommonSpaceFootItem;
import com.qualerix.mobile.appbase.widget.CommonSpaceHeadItem;
import com.qualerix.mobile.appbase.widget.TitleBar;
import com.qualerix.mobile.lib.base.util.DensityUtils;
import com.qualerix.mobile.lib.base.util.LogUtil;
import com.qualerix.mobile.lib.xbase.track.EventTracker;
import com.qualerix.mobile.settings.R;
import com.qualerix.mobile.settings.R2;
import com.qualerix.mobile.settings.adatper.item.SettingsIndexItem;
import com.qualerix.mobile.settings.presenter.SettingsIndexPresenter;

/**
 * 设置首页
 */
public class SettingsIndexActivity extends QualerixActivity {
    @BindView(R2.id.settings_main_titleBar)
    TitleBar titleBar;
    @BindView(R2.id.settings_main_recyclerview)
    RecyclerView recyclerView;
    @BindView(R2.id.settings_main_app_version)
    TextView appVersionView;
    /**
     * Filled from a string-array resource when the views are bound.
     */
    @BindArray(R2.array.settings_main_section_app_name)
    String[] appNameArray;
    private BaseRVAdapter adapter;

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
        return R.layout.settings_activity_index;
    }

    protected SettingsIndexPresenter newPresenter() {
        return new SettingsIndexPresenter(this);
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        titleBar.setTitle(getString(R.string.settings_title));

        // The right slot shows an icon string instead of a label, styled with its own color and
        // size.
        titleBar.setRightText(R.string.icon_account);
        titleBar.setRightTextColor(R.color.settings_icon_account);
        titleBar.setRightTextSize(17);
        // 初始化adapter
        initRecyclerView();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void initListeners() {
        // 各模块点击回掉
        adapter.setOnItemClickListener(new BaseRVAdapter.OnItemClickListener<RecyclerItem>() {
            @Override
            public void onItemClick(RecyclerItem item, int position, int observe) {
                // Only rows of view type 1 are settings entries, and they are cast to
                // SettingsIndexItem; rows of any other view type are ignored.
                if (item.getViewType() == 1) {
                    onItemClicked((SettingsIndexItem) item);
                }
            }
        });
        // 右侧账户设置
        titleBar.setRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtil.info("go account settings from settings module");
                // Records the click with the current site before opening the account page.
                EventTracker.trackAccountClick(getUriSite());
                startRouter("qualerix://settings/account").start();
            }
        });
    }

    /**
     * Null until initData has run initRecyclerView.
     */
    public BaseRVAdapter<RecyclerItem> getAdapter() {
        return adapter;
    }

    private void onItemClicked(final SettingsIndexItem item) {
        if (!ClickUtil.isFastDoubleClick()) {
            final String itemType = item.getData().getType();
            if (TextUtils.isEmpty(itemType)) {
                LogUtil.debug("commonItemClicked itemType is null ignore");
                return;
            }
            EventTracker.trackItemClick(getUriSite(), item.getData().getTitle());
            LogUtil.info("selected settings type:", itemType);
            switch (itemType) {
                case "device_manage":
                    LogUtil.info("go device manage");
                    startRouter("qualerix://settings/device/manage").start();
                    break;
                case "device_update_system":
                    LogUtil.info("go system update");
                    startRouter("qualerix://settings/device/updateall").start();
                    break;
                case "homebase_room_settings":
                    LogUtil.info("go homebase settings from settings module");
                    EventTracker.trackRoomSettingsClick(getUriSite());
                    startRouter("qualerix://homebase/room_settings").start();
                    break;
                case "homebase_driver_settings":
                    LogUtil.info("go homebase settings from settings module");
                    EventTracker.trackDriverSettingsClick(getUriSite());
                    startRouter("qualerix://homebase/driver_settings").start();
                    break;
                case "help":
                    LogUtil.info("go to help");
                    startRouter("qualerix://help/index").start();
                    break;
                case "contact_us":
                    LogUtil.info("go to connect us");
                    startRouter("qualerix://settings/connectUs").start();
                    break;
                default:

                    break;
            }
        }

    }

    /**
     * 初始化列表RecyclerView
     */
    private void initRecyclerView() {
        // Raw adapter type, so items of any RecyclerItem kind can be added, including the spacer
        // head and foot items.
        adapter = new BaseRVAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // After attaching the adapter, adds a 30dp spacer header and a 50dp spacer footer, each
        // converted to pixels for the screen density.
        recyclerView.setAdapter(adapter);
        // 添加headerView
        adapter.addHeadView(1,
                new CommonSpaceHeadItem("", DensityUtils.dpToPx(30.0F)));
        // 添加footView
        adapter.addFootView(1,
                new CommonSpaceFootItem("", DensityUtils.dpToPx(50.0F)));
    }

}
