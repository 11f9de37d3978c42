/*
 * Shows a single-choice list of alarm repeat options and returns the picked one to the caller. The
 * caller must pass the current choice under the "repeat" extra. initData builds the list from two
 * parallel string arrays and marks the row whose index equals that value. A row click re-marks the
 * rows so only the clicked index is selected, stores it in currentRepeat and hands it back through
 * returnResult, which ends the screen.
 */
package com.qualerix.mobile.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import butterknife.BindView;

import com.qualerix.mobile.R;
import com.qualerix.mobile.app.adapter.bean.RepeatOptionBean;
import com.qualerix.mobile.app.adapter.item.AlarmRepeatItem;
import com.qualerix.mobile.appbase.mvp.BaseActivity;
import com.qualerix.mobile.appbase.recyclerview.adapter.BaseRVAdapter;
import com.qualerix.mobile.appbase.widget.TitleBar;
import com.qualerix.mobile.lib.base.util.Logger;
import com.qualerix.mobile.lib.xbase.stat.MediaStatReporter;

import java.util.ArrayList;
import java.util.List;

public class AlarmRepeatActivity extends BaseActivity {
    @BindView(R.id.app_alarm_theme_titleBar)
    TitleBar titleBar;

    @BindView(R.id.app_alarm_theme_rv)
    RecyclerView rv;

    /**
     * Null until initRepeatList runs, so setListeners only wires row clicks once the adapter
     * exists.
     */
    private BaseRVAdapter<AlarmRepeatItem>  repeatAdapter;

    /**
     * Holds the index string of the chosen option, not its display name; it is compared with
     * entries of R.array.app_alarm_repeat_index.
     */
    private String currentRepeat;

    @Override
    protected com.qualerix.mobile.appbase.mvp.ActivityPresenter createPresenter() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.app_activity_alarm_select_common;
    }

    @Override
    protected boolean isTitleEnabled() {
        return true;
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        currentRepeat = getIntent().getStringExtra("repeat");
        // Without a current value there is nothing to preselect, so the screen closes without
        // setting any result.
        if (TextUtils.isEmpty(currentRepeat)) {
            Logger.error("repeat is empty.. ");
            finish();
            return;
        }

        initTitleBar();
        initRepeatList();
    }

    @Override
    protected void setListeners() {
        if (repeatAdapter != null) {
            repeatAdapter.setOnItemClickListener(new BaseRVAdapter.OnItemClickListener<AlarmRepeatItem>() {
                @Override
                public void onItemClick(AlarmRepeatItem itemView, int viewId, int sectionItemPosition) {
                    List<AlarmRepeatItem> list = repeatAdapter.getItemList();
                    String repeat = itemView.getData().getIndex();
                    // Selection is matched by index string, so if two rows shared an index both
                    // would end up selected.
                    for(AlarmRepeatItem item:list) {
                        if (repeat.equals(item.getData().getIndex())) {
                            item.getData().setSelected(true);
                        } else {
                            item.getData().setSelected(false);
                        }
                        // Every row is refreshed, not only the two whose selected state changed.
                        repeatAdapter.updateItem(item);
                    }

                    currentRepeat = repeat;
                    returnResult();
                    MediaStatReporter.reportRepeatItemClick(getPageId(), String.valueOf(sectionItemPosition),
                            itemView.getData().getName());
                }
            });
        }
    }

    private void returnResult() {
        Logger.info("onRepeatRightClick is called");
        Intent returnIntent = new Intent();
        returnIntent.putExtra("repeat", currentRepeat);
        // The caller reads back result code 1000 and the "repeat" extra; the value is an index
        // string of the same form the caller passed in.
        setResult(1000, returnIntent);
        finish();
    }

    private void initTitleBar() {
        titleBar.setTitle(getString(R.string.app_alarm_repeat_title));
        titleBar.setTitleColor(R.color.common_white);
        titleBar.setLeftIconColor(R.color.common_white);
    }

    private void initRepeatList() {
        List<AlarmRepeatItem> list = new ArrayList<>();
        String[] index = getResources().getStringArray(R.array.app_alarm_repeat_index);
        String[] repeat = getResources().getStringArray(R.array.app_alarm_repeat_date);
        RepeatOptionBean option;
        // index and repeat are parallel arrays, and entry i of each forms one option. index needs
        // at least as many entries as repeat, or index[i] throws.
        for(int i=0;i<repeat.length;i++) {
            option = new RepeatOptionBean();
            option.setName(repeat[i]);
            option.setIndex(index[i]);
            // Only an exact string match is preselected; if nothing matches, the list shows with
            // no row selected.
            if (currentRepeat.equals(index[i])) {
                Logger.info("currentRepeat="+currentRepeat+" name="+repeat[i]);
                option.setSelected(true);
            }
            list.add(new AlarmRepeatItem(option));
        }

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rv.setLayoutManager(layoutManager);
        repeatAdapter = new BaseRVAdapter<>();
        repeatAdapter.setItemList(list);
        rv.setAdapter(repeatAdapter);
    }

    @Override
    public String getModuleName() {
        return "app";
    }
}
