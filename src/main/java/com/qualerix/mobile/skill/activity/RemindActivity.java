/*
 * Shows the list of timed reminders and lets a swipe menu delete one. The title bar carries a
 * device switcher. The presenter drives the list through showRemindList, clearAllItem,
 * showEmptyView and showFootTips, and it reloads when retry is tapped. emptyItem and tipsItem
 * track the special empty-state and footer rows, so they can be dropped when the list is cleared
 * and the footer is not added twice.
 */
package com.qualerix.mobile.skill.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.qualerix.mobile.appbase.mvp.QualerixActivity;
import com.qualerix.mobile.appbase.recyclerview.adapter.BaseRVAdapter;
import com.qualerix.mobile.appbase.recyclerview.item.RecyclerItem;
import com.qualerix.mobile.appbase.widget.SwipeMenuLayout;
import com.qualerix.mobile.appbase.widget.SwitchDeviceView;
import com.qualerix.mobile.appbase.widget.TitleBar;
import com.qualerix.mobile.lib.base.util.CollectionUtils;
import com.qualerix.mobile.lib.base.util.LogUtil;
import com.qualerix.mobile.lib.entity.bean.skill.AlarmContentBean;
import com.qualerix.mobile.lib.xbase.tracker.EventTracker;
import com.qualerix.mobile.skill.R;
import com.qualerix.mobile.skill.presenter.RemindPresenter;
import com.qualerix.mobile.skill.adapter.bean.AlarmEmptyInfo;
import com.qualerix.mobile.skill.adapter.item.AlarmListEmptyItem;
import com.qualerix.mobile.skill.adapter.item.CommonTipsItem;
import com.qualerix.mobile.skill.adapter.item.RemindItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Desc: 定时提醒
 */
public class RemindActivity extends QualerixActivity<RemindPresenter> {

    @BindView(R.id.skill_remind_titleBar)
    TitleBar titleBar;
    @BindView(R.id.skill_remind_rv)
    RecyclerView rv;

    /**
     * Holds reminder rows, the empty-state row and the footer row in one list, hence the
     * RecyclerItem element type.
     */
    BaseRVAdapter<RecyclerItem> adapter; // 定时提醒列表适配器
    private AlarmListEmptyItem emptyItem;
    private CommonTipsItem tipsItem;

    // 定时提醒的删除事件
    RemindItem.DeleteListener deleteListener = new RemindItem.DeleteListener() {

        @Override
        public void onDeleteClick(int position, SwipeMenuLayout layout) {
            LogUtil.debug("onDeleteClick sectionItemPosition=" + position);
            // The position is looked up in the adapter again at click time. If nothing is there or
            // the row is not a reminder, the swipe menu is just closed. Otherwise the reminder and
            // its swipe layout are passed to the presenter.
            RecyclerItem itemView = adapter.getItem(position);
            // 2 is the remind item view type
            if (null == itemView || !(2 == itemView.getViewType())) {
                LogUtil.error("itemView is null or type is not remind");
                layout.close();
            } else {
                AlarmContentBean remind = ((RemindItem) itemView).getData();
                getPresenter().deleteRemind(remind, layout);
                EventTracker.trackRemindDelete(getUriSite());
            }
        }
    };

    @Override
    protected RemindPresenter createPresenter() {
        return new RemindPresenter(this);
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
        initTitleBar();
        setupRecyclerView();
    }

    @Override
    protected void initListeners() {
        setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry asks the presenter to load the reminders again.
                getPresenter().loadReminds();
            }
        });
    }

    private void initTitleBar() {
        titleBar.setTitle(getString(R.string.skill_remind_title));
        // The switcher takes the same dark style the page reports through isDarkTheme, so the two
        // stay in step if that override changes.
        SwitchDeviceView switchDeviceView = new SwitchDeviceView(this);
        boolean isDark = isDarkTheme();
        switchDeviceView.setStyle(isDark);
        switchDeviceView.setSite(2);
        titleBar.setRightView(switchDeviceView);
    }

    /**
     * 设置提醒列表展示
     *
     * @param list 数据列表
     */
    public void showRemindList(List<AlarmContentBean> list) {
        LogUtil.info("setRemindData is called ");
        // A null or empty list only logs. It does not clear old rows or show the empty state; that
        // comes only from showEmptyView.
        if (CollectionUtils.isEmpty(list)) {
            LogUtil.error("itemList is null ");
        } else {
            List<RecyclerItem> recyclerItemList = new ArrayList<>();
            for (AlarmContentBean remind : list) {
                RemindItem item = new RemindItem(remind);
                // Every row shares the one deleteListener, which finds its row by adapter position
                // when the delete is tapped.
                item.setListener(deleteListener);
                recyclerItemList.add(item);
            }

            adapter.addItemList(recyclerItemList);
        }
    }

    /**
     * 清理所有提醒列表
     */
    public void clearAllItem() {
        LogUtil.info("clearAllItem is called ");
        if (null == adapter) {
            LogUtil.error("rvAdapter is null ");
        } else {
            // Both special-row references are reset after clearing, so a later showFootTips builds
            // a fresh footer instead of treating the old one as still present.
            adapter.clearAllItems();

            emptyItem = null;
            if (null != tipsItem) {
                adapter.updateItem(tipsItem);
                tipsItem = null;
            }
        }
    }

    /**
     * 展示空列表
     */
    public void showEmptyView() {
        LogUtil.info("showEmptyView is called ");
        if (null == adapter) {
            LogUtil.error("rvAdapter is null ");
        } else {
            // Replaces all rows with a single empty-state row built from the reminder icon and two
            // tip strings. The footer reference is dropped the same way as in clearAllItem.
            adapter.clearAllItems();
            if (null != tipsItem) {
                adapter.updateItem(tipsItem);
                tipsItem = null;
            }

            AlarmEmptyInfo emptyInfo = new AlarmEmptyInfo(
                    R.drawable.remind_empty,
                    getString(R.string.skill_remind_empty_top_tip),
                    getString(R.string.skill_remind_empty_bottom_tip)
            );

            emptyItem = new AlarmListEmptyItem(emptyInfo);
            adapter.addItem(emptyItem);
        }
    }

    /**
     * 添加底部tips提示语
     */
    public void showFootTips() {
        LogUtil.info("addFootTips is called ");
        if (null == adapter) {
            LogUtil.error("rvAdapter is null ");
        } else {
            // tipsItem doubles as the guard: a second call before the list is cleared only logs,
            // so the footer is added once.
            if (null != tipsItem) {
                LogUtil.warn("tipsFootItem has init ");
            } else {
                tipsItem = new CommonTipsItem(getString(R.string.skill_remind__bottom_tip));
                adapter.addItem(tipsItem);
            }
        }
    }

    private void setupRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rv.setLayoutManager(layoutManager);
        adapter = new BaseRVAdapter<>();
        rv.setAdapter(adapter);
    }

}
