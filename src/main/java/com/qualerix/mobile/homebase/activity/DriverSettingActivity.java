/*
 * Lists the device drivers delivered by DriverSettingPresenter; tapping one records a tracking
 * event and opens the driver add route with the driver's id and name. showDriverList and
 * showEmptyView post their work to the UI thread, so they can be called from any thread. Drivers
 * are loaded again on onRestart and on retry. The empty state's image and text are set once in
 * initData, and showEmptyView only switches between the list and that empty view.
 */
package com.qualerix.mobile.homebase.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.qualerix.mobile.appbase.mvp.BasePresenter;
import com.qualerix.mobile.appbase.mvp.QualerixActivity;
import com.qualerix.mobile.appbase.recyclerview.adapter.BaseRVAdapter;
import com.qualerix.mobile.appbase.recyclerview.item.RecyclerItem;
import com.qualerix.mobile.appbase.widget.TitleBar;
import com.qualerix.mobile.homebase.R;
import com.qualerix.mobile.homebase.R2;
import com.qualerix.mobile.homebase.adapter.empty.EmptyDriverItem;
import com.qualerix.mobile.homebase.adapter.item.DriverItem;
import com.qualerix.mobile.homebase.presenter.DriverSettingPresenter;
import com.qualerix.mobile.lib.base.util.CollectionUtils;
import com.qualerix.mobile.lib.base.util.LogUtil;
import com.qualerix.mobile.lib.entity.bean.homebase.DriverBean;
import com.qualerix.mobile.lib.xbase.track.EventTracker;

import java.util.ArrayList;
import java.util.List;

/**
 * home base 设备驱动设置
 */
public class DriverSettingActivity extends QualerixActivity {

    @BindView(R2.id.homebase_home_setting_rv)
    RecyclerView rv;
    @BindView(R2.id.homebase_title_bar)
    TitleBar titleBar;
    @BindView(R2.id.common_empty_view)
    View emptyView;
    @BindView(R2.id.common_empty_icon)
    ImageView imageView;
    @BindView(R2.id.common_empty_desc)
    TextView descView;

    /**
     * Holds either DriverItem rows or a single EmptyDriverItem, never both, since showDriverList
     * clears it before each fill.
     */
    private BaseRVAdapter<RecyclerItem> adapter = new BaseRVAdapter<>();

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    public String getPageType() {
        return "homebase";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.homebase_activity_home_setting;
    }

    protected DriverSettingPresenter newPresenter() {
        return new DriverSettingPresenter(this);
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        titleBar.setTitle(getString(R.string.homebase_driver_setting_title));
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.setAdapter(adapter);
        showLoading();
        // The empty view's content is fixed here; later calls change only its visibility.
        imageView.setImageDrawable(getResDrawable(R.drawable.homebase_driver_empty));
        descView.setText(R.string.homebase_driver_empty_tips);
    }

    @Override
    protected void onRestart() {
        // Fetches the drivers again whenever the stopped activity comes back, for example after
        // returning from the driver add route.
        super.onRestart();
        ((DriverSettingPresenter) getPresenter()).loadDrivers();
    }

    @Override
    protected void initListeners() {
        adapter.setOnItemClickListener(new BaseRVAdapter.OnItemClickListener<RecyclerItem>() {

            @Override
            public void onItemClick(RecyclerItem item, int viewType, int position) {
                // Rows that are not DriverItem, such as EmptyDriverItem, and rows with null data
                // are only logged.
                if (item != null && item instanceof DriverItem && item.getData() != null) {
                    DriverBean driver = ((DriverItem) item).getData();
                    // The zero-based adapter position is sent as text along with the driver's
                    // name.
                    EventTracker.trackDriverItemClick(getUriSite(), String.valueOf(position), driver.getName());
                    // 跳转设备驱动包添加页面
                    startRouter("qualerix://homebase/driver/add")
                            .putQueryParam("driverId", driver.getId())
                            .withString("title", driver.getName()).start();
                } else {
                    LogUtil.error("The data is empty,so do nothing.");
                }
            }
        });
        setRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((DriverSettingPresenter) getPresenter()).loadDrivers();
            }
        });
    }

    @Override
    protected boolean isDarkTheme() {
        return false;
    }

    public void showDriverList(final List<DriverBean> driverList) {
        // The adapter is changed inside runOnUiThread, which runs at once when already on the UI
        // thread and posts otherwise.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (CollectionUtils.isEmpty(driverList)) {
                    // An empty or null list adds one EmptyDriverItem. Both branches
                    // clear existing items first.
                    adapter.clearItems();
                    adapter.addItem(new EmptyDriverItem());
                } else {
                    List<RecyclerItem> items = new ArrayList<>();
                    for (int i = 0; i < driverList.size(); i++) {
                        DriverItem item = new DriverItem(driverList.get(i));
                        // Every row except the last shows a divider; with 3 drivers, rows 0 and 1
                        // show it and row 2 does not.
                        item.setDividerVisible(i != driverList.size() - 1);
                        items.add(item);
                    }
                    LogUtil.info("set driver items");
                    // Clearing before adding replaces the list, so repeated loads from onRestart
                    // do not duplicate rows.
                    adapter.clearItems();
                    adapter.addItems(items);
                }
            }
        });
    }

    public void showEmptyView(final boolean isShow) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Exactly one of the list and the empty view is visible: true shows the empty
                // view, false shows the list.
                rv.setVisibility(isShow ? View.GONE : View.VISIBLE);
                emptyView.setVisibility(isShow ? View.VISIBLE : View.GONE);
            }
        });
    }

}
