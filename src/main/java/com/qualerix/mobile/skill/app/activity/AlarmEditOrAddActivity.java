package com.qualerix.mobile.skill.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.TimePicker;

import butterknife.BindView;

import com.qualerix.mobile.appbase.util.TimePickerUtil;
import com.qualerix.mobile.core.channel.model.AlarmContentBean;
import com.qualerix.mobile.lib.base.util.Logger;
import com.qualerix.mobile.skill.app.R;
import com.qualerix.mobile.skill.app.R2;
import com.qualerix.mobile.skill.app.presenter.AlarmEditOrAddPresenter;
import com.qualerix.mobile.skill.skill.util.AlarmUtil;
import com.qualerix.mobile.viewcomponent.bar.BottomBar;
import com.qualerix.mobile.viewcomponent.bar.TitleBar;
import com.qualerix.mobile.viewcomponent.mvp.QualerixActivity;

/**
 * 功能描述：修改闹钟或添加闹钟 Activity
 */
public class AlarmEditOrAddActivity extends QualerixActivity<AlarmEditOrAddPresenter> {

    @BindView(R2.id.skill_alarm_edit_titleBar)
    TitleBar titleBar;
    @BindView(R2.id.skill_alarm_edit_timepicker)
    TimePicker timePicker;
    @BindView(R2.id.skill_item_alarm_single_title)
    TextView repeatTitleTv;
    @BindView(R2.id.skill_item_alarm_single_content)
    TextView repeatContentTv;
    @BindView(R2.id.skill_alarm_edit_bottomBar)
    BottomBar bottomBar;
    /**
     * The extra name AlarmActivity uses when it routes a tapped alarm to the edit page.
     */
    public static final String KEY_ALARM_CONTENT = "alarmContent";
    /**
     * Used as the request code for the repeat page and also compared with resultCode in
     * onActivityResult, so the repeat page must return 1000 as its result code.
     */
    public static final int REPEAT_CODE = 1000;
    /**
     * The repeat value for a new alarm; AlarmUtil.getRepeatName turns it into the text the row
     * displays.
     */
    private static final String DEFAULT_REPEAT = "-1";

    /**
     * Null on the add page; set from the intent on the edit page.
     */
    private AlarmContentBean alarmContent;

    /**
     * Hour from 0 to 23 and minute as the picker reports them; initTimerPicker gives them their
     * first values.
     */
    private int currentHour;
    private int currentMinute;
    /**
     * Set first in initRepeatTv and replaced only by a non-empty repeat result.
     */
    private String currentRepeat;


    @Override
    protected int getLayoutId() {
        return R.layout.skill_activity_alarm_edit;
    }

    @Override
    protected AlarmEditOrAddPresenter initPresenter() {
        // A page that parseUri finished gets no presenter, as it has no intent left to load from.
        return isFinishing() ? null : new AlarmEditOrAddPresenter(this);
    }

    @Override
    protected void initVariables(@Nullable Bundle savedInstanceState) {
        // 解析Uri
        parseUri();
        // parseUri finishes the page on an edit uri without its alarm, or an unknown site.
        if (isFinishing()) {
            return;
        }
        //　初始化 TitleBar
        initTitleBar();
        // 初始化Timepicker的一些显示样式问题
        initTimerPicker();
        // 重复Tv的 标题和内容
        initRepeatTv();
        // 删除bar
        initBottomBar();
    }

    /**
     * 解析Uri
     */
    private void parseUri() {
        // With no uri or site the method returns without finishing, and alarmContent stays null.
        if (null == getUri() || TextUtils.isEmpty(getUriSite())) {
            Logger.e("parseUri uri is null return ..");
            return;
        }

        String path = getUriSite();

        // 根据地址类型判断到底是添加闹钟页面还是 修改闹钟页面
        switch (path) {
            // 添加
            case "qualerix://skill/alarm/add":
                Logger.i("current type is add alarm------");
                break;
            // 修改
            case "qualerix://skill/alarm/edit":
                Logger.i("current type is edit alarm------");
                // The edit page needs the bean passed by the list page; without it the page
                // finishes.
                alarmContent = getIntent().getParcelableExtra(KEY_ALARM_CONTENT);
                if (null == alarmContent) {
                    Logger.e("alarmContent is null finish AlarmEditOrAddActivity !!");
                    finish();
                }
                break;
            // Any other site is neither add nor edit, so the page closes.
            default:
                Logger.e("alarm uri path type no such finish ..");
                finish();
                break;
        }
    }

