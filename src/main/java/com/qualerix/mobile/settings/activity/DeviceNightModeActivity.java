/*
 * Shows a device's night mode and lets the user turn it on or off and choose its start and end
 * times. The presenter fills the screen through showNightMode, which stores the bean that the
 * listeners later change and send back through updateNightMode. Toggling the switch sends an
 * update and creates a default bean if none has been loaded. Tapping a time row seeds the popup
 * picker from that row's text and records which row was tapped. The single time-selected listener
 * uses that record to decide which field to write, then sends the bean with action "open".
 */
package com.qualerix.mobile.settings.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.SwitchCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.qualerix.mobile.appbase.mvp.BasePresenter;
import com.qualerix.mobile.appbase.mvp.QualerixActivity;
import com.qualerix.mobile.appbase.widget.TitleBar;
import com.qualerix.mobile.lib.base.util.LogUtil;
import com.qualerix.mobile.lib.entity.bean.device.NightModeBean;
import com.qualerix.mobile.settings.R;
import com.qualerix.mobile.settings.R2;
import com.qualerix.mobile.settings.popwindow.TimeChoosePopWindow;
import com.qualerix.mobile.settings.presenter.NightModePresenter;

/**
 * 夜间模式页面
 */
public class DeviceNightModeActivity extends QualerixActivity {

    @BindView(R2.id.title_bar)
    TitleBar titleBar;
    @BindView(R2.id.night_mode_switch)
    SwitchCompat nightModeSwitch;
    @BindView(R2.id.time_choose_layer)
    RelativeLayout timeChooseLayer;
    @BindView(R2.id.time_start_txt)
    TextView startTimeTxt;
    @BindView(R2.id.time_start)
    RelativeLayout timeStartLayer;
    @BindView(R2.id.time_end_txt)
    TextView endTimeTxt;
    @BindView(R2.id.time_end)
    RelativeLayout timeEndLayer;

    /**
     * Fallback times, used when no bean has been loaded yet or a loaded bean has an empty time;
     * setPickerTime parses "7:00" as hour 7, minute 0.
     */
    public static String defaultStartTime = "23:00";
    public static String defaultEndTime = "7:00";


    private TimeChoosePopWindow timePopWindow;
    /**
     * Set by whichever time row was tapped, just before the popup opens; onTimeSelected reads it
     * to choose between the start and end fields.
     */
    private boolean choosingStartTime;

    /**
     * Holds the state last shown or sent; it is null until showNightMode runs or the switch is
     * first toggled.
     */
    private NightModeBean nightModeBean;


    @Override
    protected BasePresenter createPresenter() {
        // Subclasses can override newPresenter to change the presenter that the casts in this
        // class expect.
        return newPresenter();
    }

    @Override
    public String getPageType() {
        return "settings";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.settings_activity_device_night_mode;
    }

    protected NightModePresenter newPresenter() {
        return new NightModePresenter(this);
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        initTitleBar();
        // initListeners dereferences timePopWindow to register its listener, so the popup needs to
        // be created before that runs.
        initTimePopWindow();
    }

    @Override
    protected void initListeners() {
        nightModeSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {

                // INVISIBLE hides the time rows but keeps their layout space.
                timeChooseLayer.setVisibility(isChecked ? View.VISIBLE : View.INVISIBLE);

                String action = isChecked ? "open" : "close";
                // If the switch is toggled before any state has loaded, a 23:00–7:00 bean is built
                // so the update has times to send.
                if(nightModeBean == null){
                    LogUtil.debug("currentNightMode is null so set default value");
                    nightModeBean = new NightModeBean(defaultStartTime,defaultEndTime,action);
                }

                // The request is sent on every state change, including one made by showNightMode's
                // setChecked, because CompoundButton calls this listener whenever the checked
                // state changes.
                nightModeBean.setAction(action);
                ((NightModePresenter) getPresenter()).updateNightMode(nightModeBean);

            }
        });

        timeStartLayer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                choosingStartTime = true;
                // The picker opens at the time currently shown in the row, for example "23:00"
                // gives 23 and 0.
                setPickerTime(startTimeTxt.getText().toString());
                timePopWindow.initPopup();
            }
        });

        timeEndLayer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                choosingStartTime = false;
                setPickerTime(endTimeTxt.getText().toString());
                timePopWindow.initPopup();
            }
        });

        timePopWindow.setTimeSelectedListener(new TimeChoosePopWindow.TimeSelectedListener() {
            @Override
            public void onTimeSelected(String time) {
                if (choosingStartTime) {
                    startTimeTxt.setText(time);
                    nightModeBean.setStartTime(time);
                } else {
                    endTimeTxt.setText(time);
                    nightModeBean.setEndTime(time);
                }
                // Choosing a time always marks night mode as open, whatever action the bean held
                // before.
                nightModeBean.setAction("open");
                ((NightModePresenter) getPresenter()).updateNightMode(nightModeBean);
            }
        });
        setRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Retry shows the loading state and asks the presenter to fetch the night mode
                // again.
                showLoading();
                ((NightModePresenter) getPresenter()).loadNightMode();
            }
        });
    }

    private void initTitleBar() {
        titleBar.setTitle(getString(R.string.setting_night_mode_title));

    }

    private void initTimePopWindow(){
        timePopWindow = new TimeChoosePopWindow(this);
    }

    /**
     * With updateSwitch false, the switch is left as it is and only the time rows are refreshed. A
     * null bean or action "close" hides the time rows. Otherwise, empty times are filled with the
     * defaults in the passed bean itself, so later updates send them. For example, a bean ("",
     * "6:30", "open") is shown as 23:00–6:30.
     */
    public void showNightMode(NightModeBean nightModeBean,boolean updateSwitch){
        this.nightModeBean = nightModeBean;
        if (nightModeBean == null || "close".equals(nightModeBean.getAction())) {
            LogUtil.debug("DeviceNightModeActivity initContent nightModeBean is null or action is closed");
            if(updateSwitch){
                nightModeSwitch.setChecked(false);
            }
            timeChooseLayer.setVisibility(View.INVISIBLE);
            return;
        }

        if(TextUtils.isEmpty(nightModeBean.getStartTime())){
            this.nightModeBean.setStartTime(defaultStartTime);
        }

        if(TextUtils.isEmpty(nightModeBean.getEndTime())){
            this.nightModeBean.setEndTime(defaultEndTime);
        }

        if(updateSwitch){
            nightModeSwitch.setChecked(true);
        }

        startTimeTxt.setText(nightModeBean.getStartTime());
        endTimeTxt.setText(nightModeBean.getEndTime());
        timeChooseLayer.setVisibility(View.VISIBLE);
    }

    private void setPickerTime(String crrentTime) {
        // The text is split on ':'; "23:00" gives 23 and 0. Text without a colon, or with
        // non-numeric parts, makes parseInt or the array index throw.
        int hour = Integer.parseInt(crrentTime.split(":")[0]);
        int minute = Integer.parseInt(crrentTime.split(":")[1]);
        timePopWindow.setTime(hour, minute);
    }
}
