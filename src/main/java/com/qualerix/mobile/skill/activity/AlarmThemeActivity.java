/*
 * Lets the user pick an alarm ringtone from a list, hear a preview and save the choice. initData
 * reads the starting value, styles the title bar and builds an empty list, which the presenter
 * fills through showThemeList and moves through scrollToPosition; both are posted to the UI
 * thread. A row tap marks that row alone as selected, stores its topic id in themeIndex and plays
 * its media, and save hands themeIndex to the presenter and closes the page.
 */
package com.qualerix.mobile.skill.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.qualerix.mobile.appbase.mvp.QualerixActivity;
import com.qualerix.mobile.appbase.recyclerview.adapter.BaseRVAdapter;
import com.qualerix.mobile.appbase.widget.TitleBar;
import com.qualerix.mobile.lib.base.util.CollectionUtils;
import com.qualerix.mobile.lib.base.util.LogUtil;
import com.qualerix.mobile.lib.entity.bean.skill.AlarmTopic;
import com.qualerix.mobile.lib.xbase.tracker.EventTracker;
import com.qualerix.mobile.skill.R;
import com.qualerix.mobile.skill.presenter.AlarmThemePresenter;
import com.qualerix.mobile.skill.adapter.item.AlarmThemeItem;
import com.qualerix.mobile.skill.helper.AlarmThemeAudition;

import java.util.List;

/**
 * Desc: 闹钟铃声设置
 */
public class AlarmThemeActivity extends QualerixActivity<AlarmThemePresenter> {

    @BindView(R.id.skill_alarm_theme_titleBar)
    TitleBar titleBar;
    @BindView(R.id.skill_alarm_theme_rv)
    RecyclerView rv;

    /**
     * 列表适配器
     */
    private BaseRVAdapter<AlarmThemeItem> adapter;

    /**
     * 当前音频所在的索引
     */
    private int themeIndex;

    /**
     * 闹钟铃声播放实例
     */
    private AlarmThemeAudition audition;

    @Override
    protected AlarmThemePresenter createPresenter() {
        return new AlarmThemePresenter(this);
    }

    @Override
    public String getPageType() {
        return "app";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.skill_activity_alarm_select_common;
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        // Starts from the intent extra, or 0 when it is absent. After any row tap it is replaced
        // by that row's topic id, so the value saved can be an id rather than a list position.
        themeIndex = getIntent().getIntExtra("themeIndex", 0);
        LogUtil.debug("currentTheme =" + themeIndex);

        titleBar.setTitle(getString(R.string.skill_alarm_theme_bell));
        titleBar.setTitleColor(R.color.common_white);
        titleBar.setLeftIconColor(R.color.common_white);
        titleBar.setRightText(getString(R.string.skill_alarm_theme_save));
        titleBar.setRightEnable(true);

        audition = new AlarmThemeAudition();
        // Creates the adapter that initListeners registers the row click handler on, so initData
        // has to run before initListeners.
        setupRecyclerView();
    }

    @Override
    protected boolean isDarkTheme() {
        return true;
    }

    @Override
    protected void initListeners() {
        titleBar.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stops any preview and drops the view and helper references before finishing, so
                // the later onStop finds audition null and only logs.
                releaseViews();
                finish();
            }
        });

        titleBar.setRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saves whatever themeIndex holds at this moment: the intent's starting value if
                // no row was tapped, otherwise the last tapped topic id. The page shows a toast
                // and finishes on both success and failure.
                boolean isSucceed = getPresenter().saveTheme(themeIndex);
                if (!isSucceed) {
                    LogUtil.error("selected theme failed !");
                    showToast(R.string.skill_alarm_save_failed);
                } else {
                    showToast(R.string.skill_alarm_save_success);
                    LogUtil.debug("selected theme success ");
                }
                finish();
            }
        });

        adapter.setOnItemClickListener(new BaseRVAdapter.OnItemClickListener<AlarmThemeItem>() {
            @Override
            public void onItemClick(AlarmThemeItem data, int position, int sectionItemPosition) {
                LogUtil.debug("theme item click listener sectionItemPosition=" + sectionItemPosition);
                List<AlarmThemeItem> list = adapter.getItemList();
                // Walks every row so that exactly one is selected. With three rows and
                // sectionItemPosition 1, rows 0 and 2 are cleared, row 1 is set, and all three go
                // through updateItem. sectionItemPosition is used directly as the index into the
                // adapter's list.
                for (int index = 0; index < list.size(); index++) {
                    if (index == sectionItemPosition) {
                        list.get(sectionItemPosition).setSelected(true);
                    } else {
                        list.get(index).setSelected(false);
                    }

                    adapter.updateItem(list.get(index));
                }
                themeIndex = data.getData().getTopicId();
                // Plays the tapped topic's media as a preview; a missing topic, URL or helper is
                // only logged.
                playAudition(data.getData());
                EventTracker.trackAlarmThemeSelect(getUriSite(), String.valueOf(sectionItemPosition), data.getData().getName());
            }
        });

        setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getPresenter().loadThemes();
            }
        });
    }

    private void setupRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rv.setLayoutManager(layoutManager);
        adapter = new BaseRVAdapter<>();
        rv.setAdapter(adapter);
    }

    public int getThemeIndex() {
        return themeIndex;
    }

    /**
     * 展示主题列表
     *
     * @param items 包装过的列表数据
     */
    public void showThemeList(final List<AlarmThemeItem> items) {
        // Posted with runOnUiThread so the presenter may call it from any thread. A null or empty
        // list only logs and leaves the rows as they are, and a null adapter, as after
        // releaseViews, skips the add.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (CollectionUtils.isEmpty(items)) {
                    LogUtil.error("theme item list is empty");
                } else if (adapter != null) {
                    adapter.addItemList(items);
                }

            }
        });
    }

    public void scrollToPosition(final int position) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // rv is null after releaseViews, so a late scroll request is ignored instead of
                // failing.
                if (rv != null) {
                    rv.scrollToPosition(position);
                }
            }
        });
    }

    private void releaseViews() {
        stopAudition();
        rv = null;
        titleBar = null;
        adapter = null;
        audition = null;
    }

    private void playAudition(AlarmTopic data) {
        LogUtil.debug("start alarm theme audition");
        String url;

        // The topic, then its media URL, then the helper are checked in turn, and any failure only
        // logs, so bad topic data never reaches play.
        if (data == null) {
            LogUtil.error("alarm theme invalid");
        } else {
            url = data.getMediaUrl();
            if (TextUtils.isEmpty(url)) {
                LogUtil.error("alarm theme media url invalid");
            } else {
                if (audition == null) {
                    LogUtil.error("alarm theme audition helper invalid");
                } else {
                    audition.play(url, true);
                }
            }
        }
    }

    private void stopAudition() {
        if (audition == null) {
            LogUtil.error("alarm theme audition helper invalid");
        } else {
            audition.stop();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stopping the preview here covers the save path and leaving the app, where releaseViews
        // is not called.
        stopAudition();
    }
}
