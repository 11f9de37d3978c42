/*
 * Shows the reminder list with a device switcher in the title bar and lets rows be swiped to
 * delete. RemindPresenter is created here, and the public methods showRemindList, showEmptyView,
 * clearAllItems and showFootTips turn its data into adapter rows. Two optional rows are tracked in
 * fields, an empty-state row and a footer tip. Tracking them lets the footer be added at most once
 * and lets both be forgotten when the list is cleared.
 */
package com.qualerix.mobile.app.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.qualerix.mobile.R;
import com.qualerix.mobile.app.adapter.bean.AlarmEmptyData;
import com.qualerix.mobile.app.adapter.item.AlarmListEmptyItem;
import com.qualerix.mobile.app.adapter.item.CommonTipsItem;
import com.qualerix.mobile.app.adapter.item.RemindItem;
import com.qualerix.mobile.app.presenter.RemindPresenter;
import com.qualerix.mobile.appbase.mvp.BaseActivity;
import com.qualerix.mobile.appbase.recyclerview.adapter.BaseRVAdapter;
import com.qualerix.mobile.appbase.recyclerview.item.RecyclerItem;
import com.qualerix.mobile.appbase.widget.SwipeMenuLayout;
import com.qualerix.mobile.appbase.widget.SwitchDeviceView;
import com.qualerix.mobile.appbase.widget.TitleBar;
import com.qualerix.mobile.lib.base.util.CollectionUtils;
import com.qualerix.mobile.lib.base.util.Logger;
import com.qualerix.mobile.lib.xbase.app.bean.AlarmContentBean;
import com.qualerix.mobile.lib.xbase.stat.MediaStatReporter;

import java.util.ArrayList;
import java.util.List;

public class RemindActivity extends BaseActivity {

    @BindView(R.id.app_alarm_titleBar)
    TitleBar titleBar;

    @BindView(R.id.app_alarm_rv)
    RecyclerView rv;

    /**
     * Holds mixed row types: RemindItem rows plus the optional empty and footer rows, which is why
     * deletes check the view type.
     */
    BaseRVAdapter<RecyclerItem> remindAdapter;

    private AlarmListEmptyItem emptyItem;
    private CommonTipsItem tipsItem;

    @Override
    protected com.qualerix.mobile.appbase.mvp.ActivityPresenter createPresenter() {
        return createRemindPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.app_activity_alarm_common;
    }

    @Override
    protected boolean isTitleEnabled() {
        return true;
    }

    protected RemindPresenter createRemindPresenter() {
        return new RemindPresenter(this);
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        initTitleBar();
        initRecyclerView();
    }

    @Override
    protected void setListeners() {
        setOnReloadClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((RemindPresenter) getPresenter()).loadReminds();
            }
        });
    }

    private void initTitleBar() {
        titleBar.setTitle(getString(R.string.app_remind_title));

        // The device switcher takes the title bar's right slot and is styled to match
        // isTitleEnabled().
        SwitchDeviceView switchDeviceView = new SwitchDeviceView(this);
        switchDeviceView.setStyle(isTitleEnabled());
        switchDeviceView.setSite(2);
        titleBar.setRightView(switchDeviceView);
    }


    /**
     * Shared by every RemindItem, so swipe-delete presses come back here with the row position.
     */
    RemindItem.RemindItemListener actionListener = new RemindItem.RemindItemListener() {

        @Override
        public void onDeleteClick(final int position, final SwipeMenuLayout swipeMenuLayout) {
            Logger.debug("onDeleteClick sectionItemPosition=" + position);

            RecyclerItem item = remindAdapter.getItem(position);
            // A position with no row, or a row whose view type is not 2, only closes the swipe
            // menu. Otherwise the reminder id, as a string, and the menu are passed to the
            // presenter's deleteRemind.
            if (item == null || 2 != item.getViewType()) {
                Logger.error("itemView is null or type is not remind");
                swipeMenuLayout.closeMenu();
            } else {
                AlarmContentBean bean = ((RemindItem)item).getData();
                ((RemindPresenter) getPresenter()).deleteRemind(String.valueOf(bean.getId()), swipeMenuLayout);
                MediaStatReporter.reportRemindDelete(getPageId());
            }
        }
    };

    public void showRemindList(List<AlarmContentBean> itemList) {
        Logger.info("setRemindData is called ");

        // An empty or null list leaves the adapter untouched; the empty state is shown separately
        // by showEmptyView.
        if (CollectionUtils.isEmpty(itemList)) {
            Logger.error("itemList is null ");
            return;
        }

        List<RecyclerItem> remindItemList = new ArrayList<>();
        for (AlarmContentBean bean : itemList) {
            RemindItem item = new RemindItem(bean);
            item.setActionListener(actionListener);
            remindItemList.add(item);
        }

        remindAdapter.setItemList(remindItemList);
    }

    public void clearAllItems() {
        Logger.info("clearAllItem is called ");

        if (remindAdapter == null) {
            Logger.error("rvAdapter is null ");
            return;
        }

        remindAdapter.clearAll();

        // The empty-state row went with clearAll, so its reference is dropped too.
        emptyItem = null;

        // After clearAll, tipsItem is updated in the adapter and then forgotten, so a later
        // showFootTips adds a new footer.
        if (tipsItem != null) {
            remindAdapter.updateItem(tipsItem);
            tipsItem = null;
        }
    }

    public void showEmptyView() {
        Logger.info("showEmptyView is called ");

        if (remindAdapter == null) {
            Logger.error("rvAdapter is null ");
            return;
        }
        remindAdapter.clearAll();

        if (tipsItem != null) {
            remindAdapter.updateItem(tipsItem);
            tipsItem = null;
        }

        // Builds the empty-state row from the reminder-specific empty icon and two tip lines.
        AlarmEmptyData data = new AlarmEmptyData(R.drawable.remind_empty, getString(R.string.app_remind_empty_top_tip),
                getString(R.string.app_remind_empty_bottom_tip));
        emptyItem = new AlarmListEmptyItem(data);
        remindAdapter.addItem(emptyItem);
    }

    public void showFootTips() {
        Logger.info("addFootTips is called ");

        if (remindAdapter == null) {
            Logger.error("rvAdapter is null ");
            return;
        }

        // Guards against a second footer row; clearAllItems and showEmptyView reset tipsItem so a
        // footer can be added again.
        if (tipsItem!= null) {
            Logger.warn("tipsFootItem has init ");
            return;
        }
        tipsItem = new CommonTipsItem(getString(R.string.app_remind__bottom_tip));
        remindAdapter.addItem(tipsItem);
    }

    private void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rv.setLayoutManager(layoutManager);
        remindAdapter = new BaseRVAdapter<>();
        rv.setAdapter(remindAdapter);
    }

    @Override
    public String getModuleName() {
        return "app";
    }
}
