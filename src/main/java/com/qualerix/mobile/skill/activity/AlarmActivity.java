/*
 * Shows the alarm list in a RecyclerView backed by a sectioned BaseRVAdapter, with an
 * AlarmListPresenter built around this activity. Alarm rows, the empty-state row and the tips row
 * are all added to the REQUEST_ITEM_HEADER section, and the theme row goes to REQUEST_ITEM_FOOTER.
 * The public methods rebuild or trim those rows and show or hide the bottom bar. The bottom bar
 * opens the add page, the retry listener asks the presenter to load alarms again, tapping a row
 * opens the edit page, and swiping to delete passes the alarm to the presenter.
 */
package com.qualerix.mobile.skill.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Pair;
import android.view.View;

import butterknife.BindView;

import com.qualerix.mobile.appbase.mvp.BasePresenter;
import com.qualerix.mobile.appbase.mvp.QualerixActivity;
import com.qualerix.mobile.appbase.recyclerview.adapter.BaseRVAdapter;
import com.qualerix.mobile.appbase.recyclerview.item.RecyclerItem;
import com.qualerix.mobile.appbase.widget.BottomBar;
import com.qualerix.mobile.appbase.widget.SwipeMenuLayout;
import com.qualerix.mobile.appbase.widget.SwitchDeviceView;
import com.qualerix.mobile.appbase.widget.TitleBar;
import com.qualerix.mobile.lib.base.util.CollectionUtils;
import com.qualerix.mobile.lib.base.util.LogUtil;
import com.qualerix.mobile.lib.entity.bean.skill.AlarmContentBean;
import com.qualerix.mobile.lib.xbase.track.EventTracker;
import com.qualerix.mobile.skill.R;
import com.qualerix.mobile.skill.presenter.AlarmListPresenter;
import com.qualerix.mobile.skill.adapter.bean.AlarmEmptyInfo;
import com.qualerix.mobile.skill.adapter.item.AlarmItem;
import com.qualerix.mobile.skill.adapter.item.AlarmListEmptyItem;
import com.qualerix.mobile.skill.adapter.item.AlarmSingleCommon;
import com.qualerix.mobile.skill.adapter.item.CommonTipsItem;

import java.util.ArrayList;
import java.util.List;

public class AlarmActivity extends QualerixActivity {
    /**
     * Section keys for the adapter. Alarms, the empty row and the tips row use the header key, and
     * only the theme row uses the footer key.
     */
    private static final int REQUEST_ITEM_HEADER = 10;
    private static final int REQUEST_ITEM_FOOTER = 11;
    @BindView(2131624223)
    TitleBar titleBar;
    @BindView(2131624224)
    RecyclerView rv;
    @BindView(2131624225)
    BottomBar bottomBar;
    private BaseRVAdapter<RecyclerItem> adapter;
    /**
     * Stored so that the theme row's click handler sends whatever value the most recent
     * addThemeView call passed in.
     */
    private int themeType;
    /**
     * These hold the rows that were added individually, so that later calls can remove or skip
     * them. clearAllItem resets all three to null.
     */
    private AlarmListEmptyItem emptyItem;
    private AlarmSingleCommon themeItem;
    private CommonTipsItem tipsItem;

    @Override
    protected BasePresenter createPresenter() {
        // buildPresenter returns the concrete AlarmListPresenter type. The casts of getPresenter()
        // in the listeners depend on the presenter being that type.
        return buildPresenter();
    }

    protected AlarmListPresenter buildPresenter() {
        return new AlarmListPresenter(this);
    }

    @Override
    public String getPageType() {
        return "app";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.skill_activity_alarm_common;
    }

    @Override
    protected boolean isDarkTheme() {
        return true;
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        // initRecyclerView creates the adapter, and showAlarms, addFootTips and the click listener
        // all use it afterward.
        initTitleBar();
        initRecyclerView();
        initBottomBar();
    }