    /**
     * 初始化监听器
     */
    @Override
    protected void initListeners() {
        // 右侧保存点击
        titleBar.setRightOnClickListener(new View.OnClickListener() {
            // Only the add and edit sites have a save action; any other site does nothing.
            @Override
            public void onClick(View v) {
                // 根据地址类型判断到底是添加闹钟页面还是 修改闹钟页面
                switch (getUriSite()) {
                    // 添加
                    case "qualerix://skill/alarm/add":
                        doAddRightClick();
                        break;
                    // 修改
                    case "qualerix://skill/alarm/edit":
                        doEditRightClick();
                        break;
                }
            }
        });

        // 时间改变监听
        timePicker.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {
            @Override
            public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
                // For example, picking 7:30 PM gives hourOfDay 19 and minute 30, whether the
                // picker shows 12-hour or 24-hour time.
                Logger.e("Hour=" + hourOfDay + " minute=" + minute);
                currentHour = hourOfDay;
                currentMinute = minute;
            }
        });

        // 重复点击监听，
        repeatContentTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The current repeat value goes to the repeat page so it can show it, and the
                // chosen value returns through onActivityResult.
                Logger.i("repeat tv is click ..");
                // 到重复页面，带回调
                Router("qualerix://skill/alarm/repeat").putExtra("repeat", currentRepeat).startForResult(REPEAT_CODE);
            }
        });

        // 删除
        bottomBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Logger.i("Delete alarm click is called");
                // The bar is hidden on the add page, so in practice this runs on the edit page,
                // where alarmContent holds the alarm to delete.
                getPresenter().deleteAlarm(alarmContent);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // An empty or missing repeat extra keeps the previous value and text.
        if (resultCode == REPEAT_CODE) {
            // 选择重复
            String repeat = data.getStringExtra("repeat");
            if (!TextUtils.isEmpty(repeat)) {
                currentRepeat = repeat;
                String repeatContentStr = AlarmUtil.getRepeatName(repeat);
                repeatContentTv.setText(repeatContentStr);
            }

        }

    }

    /**
     * 处理添加的右点击事件
     */
    private void doAddRightClick() {
        Logger.i("add alarm is called hour=" + currentHour + " minute=" + currentMinute + " repeat=" + currentRepeat);
        //　添加闹钟
        getPresenter().addAlarm(currentHour, currentMinute, currentRepeat);
    }

    /**
     * 处理修改的右点击事件
     */
    private void doEditRightClick() {
        Logger.i("Edit Alarm save is called hour=" + currentHour + " minute=" + currentMinute + " repeat=" + currentRepeat);
        // 修改闹钟
        getPresenter().updateAlarm(alarmContent, currentHour, currentMinute, currentRepeat);
    }

    /**
     * 初始化 TimerPicker 显示样式
     */
    private void initTimerPicker() {
        // 当前系统是否是24小时制：
        boolean is24Hour = AlarmUtil.get24HourMode(this);
        // Only the picker's display follows the system's 12-hour or 24-hour setting; the stored
        // hour is always 0 to 23.
        if (is24Hour) {
            Logger.d("system is 24 hour");
            timePicker.setIs24HourView(true);
        } else {
            Logger.d("system is 12 hour");
            timePicker.setIs24HourView(false);
        }
        // 修改选中文字的颜色
        TimePickerUtil.set_timepicker_text_colour(timePicker, getCompatColor(R.color.common_text_black_color),
                getCompatColor(R.color.common_text_black_color));

        // 更新 timePicker 时间
        switch (getUriSite()) {
            // 添加
            case "qualerix://skill/alarm/add":
                Logger.i("initTimerPicker uri type is add alarm do nothing");
                // A new alarm starts from the picker's initial time, so saving without moving the
                // picker keeps that time.
                currentHour = timePicker.getCurrentHour();
                currentMinute = timePicker.getCurrentMinute();
                break;
            // 修改
            case "qualerix://skill/alarm/edit":
                // An edited alarm starts from its saved time, and the picker is moved to match it.
                currentHour = alarmContent.getHour();
                currentMinute = alarmContent.getMinute();
                Logger.i("initTimerPicker is called Hour=" + currentHour + " Minute=" + currentMinute);
                timePicker.setCurrentHour(currentHour);
                timePicker.setCurrentMinute(currentMinute);
                break;
            default:
                Logger.e("initTimerPicker uri path type no such  ..");
                break;
        }
    }

    /**
     * 初始化删除栏
     */
    private void initBottomBar() {
        // Deleting only makes sense for an existing alarm, so the add page hides the bar and the
        // edit page labels it with the delete icon and text.
        if (getUriSite().equals("qualerix://skill/alarm/add")) {
            bottomBar.setVisibility(View.GONE);
        } else {
            bottomBar.setCenterIcon(getString(R.string.icon_fill) + "  " + getString(R.string.skill_alarm_edit_delete));
        }
    }

    /**
     * 初始化 TitleBar
     */
    private void initTitleBar() {
        titleBar.setTitle(getString(R.string.skill_alarm_title));
        //  左右图标设置
        titleBar.setRightText(getString(R.string.skill_alarm_edit_save));
        titleBar.setLeftIcon(getString(R.string.skill_alarm_edit_cancel));
        titleBar.setLeftIconSize(15);
    }

    /**
     * 初始化 重复内容
     */
    private void initRepeatTv() {
        // 闹钟数据不存在时使用默认重复值，
        // 如果存在时，则沿用闹钟原有的重复值
        if (null == alarmContent) {
            currentRepeat = DEFAULT_REPEAT;
        } else {
            currentRepeat = alarmContent.getRepeat();
        }

        // The repeat value is turned into display text, while the title text comes from resources.
        String repeatContentStr = AlarmUtil.getRepeatName(currentRepeat);
        repeatContentTv.setText(repeatContentStr);
        repeatTitleTv.setText(getString(R.string.skill_alarm_repeat_title));

    }

    @Override
    public String moduleTag() {
        return "app";
    }

}
