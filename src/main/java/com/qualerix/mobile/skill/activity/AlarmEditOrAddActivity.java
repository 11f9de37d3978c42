/*
 * A single screen for both adding and editing an alarm, chosen by the uri site: the add site or
 * the edit site. parseUri reads the alarm to edit from the "alarmContent" extra. The time picker
 * and the repeat row then start from that alarm, or from the picker's current time and a default
 * repeat. The hour and minute fields follow the picker. Repeat is chosen on AlarmRepeatActivity
 * for a result. The title bar's right button saves through AlarmEditPresenter as an add or an
 * update, depending on the site, and the bottom bar deletes the alarm and is hidden on the add
 * site.
 */
package com.qualerix.mobile.skill.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.TimePicker;

import butterknife.BindView;

import com.qualerix.mobile.appbase.mvp.BasePresenter;
import com.qualerix.mobile.appbase.mvp.QualerixActivity;
import com.qualerix.mobile.appbase.util.PickerUtils;
import com.qualerix.mobile.appbase.widget.BottomBar;
import com.qualerix.mobile.appbase.widget.TitleBar;
import com.qualerix.mobile.lib.base.util.LogUtil;
import com.qualerix.mobile.lib.entity.bean.skill.AlarmContentBean;
import com.qualerix.mobile.skill.R;
import com.qualerix.mobile.skill.presenter.AlarmEditPresenter;
import com.qualerix.mobile.skill.util.TimeFormatter;

public class AlarmEditOrAddActivity extends QualerixActivity {
    @BindView(2131624226)
    TitleBar titleBar;
    @BindView(2131624228)
    BottomBar bottomBar;
    @BindView(2131624227)
    TimePicker timePicker;
    @BindView(2131624247)
    TextView repeatTitleTv;
    @BindView(2131624248)
    TextView repeatContentTv;

    /**
     * Null on the add site; it is set only from the edit site's extra.
     */
    private AlarmContentBean alarm;
    /**
     * The hour and minute are first filled by initTimePicker, then updated on every picker change.
     * These are the values that get saved.
     */
    private int hour;
    private int minute;
    /**
     * A repeat code that is passed through to TimeFormatter, the repeat page and the presenter. It
     * defaults to "-1" when there is no alarm.
     */
    private String repeat;

    @Override
    protected BasePresenter createPresenter() {
        return buildPresenter();
    }

    protected AlarmEditPresenter buildPresenter() {
        return new AlarmEditPresenter(this);
    }

    @Override
    public String getPageType() {
        return "app";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.skill_activity_alarm_edit;
    }

    @Override
    protected boolean isDarkTheme() {
        return true;
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        parseUri();
        // parseUri finishes the page on an edit uri without its alarm, or an unknown site.
        if (isFinishing()) {
            return;
        }
        // These steps run after parseUri because initTimePicker and initRepeat read the alarm it
        // loaded.
        initTitleBar();
        initTimePicker();
        initRepeat();
        initBottomBar();
    }

    private void parseUri() {
        // Returns without calling finish, so initData goes on with the remaining setup.
        if (null == getIntentUri() || TextUtils.isEmpty(getUriSite())) {
            LogUtil.error("parseUri uri is null return ..");
            return;
        }

        switch (getUriSite()) {
            case "qualerix://skill/alarm/add":
                LogUtil.info("current type is add alarm------");
                break;
            case "qualerix://skill/alarm/edit":
                LogUtil.info("current type is edit alarm------");
                alarm = getIntent().getParcelableExtra("alarmContent");
                if (null == alarm) {
                    LogUtil.error("alarmContent is null finish AlarmEditOrAddActivity !!");
                    // With a null alarm on the edit site, the page finishes. The rest of initData
                    // is skipped because of the isFinishing check.
                    finish();
                }
                break;
            default:
                LogUtil.error("alarm uri path type no such finish ..");
                finish();
                break;
        }
    }

