/*
 * Alarm add and edit screen, chosen by the page uri: the edit uri expects an AlarmContentBean in
 * the alarmContent extra, and the add uri starts from the time picker's current time. The hour,
 * minute and repeat fields hold the pending values. The time picker listener and the repeat page's
 * result update them, and the title bar's save button passes them to AlarmEditPresenter's addAlarm
 * or updateAlarm. On the edit page the bottom bar deletes the alarm through the presenter and
 * closes the page on success; on the add page the bottom bar is hidden.
 */
package com.qualerix.mobile.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.TimePicker;

import butterknife.BindView;

import com.qualerix.mobile.R;
import com.qualerix.mobile.app.presenter.AlarmEditPresenter;
import com.qualerix.mobile.app.util.AlarmTimeFormatter;
import com.qualerix.mobile.appbase.mvp.ActivityPresenter;
import com.qualerix.mobile.appbase.mvp.BaseActivity;
import com.qualerix.mobile.appbase.util.PickerUtils;
import com.qualerix.mobile.appbase.widget.BottomBar;
import com.qualerix.mobile.appbase.widget.TitleBar;
import com.qualerix.mobile.lib.base.util.Logger;
import com.qualerix.mobile.lib.xbase.app.bean.AlarmContentBean;

public class AlarmEditOrAddActivity extends BaseActivity {

    @BindView(R.id.app_alarm_edit_titleBar)
    TitleBar titleBar;
    @BindView(R.id.app_alarm_edit_timepicker)
    TimePicker timePicker;
    @BindView(R.id.app_item_alarm_single_title)
    TextView repeatTitleTv;
    @BindView(R.id.app_item_alarm_single_content)
    TextView repeatContentTv;
    @BindView(R.id.app_alarm_edit_bottomBar)
    BottomBar bottomBar;

    /**
     * Pending time, seeded in initTimePicker and updated by every picker change.
     */
    private int hour;
    private int minute;
    /**
     * Repeat value sent to the repeat page and to the presenter; it is "-1" for a new alarm until
     * the repeat page returns one.
     */
    private String repeat;
    /**
     * Set only on the edit uri; stays null when adding.
     */
    private AlarmContentBean alarm;

    @Override
    protected ActivityPresenter createPresenter() {
        return buildPresenter();
    }

    @Override
    public String getModuleName() {
        return "app";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.app_activity_alarm_edit;
    }

    @Override
    protected boolean isDarkStyle() {
        return true;
    }

    protected AlarmEditPresenter buildPresenter() {
        return new AlarmEditPresenter(this);
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        parseUriType();
        // parseUriType finishes the page on an edit uri without its alarm, or an unknown site.
        if (isFinishing()) {
            return;
        }
        initTitleBar();
        initTimePicker();
        initRepeatView();
        initBottomBar();
    }

    private void parseUriType() {
        // Without a uri nothing is parsed and the page is not finished.
        if (null == getUri() || TextUtils.isEmpty(getPageUri())) {
            Logger.error("parseUri uri is null return ..");
            return;
        }

        switch (getPageUri()) {
            case "qualerix://app/alarm/edit":

                Logger.info("current type is edit alarm------");
                alarm = getIntent().getParcelableExtra("alarmContent");
                // finish() only marks the page as finishing; the break still runs, and initView
                // then returns because isFinishing is true.
                if (alarm == null) {
                    Logger.error("alarmContent is null finish AlarmEditOrAddActivity !!");
                    finish();
                }
                break;
            case "qualerix://app/alarm/add":
                Logger.info("current type is add alarm------");
                break;
            default:
                Logger.error("alarm uri path type no such finish ..");
                finish();
                break;
        }
    }

