/*
 * Shows the current device's reminders in a list with swipe-to-delete, an empty-state placeholder
 * and a footer tip, and sends delete taps to RemindPresenter. The presenter decides what is shown
 * by calling setRemindData, clearAllItem, showEmptyView and addFootTips. emptyItem and
 * tipsFootItem track what was added, so it can be removed later and the footer is never added
 * twice. The title bar carries a device switcher, which onResume removes when at most one device
 * is cached.
 */
package com.qualerix.mobile.skill.app.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.qualerix.mobile.appbase.widget.SwipeMenuLayout;
import com.qualerix.mobile.appbase.widget.recyclerview.adapter.BaseRVAdapter;
import com.qualerix.mobile.appbase.widget.recyclerview.item.BaseItem;
import com.qualerix.mobile.appbase.widget.switchview.SwitchSmallDeviceView;
import com.qualerix.mobile.core.channel.model.AlarmContentBean;
import com.qualerix.mobile.core.device.RKDeviceCenter;
import com.qualerix.mobile.core.device.RKDeviceCenterExt;
import com.qualerix.mobile.lib.base.util.CollectionUtils;
import com.qualerix.mobile.lib.base.util.Logger;
import com.qualerix.mobile.lib.xbase.ut.RKUTCenter;
import com.qualerix.mobile.skill.app.R;
import com.qualerix.mobile.skill.app.R2;
import com.qualerix.mobile.skill.app.adapter.AppConstants;
import com.qualerix.mobile.skill.app.adapter.bean.SkillEmptyBean;
import com.qualerix.mobile.skill.app.adapter.item.AlarmListEmptyItem;
import com.qualerix.mobile.skill.app.adapter.item.CommonTipsItem;
import com.qualerix.mobile.skill.app.adapter.item.RemindItem;
import com.qualerix.mobile.skill.app.presenter.RemindPresenter;
import com.qualerix.mobile.viewcomponent.bar.TitleBar;
import com.qualerix.mobile.viewcomponent.mvp.QualerixActivity;

import java.util.ArrayList;
import java.util.List;

public class RemindActivity extends QualerixActivity<RemindPresenter> {

    @BindView(R2.id.skill_alarm_titleBar)
    TitleBar titleBar;
    @BindView(R2.id.skill_alarm_rv)
    RecyclerView rv;

    /**
     * Empty-state item currently shown, or null when the list holds reminders or has been cleared.
     */
    private AlarmListEmptyItem emptyItem;

    /**
     * Footer tip; non-null means a footer is attached, which stops addFootTips from adding a
     * second one.
     */
    private CommonTipsItem tipsFootItem;