    @Override
    protected void initListeners() {
        titleBar.setRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saving dispatches by the same uri site. An unknown site does nothing.
                switch (getUriSite()) {
                    case "qualerix://skill/alarm/add":
                        saveNewAlarm();
                        break;
                    case "qualerix://skill/alarm/edit":
                        saveEditedAlarm();
                        break;
                    default:
                        break;
                }
            }
        });

        timePicker.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {
            @Override
            public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
                LogUtil.error("Hour=" + hourOfDay + " minute=" + minute);
                AlarmEditOrAddActivity.this.hour = hourOfDay;
                AlarmEditOrAddActivity.this.minute = minute;
            }
        });

        repeatContentTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtil.info("repeat tv is click ..");
                // The current repeat code is passed along so the repeat page can preselect it.
                startRouter("qualerix://skill/alarm/repeat").putExtra("repeat", repeat).startForResult(AlarmRepeatActivity.REQUEST_CODE_ALARM_REPEAT);
            }
        });
        bottomBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtil.info("Delete alarm click is called");
                // The presenter reports success as a boolean. On success the page shows a toast
                // and closes; on failure it shows a toast and stays open.
                if (((AlarmEditPresenter) getPresenter()).deleteAlarm(alarm)) {
                    AlarmEditOrAddActivity.this.showToastCentered(getString(R.string.skill_alarm_edit_delete_success));
                    AlarmEditOrAddActivity.this.finish();
                } else {
                    AlarmEditOrAddActivity.this.showToastCentered(getString(R.string.skill_alarm_edit_delete_failed));

                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // AlarmRepeatActivity returns this constant as its result code, so the check is against
        // resultCode, not requestCode. A cancel, for example the back button, gives a different
        // code and skips this block. An empty repeat extra leaves the current value as it is.
        if (resultCode == AlarmRepeatActivity.REQUEST_CODE_ALARM_REPEAT) {
            String repeatValue = data.getStringExtra("repeat");
            if (!TextUtils.isEmpty(repeatValue)) {
                this.repeat = repeatValue;
                String text = TimeFormatter.formatRepeat(repeatValue);
                repeatContentTv.setText(text);
            }
        }
    }

    private void saveNewAlarm() {
        // Saves whatever hour, minute and repeat are held at the moment of the click.
        LogUtil.info("add alarm is called hour=" + hour + " minute=" + minute + " repeat=" + repeat);
        ((AlarmEditPresenter) getPresenter()).addAlarm(hour, minute, repeat);
    }

    private void saveEditedAlarm() {
        LogUtil.info("Edit Alarm save is called hour=" + hour + " minute=" + minute + " repeat=" + repeat);
        ((AlarmEditPresenter) getPresenter()).updateAlarm(alarm, hour, minute, repeat);
    }


    private void initTimePicker() {
        // The picker follows the system 12- or 24-hour setting as reported by TimeFormatter.
        if (TimeFormatter.is24HourFormat(this)) {
            LogUtil.debug("system is 24 hour");
            timePicker.setIs24HourView(true);
        } else {
            LogUtil.debug("system is 12 hour");
            timePicker.setIs24HourView(false);
        }

        PickerUtils.setTimePickerColor(timePicker, -1, -1);

        // The uri site is mapped to type 0 for add or 1 for edit, and any other site gets -1,
        // which only logs.
        int type = -1;
        switch (getUriSite()) {
            case "qualerix://skill/alarm/add":
                type = 0;
                break;
            case "qualerix://skill/alarm/edit":
                type = 1;
                break;
            default:
                break;
        }

        switch (type) {
            case 0: {
                LogUtil.info("initTimerPicker uri type is add alarm do nothing");

                // On the add site, the picker's current time is stored so that saving without
                // touching the picker uses the time on screen.
                this.hour = timePicker.getCurrentHour();
                this.minute = timePicker.getCurrentMinute();
            }
            break;
            case 1: {
                // On the edit site, the alarm's time is loaded into the fields and pushed into the
                // picker.
                this.hour = alarm.getHour();
                this.minute = alarm.getMinute();
                LogUtil.info("initTimerPicker is called Hour=" + hour + " Minute=" + minute);
                timePicker.setCurrentHour(hour);
                timePicker.setCurrentMinute(minute);
            }
            break;
            default:
                LogUtil.error("initTimerPicker uri path type no such  ..");
                break;
        }
    }


    private void initBottomBar() {
        // Only the add site hides the bar. Any other site shows the delete label, built as the
        // icon, two spaces, then the text.
        if (getUriSite().equals("qualerix://skill/alarm/add")) {
            bottomBar.setVisibility(View.GONE);
        } else {
            //edit alarm need show delete bottom
            String deleteIcon = new StringBuilder(getString(R.string.icon_fill)).append("  ").append(getString(R.string.skill_alarm_edit_delete)).toString();
            bottomBar.setCenterIcon(deleteIcon);
        }
    }

    private void initTitleBar() {
        titleBar.setTitleColor(R.color.common_white);
        titleBar.setRightTextColor(R.color.common_white);
        titleBar.setLeftIconColor(R.color.common_white);

        titleBar.setTitle(getString(R.string.skill_alarm_title));
        titleBar.setRightText(getString(R.string.skill_alarm_edit_save));
        titleBar.setLeftIcon(getString(R.string.skill_alarm_edit_cancel));
    }

    private void initRepeat() {
        // A new alarm starts with repeat "-1", and an edited one starts with its stored value.
        // Either way, the text shown comes from TimeFormatter.
        if (null == alarm) {
            repeat = "-1";
        } else {
            repeat = alarm.getRepeat();
        }

        String ref = TimeFormatter.formatRepeat(repeat);
        repeatContentTv.setText(ref);
        repeatTitleTv.setText(getString(R.string.skill_alarm_repeat_title));
    }

}