    private void initRecyclerView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        rv.setLayoutManager(linearLayoutManager);
        adapter = new BaseRVAdapter<>();
        rv.setAdapter(adapter);
    }


    private void initTitleBar() {
        titleBar.setTitle(getString(R.string.skill_alarm_title));
        SwitchDeviceView switchDeviceView = new SwitchDeviceView(this);
        switchDeviceView.setStyle(isDarkTheme());
        switchDeviceView.setSite(2);
        titleBar.setRightView(switchDeviceView);
    }

    private void initBottomBar() {
        bottomBar.setVisibility(View.VISIBLE);
        // The label is the add icon string, then two spaces, then the text.
        String addIcon = new StringBuilder(getString(R.string.icon_add)).append("  ").append(getString(R.string.skill_alarm_add_alarm)).toString();
        bottomBar.setCenterIcon(addIcon);
    }

    @Override
    protected void initListeners() {
        bottomBar.setCenterIconOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startRouter("qualerix://skill/alarm/add").start();
                EventTracker.trackAlarmAddClick(getUriSite());
            }
        });

        // The retry listener triggers another load through the presenter, which has to be an
        // AlarmListPresenter for this cast to succeed.
        setRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((AlarmListPresenter) getPresenter()).loadAlarms();
            }
        });
    }


    /**
     * Returns early with a log when there is no adapter or the list is null or empty, so the rows
     * already shown stay as they are. Otherwise it wraps each bean in an AlarmItem that shares
     * itemClickListener, clears every section and puts the new rows in the header section.
     * Example: three beans become exactly three AlarmItem rows.
     */
    public void showAlarms(List<AlarmContentBean> alarms) {
        if (null == adapter || CollectionUtils.isEmpty(alarms)) {
            LogUtil.error("setData rvAdapter is null or cells is empty return");
            return;
        }
        List<RecyclerItem> items = new ArrayList<>();
        for (AlarmContentBean bean : alarms) {
            AlarmItem alarmItem = new AlarmItem(bean);
            alarmItem.setListener(itemClickListener);
            items.add(alarmItem);
        }
        // Clearing the sections before adding stops a reload from adding a second copy of the same
        // alarms.
        adapter.removeAllSectionItems();
        adapter.addSectionItems(REQUEST_ITEM_HEADER, items);
    }

    public void clearAllItem() {
        LogUtil.info("clearAllItem is called ");
        // The tips row is also removed from its section explicitly, and tipsItem is set back to
        // null so that addFootTips can add it again later.
        adapter.clearAllItems();
        if (null != tipsItem) {
            adapter.removeSectionItem(REQUEST_ITEM_HEADER, tipsItem);
            tipsItem = null;
        }

        themeItem = null;
        emptyItem = null;
    }

    public void showEmptyView() {
        LogUtil.info("showEmptyView is called ");
        // Removes any tips row before adding the empty row. Each call to this method adds a new
        // empty row.
        if (null != tipsItem) {
            adapter.removeSectionItem(REQUEST_ITEM_HEADER, tipsItem);
            tipsItem = null;
        }

        AlarmEmptyInfo alarmEmptyInfo = new AlarmEmptyInfo(R.drawable.alarm_empty,
                getString(R.string.skill_alarm_empty_top_tip),
                getString(R.string.skill_alarm_empty_bottom_tip));
        emptyItem = new AlarmListEmptyItem(alarmEmptyInfo);
        adapter.addSectionItem(REQUEST_ITEM_HEADER, emptyItem);
    }

    public void addFootTips() {
        LogUtil.info("addFootTips is called");
        // A null adapter means initRecyclerView has not run yet.
        if (null == adapter) {
            LogUtil.error("rvAdapter is null ");
            return;
        }

        // Keeps at most one tips row. The field is cleared only in clearAllItem and
        // showEmptyView.
        if (null != tipsItem) {
            LogUtil.warn("tipsFootItem has init ");
            return;
        }
        tipsItem = new CommonTipsItem(getString(R.string.skill_alarm_bottom_tip));
        adapter.addSectionItem(REQUEST_ITEM_HEADER, tipsItem);
    }


    /**
     * Each call creates a new theme row and adds it to the footer section. The click handler reads
     * this.themeType only when it fires, so it uses the value from the latest call.
     */
    public void addThemeView(int themeType, String theme) {
        this.themeType = themeType;
        LogUtil.info("addThemeView themeName=" + theme + " themeType=" + themeType);
        // The Pair holds the row title (the theme label) and the current theme name.
        themeItem = new AlarmSingleCommon(new Pair<>(getString(R.string.skill_alarm_theme), theme));
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtil.info("theme item on click ..");
                startRouter("qualerix://skill/alarm/theme").putExtra("themeIndex", AlarmActivity.this.themeType).start();
                EventTracker.trackAlarmThemeClick(getUriSite());
            }
        };
        themeItem.setClickListener(listener);
        adapter.addSectionItem(REQUEST_ITEM_FOOTER, themeItem);
    }

    /**
     * Shared by every alarm row. Positions are section item positions, which are looked up in the
     * adapter. Checking for view type 1 guards the cast to AlarmItem.
     */
    AlarmItem.AlarmListener itemClickListener = new AlarmItem.AlarmListener() {
        @Override
        public void onDeleteClick(int sectionItemPosition, SwipeMenuLayout swipeMenuLayout) {
            LogUtil.debug("onDeleteClick sectionItemPosition=" + sectionItemPosition);
            RecyclerItem itemView = adapter.getItem(sectionItemPosition);

            if (null == itemView || itemView.getViewType() != 1) {
                LogUtil.error("itemView is null or type is not AlarmItem");
                // When the row cannot be resolved, the swipe menu is closed so it does not stay
                // open with nothing deleted. On the valid branch, the presenter receives the menu
                // instead.
                swipeMenuLayout.closeMenu();
            } else {
                AlarmContentBean alarmContentBean = ((AlarmItem) itemView).getBean();
                ((AlarmListPresenter) getPresenter()).deleteAlarm(alarmContentBean, swipeMenuLayout);
                EventTracker.trackAlarmDelete(getUriSite());
            }
        }

        @Override
        public void onContentClick(int sectionItemPosition) {
            LogUtil.debug("alarm item is click");
            RecyclerItem itemView = adapter.getItem(sectionItemPosition);

            if (null == itemView || itemView.getViewType() != 1) {
                LogUtil.error("itemView is null or type is not AlarmItem");
            } else {
                AlarmContentBean alarmContentBean = ((AlarmItem) itemView).getBean();
                startRouter("qualerix://skill/alarm/edit").putExtra("alarmContent", alarmContentBean).start();
                // The clicked position is sent to tracking as a string.
                EventTracker.trackAlarmItemClick(getUriSite(), String.valueOf(sectionItemPosition));
            }
        }
    };

    /**
     * The null checks let these calls happen before the views are bound.
     */
    public void hideBottomBar() {
        if (null != bottomBar) {
            bottomBar.setVisibility(View.GONE);
        }
    }

    public void showBottomBar() {
        if (null != bottomBar) {
            bottomBar.setVisibility(View.VISIBLE);
        }
    }
}