    /**
     * Package-private, so deleteListener and the presenter-driven methods can share one adapter.
     */
    BaseRVAdapter<BaseItem> rvAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.skill_activity_alarm_common;
    }

    @Override
    protected RemindPresenter initPresenter() {
        return new RemindPresenter(this);
    }

    @Override
    protected void initVariables(@Nullable Bundle savedInstanceState) {
        initTitleBar();
        initAdapter();
    }

    @Override
    protected void initListeners() {

        setOnErrorViewClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // retry
                getPresenter().checkCurrentDeviceStatus();
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();

        List<?> deviceList = RKDeviceCenterExt.getCachedDeviceList(
                RKDeviceCenter.Companion.getInstance());

        // With one or no cached device there is nothing to switch to; the check runs on every
        // resume.
        if (deviceList.size() <= 1) {
            Logger.d("RemindActivity onResume device count <= 1, so hide switchView");

            // 移除右边的切换设备的布局
            titleBar.removeRightView();
        }
    }

    private void initTitleBar() {
        titleBar.setTitle(getString(R.string.skill_remind_title));
        SwitchSmallDeviceView switchSmallDeviceView = new SwitchSmallDeviceView(this);
        switchSmallDeviceView.setStyle(1);
        switchSmallDeviceView.setUri(getUriSite());
        titleBar.setRightView(switchSmallDeviceView);
    }

    /**
     * A null or empty list leaves the current items unchanged; the empty state is shown only
     * through showEmptyView. Each RemindItem shares the single deleteListener.
     */
    public void setRemindData(List<AlarmContentBean> list) {
        Logger.i("setRemindData is called ");
        if (CollectionUtils.isEmpty(list)) {
            Logger.e("itemList is null ");
            return;
        }

        List<BaseItem> itemList = new ArrayList<>();
        for (AlarmContentBean remindBean : list) {
            RemindItem remindItem = new RemindItem(remindBean);
            remindItem.setDeleteListener(deleteListener);
            itemList.add(remindItem);
        }
        rvAdapter.setItemViewList(itemList);
    }

    /**
     * 删除提醒的点击回调
     */
    RemindItem.DeleteClickListener deleteListener = new RemindItem.DeleteClickListener() {
        @Override
        public void onDeleteClick(int sectionItemPosition, final SwipeMenuLayout swipeMenuLayout) {

            Logger.d("onDeleteClick sectionItemPosition=" + sectionItemPosition);

            // The item is looked up by position; anything that is not a reminder, such as the
            // empty placeholder, only closes the swipe menu.
            BaseItem itemView = rvAdapter.getItemView(sectionItemPosition);
            if (itemView == null ||
                    AppConstants.Item.REMIND_TYPE != itemView.getViewType()) {
                Logger.e("itemView is null or type is not remind");
                swipeMenuLayout.smoothClose();
                return;
            }
            AlarmContentBean bean = ((RemindItem) itemView).getData();
            // The open swipe layout is passed to the presenter along with the reminder to delete.
            getPresenter().deleteRemind(bean, swipeMenuLayout);

            // The analytics event is sent as soon as the delete request is handed to the
            // presenter.
            RKUTCenter.appDeleteReminder(getUriSite());
        }
    };

    /**
     * 删除当前下所有的 item
     */
    public void clearAllItem() {
        Logger.i("clearAllItem is called ");
        if (rvAdapter == null) {
            Logger.e("rvAdapter is null ");
            return;
        }

        // The footer is kept apart from the item views, so it has to be removed separately below.
        rvAdapter.clearAllItemView();

        emptyItem = null;

        if (tipsFootItem != null) {
            rvAdapter.removeFootView(tipsFootItem);
            tipsFootItem = null;
        }
    }

    /**
     * 空的提醒
     */
    public void showEmptyView() {
        Logger.i("showEmptyView is called ");
        if (rvAdapter == null) {
            Logger.e("rvAdapter is null ");
            return;
        }
        // Existing items and the footer are cleared first, so the placeholder ends up as the only
        // entry.
        rvAdapter.clearAllItemView();

        if (tipsFootItem != null) {
            rvAdapter.removeFootView(tipsFootItem);
            tipsFootItem = null;
        }

        SkillEmptyBean bean = new SkillEmptyBean(R.drawable.remind_empty, getString(R.string.skill_remind_empty_top_tip),
                getString(R.string.skill_remind_empty_bottom_tip));
        emptyItem = new AlarmListEmptyItem(bean);

        rvAdapter.addItemView(emptyItem);
    }

    public void addFootTips() {
        Logger.i("addFootTips is called ");

        if (rvAdapter == null) {
            Logger.e("rvAdapter is null ");
            return;
        }
        // Repeated calls are ignored while a footer is attached; clearAllItem or showEmptyView
        // must reset the footer before another can be added.
        if (tipsFootItem != null) {
            Logger.w("tipsFootItem has init ");
            return;
        }
        tipsFootItem = new CommonTipsItem(getString(R.string.skill_remind__bottom_tip));
        rvAdapter.addFootView(tipsFootItem);
    }

    private void initAdapter() {

        // 初始化提醒列表适配器
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        rv.setLayoutManager(linearLayoutManager);

        rvAdapter = new BaseRVAdapter<>();

        rv.setAdapter(rvAdapter);
    }

    /**
     * get module tag
     */
    @Override
    public String moduleTag() {
        return "app";
    }

}