    @Override
    protected void bindListeners() {

        titleBar.setRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Save dispatches on the same uri values as parseUriType; any other uri does
                // nothing.
                switch (getPageUri()) {
                    case "qualerix://app/alarm/add":
                        saveNewAlarm();
                        break;
                    case "qualerix://app/alarm/edit":
                        updateAlarm();
                        break;
                    default:
                        break;
                }
            }
        });

        timePicker.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {
            @Override
            public void onTimeChanged(TimePicker view, int hourOfDay, int minuteOfHour) {
                Logger.error("Hour=" + hourOfDay + " minute=" + minuteOfHour);
                hour = hourOfDay;
                minute = minuteOfHour;
            }
        });
        repeatContentTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Logger.info("repeat tv is click ..");
                // Opens the repeat page with the current repeat value, using 1000 as the request
                // code.
                buildRouter("qualerix://app/alarm/repeat")
                        .putString("repeat", repeat).startForResult(1000);
            }
        });

        bottomBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Logger.info("Delete alarm click is called");
                // deleteAlarm returns its outcome at once: true shows the success toast and closes
                // the page, and false shows the failure toast and keeps the page open.
                boolean ret = ((AlarmEditPresenter) getPresenter()).deleteAlarm(alarm);
                if (ret) {
                    showToastText(getString(R.string.app_alarm_edit_delete_success));
                    finish();
                } else {
                    showToastText(getString(R.string.app_alarm_edit_delete_failed));
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Matches on result code 1000, not on the request code; a reply whose repeat extra is
        // empty keeps the previous repeat and its text.
        if (resultCode == 1000) {
            String repeat = data.getStringExtra("repeat");
            if (!TextUtils.isEmpty(repeat)) {
                this.repeat = repeat;
                String repeatStr = AlarmTimeFormatter.formatRepeat(repeat);
                repeatContentTv.setText(repeatStr);
            }
        }
    }

    private void saveNewAlarm() {
        Logger.info("add alarm is called hour=" + hour + " minute=" + minute + " repeat=" + repeat);
        ((AlarmEditPresenter) getPresenter()).addAlarm(hour, minute, repeat);
    }

    private void updateAlarm() {
        Logger.info("Edit Alarm save is called hour=" + hour + " minute=" + minute + " repeat=" + repeat);
        ((AlarmEditPresenter) getPresenter()).updateAlarm(alarm, hour, minute, repeat);
    }

    /**
     * 初始化时间控件
     */
    private void initTimePicker() {
        boolean is24HourView = AlarmTimeFormatter.is24HourFormat(this);
        // The picker follows the 12 or 24 hour setting reported by AlarmTimeFormatter.
        if (is24HourView) {
            Logger.debug("system is 24 hour");
            timePicker.setIs24HourView(true);
        } else {
            Logger.debug("system is 12 hour");
            timePicker.setIs24HourView(false);
        }

        PickerUtils.setTimePickerColors(timePicker, -1, -1);

        // type is 0 for add and 1 for edit, and stays -1 for any other uri, which only logs.
        int type = -1;
        switch (getPageUri()) {
            case "qualerix://app/alarm/add":
                type = 0;
                break;
            case "qualerix://app/alarm/edit":
                type = 1;
                break;
        }

        switch (type) {
            case 0:
                Logger.info("initTimerPicker uri type is add alarm do nothing");
                // Seeds the fields from the picker, so saving without moving the picker uses the
                // time shown.
                hour = timePicker.getCurrentHour();
                minute = timePicker.getCurrentMinute();
                break;
            case 1:

                // Edit starts from the alarm's own time and moves the picker to it; alarm is
                // non-null here because parseUriType otherwise finished the page and initView
                // stopped.
                hour = alarm.getHour();
                minute = alarm.getMinute();
                Logger.info("initTimerPicker is called Hour=" + hour + " Minute=" + minute);
                timePicker.setCurrentHour(hour);
                timePicker.setCurrentMinute(minute);
                break;
            default:
                Logger.error("initTimerPicker uri path type no such  ..");
        }
    }

    private void initBottomBar() {

        // Add pages hide the bar; edit pages label it with the delete icon glyph, two spaces and
        // the delete text.
        if (getPageUri().equals("qualerix://app/alarm/add")) {
            bottomBar.setVisibility(View.GONE);
        } else {
            String deleteIcon = new StringBuilder(getString(R.string.icon_fill)).append("  ").append(getString(R.string.app_alarm_edit_delete)).toString();
            bottomBar.setCenterIcon(deleteIcon);
        }
    }

    /**
     * set titleBar attr
     */
    private void initTitleBar() {
        titleBar.setTitleColor(R.color.common_white);
        titleBar.setRightTextColor(R.color.common_white);
        titleBar.setLeftIconColor(R.color.common_white);
        titleBar.setTitle(getString(R.string.app_alarm_title));
        titleBar.setRightText(getString(R.string.app_alarm_edit_save));
        titleBar.setLeftIcon(getString(R.string.app_alarm_edit_cancel));
    }

    /**
     * set repeat view title and content
     */
    private void initRepeatView() {
        if (alarm == null) {
            repeat = "-1";
        } else {
            repeat = alarm.getRepeat();
        }

        // The formatted repeat value fills the content row, using the same formatting that
        // onActivityResult applies to a new choice.
        String content = AlarmTimeFormatter.formatRepeat(repeat);
        repeatContentTv.setText(content);
        repeatTitleTv.setText(getString(R.string.app_alarm_repeat_title));
    }
}
