/*
 * Alarm list screen for the selected device, filled by AlarmPresenter through its public methods.
 * All rows live in one BaseRVAdapter split into an ALARM_THEME section and an ALARM_LIST section.
 * addThemeView stores the theme as alarmTopic, and the add button only routes once that is set.
 * tipsFootItem and listEmptyItem track which extra rows are present, so clearAllItem and
 * showEmptyView can take them out again. Tapping a row opens the edit page with that row's
 * AlarmContentBean, and the bottom bar opens the add page with the theme id and name.
 */
package com.qualerix.mobile.skill.app.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Pair;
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
import com.qualerix.mobile.skill.app.adapter.item.AlarmItem;
import com.qualerix.mobile.skill.app.adapter.item.AlarmListEmptyItem;
import com.qualerix.mobile.skill.app.adapter.item.AlarmSingleCommon;
import com.qualerix.mobile.skill.app.adapter.item.CommonTipsItem;
import com.qualerix.mobile.skill.app.presenter.AlarmPresenter;
import com.qualerix.mobile.viewcomponent.bar.BottomBar;
import com.qualerix.mobile.viewcomponent.bar.TitleBar;
import com.qualerix.mobile.viewcomponent.mvp.QualerixActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述：闹钟列表页 Activity
 */
public class AlarmActivity extends QualerixActivity<AlarmPresenter> {
    @BindView(R2.id.skill_alarm_titleBar)
    TitleBar titleBar;
    @BindView(R2.id.skill_alarm_rv)
    RecyclerView rv;
    @BindView(R2.id.skill_alarm_bottomBar)
    BottomBar bottomBar;
    /**
     * Created in initAdapter; setAlarmData and addFootTips return early while it is null, but
     * clearAllItem, showEmptyView and addThemeView use it without a check.
     */
    private BaseRVAdapter<BaseItem> rvAdapter;
    /**
     * Non-null only while the footer tip is in the ALARM_LIST section; addFootTips reads it to
     * avoid a second footer, and both clearAllItem and showEmptyView remove it and reset it to
     * null.
     */
    private CommonTipsItem tipsFootItem;

    private AlarmListEmptyItem listEmptyItem;

    /**
     * first holds the theme type as a decimal string and second holds the theme name; it stays
     * null until addThemeView runs.
     */
    private Pair<String, String> alarmTopic;
    private AlarmSingleCommon alarmThemeItem;

    @Override
    protected int getLayoutId() {
        return R.layout.skill_activity_alarm_common;
    }

    @Override
    protected AlarmPresenter initPresenter() {
        return new AlarmPresenter(this);
    }

    /**
     * The title bar, then the adapter, then the bottom bar; click listeners are attached
     * separately in initListeners.
     */
    @Override
    protected void initVariables(@Nullable Bundle savedInstanceState) {
        initTitleBar();
        initAdapter();
        initBottomBar();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Zero or one cached device leaves nothing to switch to, so the switch view from
        // initTitleBar is taken off; the shown code never puts it back.
        if (RKDeviceCenterExt.getCachedDeviceList(RKDeviceCenter.Companion.getInstance()).size() <= 1) {
            Logger.d("AlarmActivity onResume device count <= 1, so hide switchView");
            titleBar.removeRightView();
        }
    }

