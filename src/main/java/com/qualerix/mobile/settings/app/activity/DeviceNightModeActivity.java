/*
 * Shows a device's night-mode schedule and lets the user edit it: a switch turns the mode on or
 * off, and two rows open a time picker for the start and end times. initContent loads a bean into
 * currentNightMode and the labels. The switch listener and the picker's confirm callback each
 * build a NightModeBean and pass it to the presenter's updateDeviceNightModeInfo.
 * resetNightModeSwitch flips the switch back and sets isUpadateFailed, so the listener ignores
 * exactly that one change. initListeners uses timeChoosePopWindow, which initView creates, so it
 * must run after initVariables.
 */
package com.qualerix.mobile.settings.app.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.SwitchCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.qualerix.mobile.appbase.widget.popwindows.TimeChoosePopWindow;
import com.qualerix.mobile.core.device.model.NightModeBean;
import com.qualerix.mobile.lib.base.util.Logger;
import com.qualerix.mobile.settings.app.R;
import com.qualerix.mobile.settings.app.presenter.DeviceNightModePresenter;
import com.qualerix.mobile.viewcomponent.bar.TitleBar;
import com.qualerix.mobile.viewcomponent.mvp.QualerixActivity;

public class DeviceNightModeActivity extends QualerixActivity<DeviceNightModePresenter> {

    /**
     * Start time used when no bean has been loaded or the loaded bean has an empty start time.
     */
    public static String DEFAULT_START_TIME = "23:00";

    /**
     * End time used in the same cases; its one-digit hour still parses, since spiltHourAndMinute
     * turns "7:00" into hour 7 and minute 0.
     */
    public static String DEFAULT_END_TIME = "7:00";

    @BindView(R.id.settings_night_mode_titleBar)
    TitleBar titleBar;

    @BindView(R.id.settings_night_mode_control_switch)
    SwitchCompat nightModeSwitch;

    @BindView(R.id.settings_night_mode_time_choose_layer)
    RelativeLayout timeChooseLayer;

    @BindView(R.id.settings_night_mode_time_start_layer)
    RelativeLayout timeStartLayer;

    @BindView(R.id.settings_night_mode_time_end_layer)
    RelativeLayout timeEndLayer;

    @BindView(R.id.settings_night_mode_start_time)
    TextView startTimeTxt;

    @BindView(R.id.settings_night_mode_end_time)
    TextView endTimeTxt;

    /**
     * Bean shared by initContent, the switch listener and the picker callback. It stays null until
     * initContent runs or the switch listener creates one.
     */
    private NightModeBean currentNightMode;

    private TimeChoosePopWindow timeChoosePopWindow;

    /**
     * One-shot flag: resetNightModeSwitch sets it, and the next switch-listener call clears it and
     * returns without sending anything.
     */
    private boolean isUpadateFailed;

    /**
     * Records which row opened the picker, so the confirm callback knows whether the chosen time
     * replaces the start or the end.
     */
    private boolean isStartTime;

    @Override
    protected int getLayoutId() {
        return R.layout.settings_activity_device_night_mode;
    }

    @Override
    protected DeviceNightModePresenter initPresenter() {
        return new DeviceNightModePresenter(this);
    }

    @Override
    protected void initVariables(@Nullable Bundle savedInstanceState) {
        initTitleBar();
        initView();
    }

