/*
 * Bottom popup wrapping a platform TimePicker with cancel, OK and title texts, returning the
 * chosen time as an "HH:mm" string. currentHour and currentMinute are the shared state. They are
 * seeded from the picker in initTimerPicker, updated by setCurrentTime and the time-changed
 * listener, and read by the OK click. initViews must run before initListener and the public
 * setters, since those use the views it looks up. The 12- or 24-hour display follows the system
 * setting, but the stored hour is always 0–23.
 */
package com.qualerix.mobile.appbase.widget.popwindows;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.format.DateFormat;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.TimePicker;

import com.qualerix.mobile.appbase.R;
import com.qualerix.mobile.appbase.util.TimePickerUtil;
import com.qualerix.mobile.base.utils.SizeUtils;
import com.qualerix.mobile.lib.base.util.Logger;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeChoosePopWindow extends BasePopupWindow {

    private TextView cancelTxt;
    private TextView okTxt;
    private TextView titleTxt;
    private TimePicker timePicker;
    private OnTimeChooseDismiss timeChooseDismiss;

    /**
     * Hour in 24-hour form, 0–23, regardless of the picker's display mode.
     */
    private int currentHour;
    private int currentMinute;

    public TimeChoosePopWindow(@NonNull Context context) {
        super(context);
    }

    /**
     * hour 24格式的
     * @param hour
     * @param minute
     */
    public void setCurrentTime(int hour, int minute) {
        // The fields are set directly so the OK click reports this time, and the picker is moved
        // to show it.
        this.currentHour = hour;
        this.currentMinute = minute;
        timePicker.setCurrentHour(currentHour);
        timePicker.setCurrentMinute(currentMinute);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.common_popwindow_time_choose;
    }

    @Override
    protected void setPopupWindowConfig() {
        setHeight(SizeUtils.dp2px(285));
        setAnimationStyle(R.style.toggle_dialog_anim);
        // Focusable together with outside-touchable lets a tap outside the popup dismiss it.
        setFocusable(true);
        setOutsideTouchable(true);
    }

    @Override
    protected void initViews() {

        cancelTxt = (TextView) mRootView.findViewById(R.id.common_popwindow_time_choose_cancle_txt);
        okTxt = (TextView) mRootView.findViewById(R.id.common_popwindow_time_choose_ok_txt);
        titleTxt = (TextView) mRootView.findViewById(R.id.common_popwindow_time_choose_title_txt);

        initTimerPicker();

    }

    @Override
    protected void initListener() {

        cancelTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // The OK click reports the time only when a listener is set, but always closes the popup.
        okTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (timeChooseDismiss != null) {
                    SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
                    // The string is not zero-padded; for example, hour 9 and minute 5 give "9:5".
                    // Parsing and re-formatting with HH:mm turns it into "09:05".
                    String time = currentHour + ":" + currentMinute;
                    try {
                        Date date = sdf.parse(time);
                        timeChooseDismiss.onOkDismiss(sdf.format(date));
                    } catch (ParseException e) {
                        // A parse failure skips the callback, but the popup still closes below.
                        e.printStackTrace();
                    }
                }
                dismiss();
            }
        });

        timePicker.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {
            @Override
            public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {

                Logger.e("Hour=" + hourOfDay + " minute=" + minute);

                // Keeps the fields in step with the wheels so the OK click sees the latest choice.
                currentHour = hourOfDay;
                currentMinute = minute;
            }
        });

    }

    public void setCancelTxtVisible(boolean isVisible) {
        // GONE rather than INVISIBLE, so the hidden text takes no layout space.
        cancelTxt.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    public void setTitleTxt(String title) {
        titleTxt.setText(title);
    }

    public void show() {
        showAtLocation(Gravity.BOTTOM, 0, 0);
    }


    private void initTimerPicker() {
        timePicker = (TimePicker) mRootView.findViewById(R.id.common_popwindow_time_choose_timepicker);

        // Only the display changes; getCurrentHour still reports 0–23 in either mode.
        if (get24HourMode(getContext())) {
            Logger.d("system is 24 hour");
            timePicker.setIs24HourView(true);
        } else {
            Logger.d("system is 12 hour");
            timePicker.setIs24HourView(false);
        }

        // Seeds the fields from the picker's starting time so OK reports a time even if the user
        // never moves the wheels.
        currentHour = timePicker.getCurrentHour();
        currentMinute = timePicker.getCurrentMinute();

        //更改timePicker文字颜色
        TimePickerUtil.set_timepicker_text_colour(timePicker, Color.parseColor("#4C4C4C"), Color.parseColor("#4C4C4C"));

    }

    /**
     * @param context Context
     * @desc 判断是否为24小时制
     */
    private boolean get24HourMode(Context context) {
        return DateFormat.is24HourFormat(context);
    }

    public void setOnTimeChooseDismissListener(@Nullable OnTimeChooseDismiss onTimeChooseDismiss) {
        this.timeChooseDismiss = onTimeChooseDismiss;
    }

    /**
     * Called only from OK, with the time zero-padded as HH:mm.
     */
    public interface OnTimeChooseDismiss {
        /**
         * @param time  选择的时间，格式为HH:mm
         */
        void onOkDismiss(String time);
    }
}
