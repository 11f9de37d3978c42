/*
 * Lets the user set a time trigger's repeat mode and time of day. It edits the
 * SceneTimeTriggerBean passed in the intent, or a fresh one that defaults to daily at 22:00.
 * initVariables reads the extras, fills the views through initData, then builds the two popups,
 * and initListeners wires each popup's result back into both the text views and the bean. The time
 * text view also sets the picker's starting position, so it must stay in "hour:minute" form.
 * Saving hands the bean and rid to the presenter.
 */
package com.qualerix.mobile.scene.app.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Pair;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.qualerix.mobile.appbase.widget.popwindows.TimeChoosePopWindow;
import com.qualerix.mobile.lib.base.util.CollectionUtils;
import com.qualerix.mobile.lib.base.util.Logger;
import com.qualerix.mobile.scene.app.R;
import com.qualerix.mobile.scene.app.R2;
import com.qualerix.mobile.scene.app.popwindow.SceneChooseRepeatPopupWindow;
import com.qualerix.mobile.scene.app.presenter.SceneTriggerTimePresenter;
import com.qualerix.mobile.scene.app.util.SceneRepeatEnum;
import com.qualerix.mobile.scene.app.util.SceneTimeTriggerUtil;
import com.qualerix.mobile.scene.lib.bean.SceneTimeTriggerBean;
import com.qualerix.mobile.viewcomponent.bar.TitleBar;
import com.qualerix.mobile.viewcomponent.mvp.QualerixActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class SceneTriggerTimeActivity extends QualerixActivity<SceneTriggerTimePresenter> {
    @BindView(R2.id.scene_title_bar)
    TitleBar titleBar;
    @BindView(R2.id.scene_choose_trigger_repeat_layer)
    RelativeLayout repeatLayer;
    @BindView(R2.id.scene_time_trigger_repeat_mode)
    TextView repeatModeTxt;
    @BindView(R2.id.scene_choose_trigger_time_layer)
    RelativeLayout timeLayer;
    @BindView(R2.id.scene_time_trigger_time_value)
    TextView timeTxt;

    private SceneChooseRepeatPopupWindow repeatPopupWindow;
    private TimeChoosePopWindow timeChoosePopWindow;

    /**
     * One bean is edited by both popups and handed to the presenter on save; it is replaced
     * wholesale when the repeat popup reports a choice.
     */
    private SceneTimeTriggerBean timeTriggerBean;
    /**
     * True only when the intent carried no "timeTrigger" extra and a new bean had to be made.
     */
    private boolean isNew = false;
    /**
     * Read from the "index" extra, and -1 when that extra is absent.
     */
    private int index;

    private String rid;

    @Override
    protected int getLayoutId() {
        return R.layout.scene_activity_trigger_time;
    }

    @Override
    protected SceneTriggerTimePresenter initPresenter() {
        return new SceneTriggerTimePresenter(this);
    }

    @Override
    protected void initVariables(@Nullable Bundle savedInstanceState) {
        titleBar.setTitle(R.string.scene_trigger_time_title);
        timeTriggerBean = getIntent().getParcelableExtra("timeTrigger");
        index = getIntent().getIntExtra("index", -1);
        rid = getIntent().getStringExtra("rid");
        // A missing extra means a trigger is being created; the empty bean then gets its defaults
        // in initData.
        if (timeTriggerBean == null) {
            isNew = true;
            timeTriggerBean = new SceneTimeTriggerBean();
        }
        // Must run before the repeat popup receives the bean, so the popup starts from the
        // filled-in repeat types rather than an empty bean.
        initData();
        timeChoosePopWindow = new TimeChoosePopWindow(this);
        timeChoosePopWindow.setCancelTxtVisible(false);
        timeChoosePopWindow.setTitleTxt(getString(R.string.scene_trigger_time_choose_time));
        repeatPopupWindow = new SceneChooseRepeatPopupWindow(this);
        repeatPopupWindow.setSceneTimeTriggerBean(timeTriggerBean);
    }

    @Override
    protected void initListeners() {
        repeatLayer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                repeatPopupWindow.show();
            }
        });
        repeatPopupWindow.setOnRepeatTypeChooseListener(new SceneChooseRepeatPopupWindow.OnRepeatTypeChooseListener() {
            @Override
            public void onRepeatTypeChoose(SceneTimeTriggerBean timeTriggerBean) {
                // Later time choices and the save action use this returned bean, because the
                // listeners read the field rather than a captured copy.
                SceneTriggerTimeActivity.this.timeTriggerBean = timeTriggerBean;
                repeatModeTxt.setText(SceneTriggerTimeActivity.this.timeTriggerBean.getRepeatContent());
            }
        });
        timeLayer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Seeds the picker from the shown text so it opens at the current value; for
                // example, "07:30" opens at 7 and 30.
                spiltHourAndMinute(timeTxt.getText().toString());
                timeChoosePopWindow.show();
            }
        });

        timeChoosePopWindow.setOnTimeChooseDismissListener(new TimeChoosePopWindow.OnTimeChooseDismiss() {
            @Override
            public void onOkDismiss(String time) {
                timeTxt.setText(time);
                // Keeps the bean in step with the displayed text; without this, the saved hour and
                // minute would stay at their old values.
                Pair<Integer, Integer> pair = SceneTimeTriggerUtil.splitTime(time);
                timeTriggerBean.setHour(pair.first);
                timeTriggerBean.setMinute(pair.second);
            }
        });

        titleBar.setRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getPresenter().checkNewTimeSceneIsRepeat(timeTriggerBean, rid);
            }
        });
    }

    /**
     * 初始化页面数据
     */
    private void initData() {
        // Only the first repeat type decides the label: a custom one shows the custom name, and
        // any other shows its own enum name.
        if (CollectionUtils.isNotEmpty(timeTriggerBean.getRepeatTypes())) {
            if (SceneTimeTriggerUtil.isCustomRepeat(timeTriggerBean.getRepeatTypes().get(0))) {
                repeatModeTxt.setText(SceneRepeatEnum.CUSTOM.getName());
            } else {
                repeatModeTxt.setText(SceneRepeatEnum.getName(timeTriggerBean.getRepeatTypes().get(0)));
            }
            String currentTime = SceneTimeTriggerUtil.getRepeatTime(timeTriggerBean.getHour(), timeTriggerBean.getMinute());
            timeTxt.setText(currentTime);
        } else {
            // No repeat types means a new trigger, which defaults to every day at 22:00, dated
            // today.
            repeatModeTxt.setText(SceneRepeatEnum.DAY.getName());
            timeTxt.setText("22:00");
            List<String> repeatTypes = new ArrayList<>();
            repeatTypes.add(SceneRepeatEnum.DAY.getType());
            timeTriggerBean.setRepeatTypes(repeatTypes);
            timeTriggerBean.setRepeatContent(SceneRepeatEnum.DAY.getName());
            Calendar calendar = Calendar.getInstance();
            int year = calendar.get(Calendar.YEAR);
            // Calendar months count from 0, so March reads as 2 and is stored as 3.
            int month = calendar.get(Calendar.MONTH) + 1;
            int day = calendar.get(Calendar.DAY_OF_MONTH);
            timeTriggerBean.setYear(year);
            timeTriggerBean.setMonth(month);
            timeTriggerBean.setDay(day);

            // The time is parsed from the same string shown in timeTxt, so the bean and the label
            // agree.
            Pair<Integer, Integer> pair = SceneTimeTriggerUtil.splitTime("22:00");
            timeTriggerBean.setHour(pair.first);
            timeTriggerBean.setMinute(pair.second);
        }

    }

    public boolean isNew() {
        return isNew;
    }

    public int getIndex() {
        return index;
    }

    /**
     * Expects "hour:minute"; text without a colon logs a warning and starts the picker at 0:0.
     */
    private void spiltHourAndMinute(String currentTime) {
        if (!currentTime.contains(":")) {
            Logger.w("The currentTime is invalid.");
            timeChoosePopWindow.setCurrentTime(0, 0);
            return;
        }

        // Integer.parseInt drops leading zeros, so "09:05" yields 9 and 5.
        int hour = Integer.parseInt(currentTime.split(":")[0]);
        int minute = Integer.parseInt(currentTime.split(":")[1]);
        timeChoosePopWindow.setCurrentTime(hour, minute);
    }

    @Override
    public String moduleTag() {
        return "SCENE";
    }
}
