/*
 * Alarm list screen: a RecyclerView whose BaseRVAdapter holds alarm items, a footer tip and an
 * empty-state item under section key 10, and a theme row under key 11. An AlarmPresenter drives it
 * through public methods such as setAlarmData, addFootTips, showEmptyView, addThemeView and
 * clearAllItems, and it reloads through loadData when the reload listener fires. Tapping an alarm
 * opens the edit page with that alarm attached, a swipe delete hands the alarm and its swipe
 * layout to the presenter, and the bottom bar opens the add page. Each of these actions is also
 * reported to MediaStatReporter.
 */
package com.qualerix.mobile.app.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Pair;
import android.view.View;

import butterknife.BindView;

import com.qualerix.mobile.R;
import com.qualerix.mobile.app.presenter.AlarmPresenter;
import com.qualerix.mobile.app.adapter.data.AlarmEmptyData;
import com.qualerix.mobile.app.adapter.item.AlarmItem;
import com.qualerix.mobile.app.adapter.item.AlarmListEmptyItem;
import com.qualerix.mobile.app.adapter.item.AlarmSingleCommon;
import com.qualerix.mobile.app.adapter.item.CommonTipsItem;
import com.qualerix.mobile.appbase.mvp.ActivityPresenter;
import com.qualerix.mobile.appbase.mvp.BaseActivity;
import com.qualerix.mobile.appbase.recyclerview.adapter.BaseRVAdapter;
import com.qualerix.mobile.appbase.recyclerview.item.RecyclerItem;
import com.qualerix.mobile.appbase.widget.BottomBar;
import com.qualerix.mobile.appbase.widget.SwipeMenuLayout;
import com.qualerix.mobile.appbase.widget.SwitchDeviceView;
import com.qualerix.mobile.appbase.widget.TitleBar;
import com.qualerix.mobile.lib.base.util.CollectionUtils;
import com.qualerix.mobile.lib.base.util.Logger;
import com.qualerix.mobile.lib.xbase.app.bean.AlarmContentBean;
import com.qualerix.mobile.lib.xbase.stat.MediaStatReporter;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:闹钟列表页
 *
 */

public class AlarmActivity extends BaseActivity {

    @BindView(R.id.app_alarm_titleBar)
    TitleBar titleBar;
    @BindView(R.id.app_alarm_rv)
    RecyclerView rv;
    @BindView(R.id.app_alarm_bottomBar)
    BottomBar bottomBar;

    /**
     * These fields remember what is in the adapter so it can be removed later; tipsItem also
     * guards against adding the footer twice.
     */
    private AlarmListEmptyItem emptyItem;
    private BaseRVAdapter<RecyclerItem> adapter;
    private CommonTipsItem tipsItem;
    private AlarmSingleCommon themeItem;
    /**
     * Theme index from the last addThemeView call, read when the theme row is clicked.
     */
    private int themeType;

    @Override
    protected ActivityPresenter createPresenter() {
        return buildPresenter();
    }

    @Override
    public String getModuleName() {
        return "app";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.app_activity_alarm_common;
    }

    @Override
    protected boolean isDarkStyle() {
        return true;
    }

    protected AlarmPresenter buildPresenter() {
        return new AlarmPresenter(this);
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        initTitleBar();
        initRecyclerView();
        initBottomBar();
    }

    /**
     * init RecyclerView and add adapter
     */
    private void initRecyclerView() {
        LinearLayoutManager layoutManger = new LinearLayoutManager(this);
        rv.setLayoutManager(layoutManger);
        // setAlarmData and addFootTips return early while this adapter is still null.
        adapter = new BaseRVAdapter<>();
        rv.setAdapter(adapter);
    }

    /**
     * init TitleBar
     */
    private void initTitleBar() {
        titleBar.setTitle(getString(R.string.app_alarm_title));
        SwitchDeviceView deviceView = new SwitchDeviceView(this);
        deviceView.setStyle(isDarkStyle());
        deviceView.setSite(2);
        titleBar.setRightView(deviceView);
    }

    /**
     * init the Activity bottom bar
     */
    private void initBottomBar() {
        bottomBar.setVisibility(View.VISIBLE);
        // The label is the add icon glyph, then two spaces, then the add-alarm text.
        String addIcon = new StringBuilder(getString(R.string.icon_add)).append("  ").append(getString(R.string.app_alarm_add_alarm)).toString();
        bottomBar.setCenterIcon(addIcon);
    }