    /**
     * 初始化列表的 Adapter
     */
    private void initAdapter() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rv.setLayoutManager(layoutManager);
        rvAdapter = new BaseRVAdapter<>();
        rv.setAdapter(rvAdapter);
    }

    /**
     * 闹钟页 - 初始化 TitleBar
     */
    private void initTitleBar() {
        titleBar.setTitle(getString(R.string.skill_alarm_title));
        // right - 设备切换视图
        SwitchSmallDeviceView switchSmallDeviceView = new SwitchSmallDeviceView(this);
        switchSmallDeviceView.setStyle(1);
        switchSmallDeviceView.setUri(getUriSite());
        titleBar.setRightView(switchSmallDeviceView);
    }

    /**
     * 闹钟页 - 初始化 BottomBar
     */
    private void initBottomBar() {
        bottomBar.setVisibility(View.VISIBLE);
        // The icon glyph and the label form one string, separated by two spaces.
        bottomBar.setCenterIcon(getString(R.string.icon_add) + "  " + getString(R.string.skill_alarm_add_alarm));
    }

    /**
     * 初始化监听器
     */
    @Override
    protected void initListeners() {
        bottomBar.setCenterIconOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Until addThemeView has run there is no theme to send to the add page, so the tap
                // only logs.
                if (alarmTopic == null) {
                    Logger.e("alarmTopic is null, theme not loaded");
                    return;
                }
                //  到添加闹钟页面，携带闹钟主题信息
                Router("qualerix://skill/alarm/add")
                        .putExtra("alarmTopicId", alarmTopic.first)
                        .putExtra("alarmTopicName", alarmTopic.second).start();
                RKUTCenter.appAddAlarm(getUriSite());
            }
        });

        // Tapping the error view asks the presenter to check the device status again, which can
        // reload the page.
        setOnErrorViewClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getPresenter().checkCurrentDeviceStatus();
            }
        });
    }

    /**
     * 设置闹钟数据
     */
    public void setAlarmData(List<AlarmContentBean> alarmContent) {
        // An empty or null list changes nothing here, so old rows stay; the empty state comes only
        // from showEmptyView.
        if (rvAdapter == null || CollectionUtils.isEmpty(alarmContent)) {
            Logger.e("setData rvAdapter is null or cells is empty return");
            return;
        }

        List<BaseItem> itemList = new ArrayList<>();

        // Each bean becomes one AlarmItem in the same order, and every row shares deleteListener
        // for both taps and deletes.
        for (AlarmContentBean contentBean : alarmContent) {
            AlarmItem alarmItem = new AlarmItem(contentBean);
            alarmItem.setDeleteListener(deleteListener);
            itemList.add(alarmItem);
        }

        // 重新设置闹钟列表
        rvAdapter.clearAllItemView();
        // The new rows replace what the adapter held; for example, three beans give three
        // AlarmItem rows in ALARM_LIST at positions 0 to 2.
        rvAdapter.setItemViewList(AppConstants.Selection.ALARM_LIST, itemList);
    }

    /**
     * 清除所有的控件
     */
    public void clearAllItem() {
        // The item references are dropped as well, so the next addThemeView or showEmptyView
        // builds new items rather than reusing ones that are gone.
        Logger.i("clearAllItem is called ");
        rvAdapter.clearAllSectionItemViews();
        if (null != tipsFootItem) {
            rvAdapter.removeFootView(AppConstants.Selection.ALARM_LIST, tipsFootItem);
            tipsFootItem = null;
        }
        alarmThemeItem = null;
        listEmptyItem = null;
    }

    /**
     * 显示空视图
     */
    public void showEmptyView() {
        Logger.i("showEmptyView is called ");
        // The footer tip is removed before the empty item is added, so the empty state shows no
        // bottom tip.
        if (null != tipsFootItem) {
            rvAdapter.removeFootView(AppConstants.Selection.ALARM_LIST, tipsFootItem);
            tipsFootItem = null;
        }

        // The empty row shows the alarm_empty drawable above its top and bottom tip strings.
        SkillEmptyBean emptyBean = new SkillEmptyBean(R.drawable.alarm_empty, getString(R.string.skill_alarm_empty_top_tip),
                getString(R.string.skill_alarm_empty_bottom_tip));
        listEmptyItem = new AlarmListEmptyItem(emptyBean);
        rvAdapter.addItemView(AppConstants.Selection.ALARM_LIST, listEmptyItem);
    }

    /**
     * Adds the footer tip at most once; a second call while tipsFootItem is set logs a warning and
     * returns.
     */
    public void addFootTips() {
        Logger.i("addFootTips is called");
        if (null == rvAdapter) {
            Logger.e("rvAdapter is null ");
            return;
        }

        if (tipsFootItem != null) {
            Logger.w("tipsFootItem has init ");
            return;
        }

        tipsFootItem = new CommonTipsItem(getString(R.string.skill_alarm_bottom_tip));
        rvAdapter.addFootView(AppConstants.Selection.ALARM_LIST, tipsFootItem);
    }

    /**
     * themeType is stored as text, so 3 becomes "3", and the row shows the theme title string next
     * to themeName.
     */
    public void addThemeView(int themeType, String themeName) {
        alarmTopic = new Pair<>(String.valueOf(themeType), themeName);
        Logger.i("addThemeView themeName=" + themeName + " themeType=" + themeType);
        alarmThemeItem = new AlarmSingleCommon(new Pair<>(getString(R.string.skill_alarm_theme), themeName));
        View.OnClickListener themeClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Logger.i("theme item on click ..");
                // alarmTopic is read when the row is clicked, so themeIndex carries the theme set
                // by the latest addThemeView.
                Router("qualerix://skill/alarm/theme")
                        .putExtra("themeIndex", alarmTopic.first).start();
                RKUTCenter.appAlarmTopic(getUriSite());
            }
        };
        alarmThemeItem.setThemeTVClickListener(themeClickListener);
        rvAdapter.addItemView(AppConstants.Selection.ALARM_THEME, alarmThemeItem);

    }

    /**
     * Row callbacks. Positions index section 10, where setAlarmData puts the alarm rows, and view
     * type 1 marks an alarm row.
     */
    AlarmItem.SwipeListener deleteListener = new AlarmItem.SwipeListener() {
        // Looks up the row by its position in ALARM_LIST; an alarm row reports the delete event,
        // and any other row or a missing row has its swipe menu closed.
        @Override
        public void onDeleteClick(int position, SwipeMenuLayout swipeMenuLayout) {
            Logger.d("onDeleteClick sectionItemPosition=" + position);
            BaseItem baseItem = rvAdapter.getItemView(AppConstants.Selection.ALARM_LIST, position);
            if (baseItem != null && AppConstants.Item.ALARM_TYPE == baseItem.getViewType()) {
                RKUTCenter.appDeleteAlarm(getUriSite());
            } else {
                Logger.e("itemView is null or type is not AlarmItem");
                swipeMenuLayout.smoothClose();
            }
        }

        // The view-type check comes before the cast to AlarmItem; the bean goes out under
        // "alarmContent", the key AlarmEditOrAddActivity reads, and the position is reported as
        // text.
        @Override
        public void onItemClick(int position) {
            Logger.d("alarm item is click");
            BaseItem baseItem = rvAdapter.getItemView(AppConstants.Selection.ALARM_LIST, position);
            if (baseItem != null && baseItem.getViewType() == AppConstants.Item.ALARM_TYPE) {
                // 跳转到闹钟修改页，带闹钟信息
                AlarmItem alarmItem = (AlarmItem) baseItem;
                Router("qualerix://skill/alarm/edit").putExtra("alarmContent", alarmItem.getData()).start();
                RKUTCenter.appAlarmList(getUriSite(), String.valueOf(position));
            } else {
                Logger.e("itemView is null or type is not AlarmItem");
            }

        }
    };


    /**
     * The null check covers calls made before the views are bound or after they are unbound.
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

    @Override
    public String moduleTag() {
        return "app";
    }

}
