/*
 * Shows a single-choice list of alarm repeat modes and returns the chosen mode to the screen that
 * opened it. The caller passes the current repeat type under KEY_REPEAT. An empty value closes the
 * screen at once. Otherwise the list is built from two arrays supplied by AlarmUtil, and the entry
 * whose type equals the passed value starts out chosen. A tap marks every entry of the tapped type
 * as chosen, stores that type in currentRepeat, sends it back through setResult and finishes.
 */
package com.qualerix.mobile.skill.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import butterknife.BindView;

import com.qualerix.mobile.appbase.widget.recyclerview.adapter.BaseRVAdapter;
import com.qualerix.mobile.lib.base.util.Logger;
import com.qualerix.mobile.lib.xbase.ut.RKUTCenter;
import com.qualerix.mobile.skill.app.R;
import com.qualerix.mobile.skill.app.R2;
import com.qualerix.mobile.skill.app.adapter.bean.AlarmSelectBean;
import com.qualerix.mobile.skill.app.adapter.item.AlarmRepeatItem;
import com.qualerix.mobile.skill.skill.util.AlarmUtil;
import com.qualerix.mobile.viewcomponent.bar.TitleBar;
import com.qualerix.mobile.viewcomponent.mvp.QualerixActivity;
import com.qualerix.mobile.viewcomponent.mvp.QualerixActivityPresenter;

import java.util.ArrayList;
import java.util.List;

public class AlarmRepeatActivity extends QualerixActivity {

    @BindView(R2.id.skill_alarm_theme_titleBar)
    TitleBar titleBar;
    @BindView(R2.id.skill_alarm_theme_rv)
    RecyclerView rv;

    private BaseRVAdapter<AlarmRepeatItem> repeatAdapter;

    /**
     * Holds the repeat type passed in by the caller, and after a tap the tapped type; this value
     * is what gets returned.
     */
    private String currentRepeat;

    /**
     * The same extra key carries the incoming current value and the returned result.
     */
    public static final String KEY_REPEAT = "repeat";

    @Override
    protected int getLayoutId() {
        return R.layout.skill_activity_alarm_select_common;
    }

    @Override
    protected QualerixActivityPresenter initPresenter() {
        // There is no presenter; all the work of this screen is done in the activity itself.
        return null;
    }

    @Override
    protected void initVariables(@Nullable Bundle savedInstanceState) {
        currentRepeat = getIntent().getStringExtra(KEY_REPEAT);
        // A missing or empty extra leaves nothing to preselect, so the screen finishes without
        // calling setResult and without building the list.
        if (TextUtils.isEmpty(currentRepeat)) {
            Logger.e("repeat is empty.. ");
            finish();
            return;
        }

        initTitleBar();
        initRepeatAdapter();
    }

    @Override
    protected void initListeners() {
        // repeatAdapter stays null when initVariables returned early on an empty extra, so no
        // click listener is attached in that case.
        if (repeatAdapter != null) {
            repeatAdapter.setOnItemViewClickListener(new BaseRVAdapter
                    .OnItemViewClickListener<AlarmRepeatItem>() {
                @Override
                public void onItemViewClick(AlarmRepeatItem alarmRepeatItem, int
                        position, int sectionItemPosition) {
                    List<AlarmRepeatItem> repeats = repeatAdapter.getItemList();

                    String type = alarmRepeatItem.getData().getType();

                    // Items are matched by type, not by position, so every item that shares the
                    // tapped type is marked chosen and all others are cleared; each item is
                    // redrawn.
                    for (AlarmRepeatItem item : repeats) {
                        if (type.equals(item.getData().getType())) {
                            item.getData().setChoose(true);
                        } else {
                            item.getData().setChoose(false);
                        }
                        repeatAdapter.updateItemView(item);
                    }

                    // finally set currentRepeat value again
                    currentRepeat = type;

                    // The result is sent and the screen finishes right away, so the re-marked list
                    // is visible only briefly.
                    onRepeatItemClick();


                    RKUTCenter.appAlarmRepeatModeList(getUriSite(), String.valueOf(sectionItemPosition), alarmRepeatItem.getData().getName());
                }
            });
        }
    }

    /**
     * 返回选中的重复类型
     */
    private void onRepeatItemClick() {
        Logger.i("onRepeatRightClick is called");

        Intent intent = new Intent();
        intent.putExtra(KEY_REPEAT, currentRepeat);

        // The result code is REPEAT_CODE rather than RESULT_OK, so the caller must check for that
        // code to read the extra.
        setResult(AlarmEditOrAddActivity.REPEAT_CODE, intent);
        finish();
    }

    private void initTitleBar() {
        titleBar.setTitle(getString(R.string.skill_alarm_repeat_title));
    }

    private void initRepeatAdapter() {

        List<AlarmRepeatItem> repeatList = new ArrayList<>();

        String[] repeatIndexArray = AlarmUtil.getRepeatIndexArray();
        String[] names = AlarmUtil.getRepeatNameArray();
        // Index i reads names and repeatIndexArray in step, which treats them as parallel arrays;
        // repeatIndexArray must be at least as long as names.
        for (int i = 0; i < names.length; i++) {
            AlarmSelectBean item = new AlarmSelectBean();
            item.setName(names[i]);
            item.setType(repeatIndexArray[i]);

            // 初始化选中状态
            if (currentRepeat.equals(repeatIndexArray[i])) {
                Logger.i("currentRepeat=" + currentRepeat + " name=" + names[i]);
                item.setChoose(true);
            }

            repeatList.add(new AlarmRepeatItem(item));
        }

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        rv.setLayoutManager(linearLayoutManager);

        repeatAdapter = new BaseRVAdapter<>();
        repeatAdapter.setItemViewList(repeatList);

        rv.setAdapter(repeatAdapter);
    }

    /**
     * get module tag
     */
    @Override
    public String moduleTag() {
        return "app";
    }

}
