/*
 * A page for picking a repeat option. It lists options built from two string arrays that match up
 * by position, and it preselects the one whose index equals the incoming "repeat" extra. Tapping
 * an option marks only that row as selected, returns its index as the "repeat" extra with result
 * code REQUEST_CODE_ALARM_REPEAT and closes the page. If the extra is missing or empty, the page
 * finishes at once without building a list.
 */
package com.qualerix.mobile.skill.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import butterknife.BindView;

import com.qualerix.mobile.appbase.mvp.BasePresenter;
import com.qualerix.mobile.appbase.mvp.QualerixActivity;
import com.qualerix.mobile.appbase.recyclerview.adapter.BaseRVAdapter;
import com.qualerix.mobile.appbase.widget.TitleBar;
import com.qualerix.mobile.lib.base.util.LogUtil;
import com.qualerix.mobile.lib.xbase.track.EventTracker;
import com.qualerix.mobile.skill.R;
import com.qualerix.mobile.skill.adapter.bean.RepeatOption;
import com.qualerix.mobile.skill.adapter.item.AlarmRepeatItem;

import java.util.ArrayList;
import java.util.List;

public class AlarmRepeatActivity extends QualerixActivity {
    /**
     * Callers pass this value as the request code, and setResult uses the same value as the result
     * code, which is the value AlarmEditOrAddActivity checks.
     */
    public static final int REQUEST_CODE_ALARM_REPEAT = 1000;
    @BindView(2131624229)
    TitleBar titleBar;
    @BindView(2131624230)
    RecyclerView rv;
    private BaseRVAdapter<AlarmRepeatItem> adapter;
    private String selectedRepeat;

    @Override
    public String getPageType() {
        return "app";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.skill_activity_alarm_select_common;
    }

    @Override
    protected boolean isDarkTheme() {
        return true;
    }

    @Override
    protected BasePresenter createPresenter() {
        // This page has no presenter.
        return null;
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        selectedRepeat = getIntent().getStringExtra("repeat");
        // With no repeat extra, the list is never built, so adapter stays null and initListeners
        // returns early.
        if (TextUtils.isEmpty(selectedRepeat)) {
            LogUtil.error("repeat is empty.. ");
            finish();
            return;
        }

        initTitleBar();
        initList();
    }

    @Override
    protected void initListeners() {
        if (adapter == null) {
            return;
        }
        adapter.setOnItemClickListener(new BaseRVAdapter.OnItemClickListener<AlarmRepeatItem>() {
            @Override
            public void onItemClick(AlarmRepeatItem item, int position, int subPosition) {
                // Every row's selected flag is reset: only rows whose index equals the tapped one
                // are set to true, and each row is refreshed through updateItem. Example: with
                // three rows, tapping the second leaves only the second selected.
                List<AlarmRepeatItem> list = adapter.getItemList();
                String current = item.getOption().getIndex();
                for (AlarmRepeatItem alarmRepeatItem : list) {
                    if (current.equals(alarmRepeatItem.getOption().getIndex())) {
                        alarmRepeatItem.getOption().setSelected(true);
                    } else {
                        alarmRepeatItem.getOption().setSelected(false);
                    }
                    adapter.updateItem(alarmRepeatItem);
                }
                selectedRepeat = current;
                // A tap alone sends the result and closes the page; there is no separate confirm
                // step.
                onRepeatRightClick();
                EventTracker.trackAlarmRepeatSelect(getUriSite(), String.valueOf(subPosition), item.getOption().getName());
            }
        });
    }

    private void onRepeatRightClick() {
        LogUtil.info("onRepeatRightClick is called");

        Intent intent = new Intent();
        intent.putExtra("repeat", selectedRepeat);
        setResult(REQUEST_CODE_ALARM_REPEAT, intent);
        finish();
    }

    private void initTitleBar() {
        titleBar.setTitle(getString(R.string.skill_alarm_repeat_title));
        titleBar.setTitleColor(R.color.common_white);
        titleBar.setLeftIconColor(R.color.common_white);
    }

    private void initList() {
        List<AlarmRepeatItem> repeatSelects = new ArrayList<>();

        // The two arrays line up by position. The loop runs over repeatDates.length, so indexs
        // must have at least that many entries or an ArrayIndexOutOfBoundsException is thrown.
        String[] indexs = getResources().getStringArray(R.array.skill_alarm_repeat_index);
        String[] repeatDates = getResources().getStringArray(R.array.skill_alarm_repeat_date);

        for (int i = 0; i < repeatDates.length; i++) {
            RepeatOption option = new RepeatOption();
            option.setName(repeatDates[i]);
            option.setIndex(indexs[i]);
            // Only the row whose index equals the incoming value starts selected. If no index
            // matches, no row is selected.
            if (selectedRepeat.equals(indexs[i])) {
                LogUtil.info("currentRepeat=" + selectedRepeat + " name=" + repeatDates[i]);
                option.setSelected(true);
            }

            repeatSelects.add(new AlarmRepeatItem(option));
        }

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        rv.setLayoutManager(linearLayoutManager);
        adapter = new BaseRVAdapter<>();
        adapter.setItemList(repeatSelects);
        rv.setAdapter(adapter);
    }


}