    /**
     * add listener logic
     */
    @Override
    protected void bindListeners() {
        bottomBar.setCenterIconOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                buildRouter("qualerix://app/alarm/add").start();
                MediaStatReporter.reportAlarmAdd(getPageUri());
            }
        });

        // Reload asks the presenter to fetch the alarm list again.
        setOnReloadClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((AlarmPresenter) getPresenter()).loadData();
            }
        });
    }

    /**
     * 如果有闹钟数据，push闹钟item
     */
    public void setAlarmData(List<AlarmContentBean> listData) {

        // A null or empty list only logs and returns, leaving whatever items the adapter already
        // shows.
        if (adapter == null || CollectionUtils.isEmpty(listData)) {
            Logger.error("setData rvAdapter is null or cells is empty return");
            return;
        }
        List<RecyclerItem> alarmCells = new ArrayList<>();

        for (AlarmContentBean alarm : listData) {
            AlarmItem alermItem = new AlarmItem(alarm);
            // Every alarm item shares the single itemListener field, which is set at construction
            // and so is already non-null here.
            alermItem.setActionListener(itemListener);
            alarmCells.add(alermItem);
        }

        adapter.clearItems();
        // All alarm items are added in one call under section key 10, the key also used by the
        // tips and empty items.
        adapter.addItems(10, alarmCells);
    }


    /**
     * 只是从adapter中移除各个item对象
     */
    public void clearAllItems() {
        Logger.info("clearAllItem is called ");
        adapter.clearAllItems();

        // The tips item is also removed from section 10 by itself, and the field is reset so
        // addFootTips can add a new one later.
        if (tipsItem != null) {
            adapter.removeItem(10, tipsItem);
            tipsItem = null;
        }

        // The theme and empty fields are only forgotten here; they are not removed from the
        // adapter one by one.
        themeItem = null;

        emptyItem = null;
    }

    /**
     * 显示无数据的View
     */
    public void showEmptyView() {

        Logger.info("showEmptyView is called ");
        // Dropping the footer tip first means the empty list shows the empty-state item without
        // the tip.
        if (tipsItem != null) {
            adapter.removeItem(10, tipsItem);
            tipsItem = null;
        }

        AlarmEmptyData data = new AlarmEmptyData(R.drawable.alarm_empty, getString(R.string.app_alarm_empty_top_tip), getString(R.string.app_alarm_empty_bottom_tip));
        emptyItem = new AlarmListEmptyItem(data);
        adapter.addItem(10, emptyItem);
    }

    /**
     * 在闹钟列表的下面添加一个Tips。
     */
    public void addFootTips() {

        Logger.info("addFootTips is called");
        if (adapter == null) {
            Logger.error("rvAdapter is null ");
            return;
        }
        // Only one footer tip is kept: a second call while tipsItem is set just warns and returns.
        if (tipsItem != null) {
            Logger.warn("tipsFootItem has init ");
            return;
        }
        tipsItem = new CommonTipsItem(getString(R.string.app_alarm_bottom_tip));
        adapter.addItem(10, tipsItem);
    }

    public void addThemeView(int nThemeIndex, String strThemeName) {
        // Stored in a field so the click listener below reads the latest index when tapped, not
        // the index at the time it was created.
        this.themeType = nThemeIndex;
        Logger.info("addThemeView themeName=" + strThemeName + " themeType=" + nThemeIndex);

        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Logger.info("theme item on click ..");
                buildRouter("qualerix://app/alarm/theme")
                        .putInt("themeIndex", AlarmActivity.this.themeType).start();
                MediaStatReporter.reportAlarmTheme(getPageUri());
            }
        };

        themeItem = new AlarmSingleCommon(new Pair<String, String>(getString(R.string.app_alarm_theme), strThemeName));
        themeItem.setClickListener(clickListener);
        // The theme row uses section key 11, apart from the alarm list in section 10.
        adapter.addItem(11, themeItem);
    }

    public void hideBottomBar() {
        if (bottomBar != null) {
            bottomBar.setVisibility(View.GONE);
        }
    }

    public void showBottomBar() {
        if (bottomBar != null) {
            bottomBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 用来监听AlarmItem上的事件的回调接口
     */
    AlarmItem.AlarmItemListener itemListener = new AlarmItem.AlarmItemListener() {
        // Delete acts only when the tapped position holds an item of view type 1, the type this
        // listener treats as an AlarmItem; otherwise the swipe menu is closed and nothing is
        // deleted.
        @Override
        public void onDeleteClick(int sectionItemPosition, SwipeMenuLayout layout) {

            Logger.debug("onDeleteClick sectionItemPosition=" + sectionItemPosition);
            RecyclerItem itemView = adapter.getItem(sectionItemPosition);
            if (null == itemView || 1 != itemView.getViewType()) {
                Logger.error("itemView is null or type is not AlarmItem");
                layout.smoothClose();
                return;
            }

            // The swipe layout is passed along with the alarm instead of being closed here.
            AlarmContentBean alarm = ((AlarmItem) itemView).getData();
            ((AlarmPresenter) getPresenter()).deleteAlarm(alarm, layout);
            MediaStatReporter.reportAlarmDelete(getPageUri());
        }

        @Override
        public void onContentClick(int sectionItemPosition) {
            Logger.debug("alarm item is click");
            RecyclerItem itemView = adapter.getItem(sectionItemPosition);
            // Only view type 1 items open the edit page, carrying their AlarmContentBean as the
            // alarmContent extra that AlarmEditOrAddActivity reads.
            if (null != itemView && itemView.getViewType() == 1) {
                buildRouter("qualerix://app/alarm/edit")
                        .putParcelable("alarmContent", ((AlarmItem) itemView).getData())
                        .start();
                MediaStatReporter.reportAlarmItemClick(getPageUri(), String.valueOf(sectionItemPosition));
            } else {
                Logger.error("itemView is null or type is not AlarmItem");
            }
        }
    };
}
