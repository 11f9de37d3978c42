/*
 * Lets the user pick an alarm ringtone theme, plays a preview of each tapped theme, and saves the
 * pick through AlarmThemePresenter. The starting theme id comes from the KEY_THEME_INDEX extra.
 * The list is filled later through setThemeItemList, which, like scrollToPosition, posts its work
 * to the UI thread so it can be called from another thread. A tap checks only the tapped row,
 * stores its topic id in currentTheme and starts playback; the save button hands currentTheme to
 * the presenter. Back and onStop both stop playback.
 */
package com.qualerix.mobile.skill.app.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.qualerix.mobile.appbase.widget.recyclerview.adapter.BaseRVAdapter;
import com.qualerix.mobile.lib.base.util.CollectionUtils;
import com.qualerix.mobile.lib.base.util.Logger;
import com.qualerix.mobile.lib.xbase.audio.EasyAuditionHelper;
import com.qualerix.mobile.lib.xbase.ut.RKUTCenter;
import com.qualerix.mobile.skill.app.R;
import com.qualerix.mobile.skill.app.R2;
import com.qualerix.mobile.skill.app.adapter.item.AlarmThemeItem;
import com.qualerix.mobile.skill.app.presenter.AlarmThemePresenter;
import com.qualerix.mobile.skill.skill.model.AlarmTopic;
import com.qualerix.mobile.viewcomponent.bar.TitleBar;
import com.qualerix.mobile.viewcomponent.mvp.QualerixActivity;

import java.util.List;

public class AlarmThemeActivity extends QualerixActivity<AlarmThemePresenter> {

    @BindView(R2.id.skill_alarm_theme_titleBar)
    TitleBar titleBar;
    @BindView(R2.id.skill_alarm_theme_rv)
    RecyclerView rv;

    private BaseRVAdapter<AlarmThemeItem> themeAdapter;

    /**
     * Topic id of the theme currently picked. It starts from the extra, is replaced on each tap,
     * and is read back through getCurrentTheme.
     */
    private int currentTheme;

    public static final String KEY_THEME_INDEX = "themeIndex";

    /**
     * 铃声试听
     */
    private EasyAuditionHelper themeAuditionHelper;

    @Override
    protected int getLayoutId() {
        return R.layout.skill_activity_alarm_select_common;
    }

    @Override
    protected AlarmThemePresenter initPresenter() {
        return new AlarmThemePresenter(this);
    }

    /**
     * Integer.valueOf throws NumberFormatException if the extra is present but not numeric. The
     * title bar, audition helper and adapter are all set up here, so initListeners can attach
     * directly to themeAdapter.
     */
    @Override
    protected void initVariables(@Nullable Bundle savedInstanceState) {

        // 未传入时默认主题 1
        currentTheme = Integer.valueOf(TextUtils.isEmpty(getIntent().getStringExtra(KEY_THEME_INDEX)) ? "1" : getIntent().getStringExtra(KEY_THEME_INDEX));
        Logger.d("currentTheme =" + currentTheme);

        titleBar.setTitle(getString(R.string.skill_alarm_theme_bell));
        titleBar.setRightText(getString(R.string.skill_alarm_theme_save));
        // Save is enabled from the start, so saving without a tap submits the id taken from the
        // extra.
        titleBar.setRightEnable(true);

        themeAuditionHelper = new EasyAuditionHelper();

        initThemeAdapter();

    }

    @Override
    protected void initListeners() {

        // Back stops playback and nulls the view, adapter and helper fields before finishing;
        // later callbacks then fall into the null checks.
        titleBar.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                release();
                finish();
            }
        });

        titleBar.setRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getPresenter().selectTheme(currentTheme);
            }
        });

        themeAdapter.setOnItemViewClickListener(new BaseRVAdapter.OnItemViewClickListener<AlarmThemeItem>() {
            @Override
            public void onItemViewClick(AlarmThemeItem alarmThemeItem, int position, int sectionItemPosition) {
                Logger.d("theme item click listener sectionItemPosition=" + sectionItemPosition);
                // Covers a tap that arrives after release() has nulled the adapter.
                if (themeAdapter == null) {
                    return;
                }

                //reset isSelect flag
                List<AlarmThemeItem> themeItemList = themeAdapter.getItemList();
                // List indexes are compared with sectionItemPosition. Example: tapping position 2
                // in a four-item list checks item 2, unchecks items 0, 1 and 3, and redraws all
                // four.
                for (int index = 0; index < themeItemList.size(); index++) {
                    if (index == sectionItemPosition) {
                        themeItemList.get(sectionItemPosition).setChecked(true);
                    } else {
                        themeItemList.get(index).setChecked(false);
                    }
                    themeAdapter.updateItemView(themeItemList.get(index));
                }

                // What gets saved is the topic id from the item's data, not the row position.
                currentTheme = alarmThemeItem.getData().getTopicId();


                // 播放试听
                startAudition(alarmThemeItem.getData());

                RKUTCenter.appAlarmTopicList(getUriSite(), String.valueOf(sectionItemPosition), alarmThemeItem.getData().getName());
            }
        });

        setOnErrorViewClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retrying from the error view asks the presenter to load the data again.
                getPresenter().onLoadData();
            }
        });
    }

    private void initThemeAdapter() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        rv.setLayoutManager(linearLayoutManager);

        themeAdapter = new BaseRVAdapter<>();
        rv.setAdapter(themeAdapter);
    }

    public int getCurrentTheme() {
        return currentTheme;
    }

    public void setThemeItemList(List<AlarmThemeItem> list) {

        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                // A null or empty list leaves the items already shown unchanged.
                if (CollectionUtils.isEmpty(list)) {
                    Logger.e("theme item list is empty");
                    return;
                }
                if (themeAdapter == null) {
                    return;
                }
                themeAdapter.setItemViewList(list);
            }
        });
    }

    public BaseRVAdapter getAdapter() {
        return themeAdapter;
    }

    public void scrollToPosition(final int position) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // rv is null after release(), so a scroll posted late does nothing.
                if (rv == null) {
                    return;
                }
                rv.scrollToPosition(position);
            }
        });
    }

    /**
     * Playback is stopped first, while the helper is still set; once it is nulled, startAudition
     * and stopAudition only log.
     */
    private void release() {
        stopAudition();

        rv = null;
        titleBar = null;
        themeAdapter = null;
        themeAuditionHelper = null;
    }

    // region---播放试听---

    private void startAudition(AlarmTopic topic) {

        Logger.d("start alarm theme audition");
        if (topic == null) {
            Logger.e("alarm theme invalid");
            return;
        }

        String mediaUrl = topic.getMediaUrl();
        // Themes without a media URL are selected silently, with no preview.
        if (TextUtils.isEmpty(mediaUrl)) {
            Logger.e("alarm theme media url invalid");
            return;
        }
        if (themeAuditionHelper == null) {
            Logger.e("alarm theme audition helper invalid");
            return;
        }

        themeAuditionHelper.play(mediaUrl, true);
    }

    private void stopAudition() {
        if (themeAuditionHelper == null) {
            Logger.e("alarm theme audition helper invalid");
            return;
        }
        themeAuditionHelper.stop();
    }

    // endregion---播放试听---

    @Override
    public void onStop() {
        super.onStop();

        // Stops the preview whenever the screen is no longer visible, not only when the user
        // presses back.
        stopAudition();
    }

    /**
     * get module tag
     */
    @Override
    public String moduleTag() {
        return "app";
    }

}