    @Override
    protected void initListeners() {
        nightModeSwitch.setOnCheckedChangeListener(checkedChangeListener);
        timeStartLayer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isStartTime = true;
                // Preloads the picker with the time shown in the label; for example "23:00"
                // becomes 23 and 0.
                spiltHourAndMinute(startTimeTxt.getText().toString());
                timeChoosePopWindow.show();
            }
        });
        timeEndLayer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isStartTime = false;
                spiltHourAndMinute(endTimeTxt.getText().toString());
                timeChoosePopWindow.show();
            }
        });
        timeChoosePopWindow.setOnTimeChooseDismissListener(
                new TimeChoosePopWindow.OnTimeChooseDismiss() {
                    @Override
                    public void onOkDismiss(String currentTime) {
                        // Builds a new bean that takes the chosen time for one end and copies the
                        // other end from currentNightMode. The action is "open" because the time
                        // rows are only visible while the mode is on.
                        NightModeBean updateNightModeBean = new NightModeBean();
                        if (isStartTime) {
                            updateNightModeBean.setStartTime(currentTime);
                            updateNightModeBean.setEndTime(currentNightMode.getEndTime());
                        } else {
                            updateNightModeBean.setStartTime(currentNightMode.getStartTime());
                            updateNightModeBean.setEndTime(currentTime);
                        }
                        updateNightModeBean.setAction("open");
                        // The second argument is false here, while the switch listener passes
                        // true.
                        getPresenter().updateDeviceNightModeInfo(updateNightModeBean, false);
                    }
                });
    }

    private void initTitleBar() {
        titleBar.setTitle(getString(R.string.setting_night_mode_title));
    }

    private void initView() {
        timeChoosePopWindow =
                new TimeChoosePopWindow(this);
    }

    /**
     * A null bean or action "close" hides the time rows. Otherwise empty times are filled with the
     * defaults and shown. With initSwitch false, the switch keeps its current position.
     */
    public void initContent(NightModeBean nightModeBean,
            boolean initSwitch) {
        currentNightMode = nightModeBean;
        if (nightModeBean == null || "close"
                .equals(nightModeBean.getAction())) {
            Logger.d("DeviceNightModeActivity initContent nightModeBean is null or action is closed");
            if (initSwitch) {
                setSwitchChecked(false);
            }
            timeChooseLayer.setVisibility(View.INVISIBLE);
        } else {
            if (TextUtils.isEmpty(nightModeBean.getStartTime())) {
                // currentNightMode and nightModeBean are the same object, so this default is also
                // what the label shows below.
                currentNightMode.setStartTime(DEFAULT_START_TIME);
            }
            if (TextUtils.isEmpty(nightModeBean.getEndTime())) {
                currentNightMode.setEndTime(DEFAULT_END_TIME);
            }
            if (initSwitch) {
                setSwitchChecked(true);
            }
            startTimeTxt.setText(nightModeBean.getStartTime());
            endTimeTxt.setText(nightModeBean.getEndTime());
            timeChooseLayer.setVisibility(View.VISIBLE);
        }
    }

    // Changes the switch state without triggering the update listener
    private void setSwitchChecked(boolean isChecked) {
        // Detaching the listener first matters because setChecked fires it, and that would send an
        // update to the presenter.
        nightModeSwitch.setOnCheckedChangeListener(null);
        nightModeSwitch.setChecked(isChecked);
        nightModeSwitch.setOnCheckedChangeListener(checkedChangeListener);
    }

    /**
     * Splits the text on ':' and passes hour and minute to the picker. Text without ':' sets 0:00.
     * Parts after the second ':' are ignored, and a non-numeric part makes Integer.parseInt throw
     * NumberFormatException.
     */
    private void spiltHourAndMinute(String currentTime) {
        if (!currentTime.contains(":")) {
            Logger.w("The currentTime is invalid.");
            timeChoosePopWindow.setCurrentTime(0, 0);
            return;
        }
        int hour = Integer.parseInt(currentTime.split(":")[0]);
        int minute = Integer.parseInt(currentTime.split(":")[1]);
        timeChoosePopWindow.setCurrentTime(hour, minute);
    }

    /**
     * On a user toggle, shows or hides the time rows, makes sure currentNightMode exists with
     * non-empty times, refreshes both labels, then sends the whole bean with the new action.
     */
    CompoundButton.OnCheckedChangeListener checkedChangeListener =
            new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                    // Consumes the flag set by resetNightModeSwitch, so reverting the switch does
                    // not send another update.
                    if (isUpadateFailed) {
                        isUpadateFailed = false;
                        return;
                    }
                    if (isChecked) {
                        timeChooseLayer.setVisibility(View.VISIBLE);
                    } else {
                        timeChooseLayer.setVisibility(View.INVISIBLE);
                    }
                    String newAction =
                            isChecked ? "open" : "close";
                    // The defaults are used when no bean has been loaded yet or its times are empty.
                    String startTime = DEFAULT_START_TIME;
                    String endTime = DEFAULT_END_TIME;
                    if (currentNightMode == null) {
                        Logger.d("currentNightMode is null so set default value");
                        // With nothing loaded yet, a new bean holding the default times becomes
                        // the shared state, and the labels keep the defaults.
                        currentNightMode = new NightModeBean(
                                DEFAULT_START_TIME,
                                DEFAULT_END_TIME,
                                newAction);
                    } else {
                        if (TextUtils.isEmpty(currentNightMode.getStartTime())) {
                            currentNightMode.setStartTime(DEFAULT_START_TIME);
                        }
                        if (TextUtils.isEmpty(currentNightMode.getEndTime())) {
                            currentNightMode.setEndTime(DEFAULT_END_TIME);
                        }
                        startTime = currentNightMode.getStartTime();
                        endTime = currentNightMode.getEndTime();
                    }
                    startTimeTxt.setText(startTime);
                    endTimeTxt.setText(endTime);
                    // The action is written into the shared bean itself, so later picker
                    // confirmations copy their other time from this same object.
                    currentNightMode.setAction(newAction);
                    getPresenter().updateDeviceNightModeInfo(currentNightMode, true);
                }
            };

    // Reverts the switch after a failed update; the listener skips this change
    public void resetNightModeSwitch() {
        // The flag must be set before setChecked, because setChecked calls the listener
        // immediately.
        isUpadateFailed = true;
        nightModeSwitch.setChecked(!nightModeSwitch.isChecked());
        // Visibility is updated here because the listener returns early for this change and does
        // not do it.
        if (nightModeSwitch.isChecked()) {
            timeChooseLayer.setVisibility(View.VISIBLE);
        } else {
            timeChooseLayer.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public String moduleTag() {
        return "settings";
    }

}
