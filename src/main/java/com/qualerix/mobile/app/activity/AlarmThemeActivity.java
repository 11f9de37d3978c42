/*
 * Lets the user pick an alarm ringtone theme, previewing its audio on tap, and saves the choice
 * through AlarmThemePresenter. The caller passes the current theme id as "themeIndex", and 0 is
 * used if it is absent. The presenter fills the list through showThemes and can move it with
 * scrollToThemePosition; both post their work to the UI thread. Tapping a row updates
 * selectedThemeId and plays the row's media through AuditionHelper. The title bar's right button
 * saves that id and closes; the left button stops playback, drops view references and closes.
 */
package com.qualerix.mobile.app.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.qualerix.mobile.R;
import com.qualerix.mobile.app.adapter.item.AlarmThemeItem;
import com.qualerix.mobile.app.helper.AuditionHelper;
import com.qualerix.mobile.app.presenter.AlarmThemePresenter;
import com.qualerix.mobile.appbase.mvp.BaseActivity;
import com.qualerix.mobile.appbase.recyclerview.adapter.BaseRVAdapter;
import com.qualerix.mobile.appbase.widget.TitleBar;
import com.qualerix.mobile.lib.base.util.CollectionUtils;
import com.qualerix.mobile.lib.base.util.Logger;
import com.qualerix.mobile.lib.xbase.app.bean.AlarmTopic;
import com.qualerix.mobile.lib.xbase.stat.MediaStatReporter;

import java.util.List;

public class AlarmThemeActivity extends BaseActivity {

    @BindView(R.id.app_alarm_theme_titleBar)
    TitleBar titleBar;

    @BindView(R.id.app_alarm_theme_rv)
    RecyclerView rv;

    private BaseRVAdapter<AlarmThemeItem> themeAdapter;

    /**
     * Holds the topic id of the chosen theme, not a row position; this is the value passed to
     * saveTheme.
     */
    private int selectedThemeId = 0;

    private AuditionHelper auditionHelper;
    @Override
    protected com.qualerix.mobile.appbase.mvp.ActivityPresenter createPresenter() {
        // Delegates to createThemePresenter so a subclass can supply a different
        // AlarmThemePresenter.
        return createThemePresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.app_activity_alarm_select_common;
    }

    protected AlarmThemePresenter createThemePresenter() {

        return new AlarmThemePresenter(this);
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        // Without the extra, selectedThemeId stays 0, and 0 is saved if the user taps save without
        // choosing a row.
        selectedThemeId = getIntent().getIntExtra("themeIndex", 0);
         Logger.debug("currentTheme =" + selectedThemeId);

        titleBar.setTitle(getString(R.string.app_alarm_theme_bell));
        titleBar.setTitleColor(R.color.common_white);
        titleBar.setLeftIconColor(R.color.common_white);
        titleBar.setRightText(getString(R.string.app_alarm_theme_save));
        titleBar.setRightEnable(true);

        auditionHelper = new AuditionHelper();
        initRecyclerView();
    }

    @Override
    protected boolean isTitleEnabled() {
        return true;
    }

    @Override
    protected void setListeners() {
        titleBar.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearViews();
                finish();
            }
        });
        titleBar.setRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cast holds because createPresenter returns an AlarmThemePresenter. The
                // screen closes whether or not the save succeeds, after showing the matching
                // toast.
                boolean ret = ((AlarmThemePresenter) getPresenter()).saveTheme(selectedThemeId);
                if (!ret) {
                    Logger.error("selected theme failed !");
                    showToast(R.string.app_alarm_save_failed);
                } else {
                    showToast(R.string.app_alarm_save_success);
                    Logger.debug("selected theme success ");
                }

                finish();
            }
        });

        themeAdapter.setOnItemClickListener(new BaseRVAdapter.OnItemClickListener<AlarmThemeItem>() {
            @Override
            public void onItemClick(AlarmThemeItem itemView, int viewId, int sectionItemPosition) {
                Logger.debug("theme item click listener sectionItemPosition=" + sectionItemPosition);
                List<AlarmThemeItem> list = themeAdapter.getItemList();
                // Selection follows the row position here, while the value saved is the row's
                // topic id, taken below.
                for (int i = 0; i < list.size(); i++) {
                    if (i == sectionItemPosition) {
                        list.get(sectionItemPosition).setSelected(true);
                    } else {
                        list.get(i).setSelected(false);
                    }
                    themeAdapter.updateItem(list.get(i));
                }

                selectedThemeId = itemView.getData().getTopicId();
                // Each tap starts a preview, calling play with true every time; any switch from
                // the previous preview is left to AuditionHelper.
                playAudition(itemView.getData());
                MediaStatReporter.reportThemeItemClick(getPageId(), String.valueOf(sectionItemPosition),
                        itemView.getData().getName());
            }
        });

        // Reload asks the presenter to fetch the theme list again, and the result arrives through
        // showThemes.
        setOnReloadClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((AlarmThemePresenter) getPresenter()).loadThemes();
            }
        });
    }

    private void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rv.setLayoutManager(layoutManager);
        themeAdapter = new BaseRVAdapter<>();
        rv.setAdapter(themeAdapter);
    }

    @Override
    public String getModuleName() {
        return "app";
    }

    public int getSelectedThemeId() { return selectedThemeId; }
    /**
     * Can be called from any thread because the work is posted to the UI thread. By the time it
     * runs, the adapter may already have been cleared by clearViews.
     */
    public void showThemes(final List<AlarmThemeItem> themes) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (themeAdapter == null) {
                    return;
                }
                // An empty or null list leaves the current rows in place rather than clearing
                // them.
                if (!CollectionUtils.isEmpty(themes)) {
                    themeAdapter.setItemList(themes);
                } else {
                    Logger.error("theme item list is empty");
                }
            }
        });
    }

    /**
     * Posted to the UI thread, and skipped once rv has been cleared.
     */
    public void scrollToThemePosition(final int position) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (rv != null) {
                    rv.scrollToPosition(position);
                }
            }
        });
    }

    /**
     * Stops the preview before dropping the helper and views, because stopAudition needs
     * auditionHelper still set.
     */
    private void clearViews() {
        stopAudition();
        rv = null;
        titleBar = null;
        themeAdapter = null;
        auditionHelper = null;
    }

    /**
     * Returns without playing when the topic, its media URL or the helper is missing, logging
     * which one it was.
     */
    private void playAudition(final AlarmTopic themeItem) {
        Logger.debug("start alarm theme audition");
        if (themeItem == null) {
            Logger.error("alarm theme invalid");
            return;
        }
        final String url = themeItem.getMediaUrl();
        if (TextUtils.isEmpty(url)) {
            Logger.error("alarm theme media url invalid");
            return;
        }

        if (auditionHelper == null) {
            Logger.error("alarm theme audition helper invalid");
            return;
        }

        auditionHelper.play(url, true);
    }

    private void stopAudition() {
        if (auditionHelper == null) {
            Logger.error("alarm theme audition helper invalid");
            return;
        }

        auditionHelper.stop();
    }

    /**
     * Stops the preview when the screen goes away by another route than the left button, such as a
     * back press. After clearViews the helper is null, so this call only logs.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        stopAudition();
    }
}
