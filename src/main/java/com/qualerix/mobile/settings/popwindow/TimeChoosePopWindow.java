/*
 * Shows a popup anchored at the bottom, with a time picker and cancel and confirm buttons, and
 * reports the chosen time as text. The hour and minute fields hold only what setTime or the
 * picker's change listener last stored. Confirm formats them as hour:minutes, passes the string to
 * the listener if one is set, and dismisses the popup. setTime dereferences timePicker, so it must
 * run after bindViews has bound the views.
 */
package com.qualerix.mobile.settings.popwindow;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.PaintDrawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.TimePicker;

import com.qualerix.mobile.appbase.popwindows.BasePopupWindow;
import com.qualerix.mobile.appbase.util.PickerUtils;
import com.qualerix.mobile.lib.base.util.DensityUtils;
import com.qualerix.mobile.lib.base.util.LogUtil;
import com.qualerix.mobile.settings.R;

public class TimeChoosePopWindow extends BasePopupWindow {
    private TimePicker timePicker;
    private TextView cancelText;
    private TextView confirmText;

    /**
     * Both fields start at 0 until setTime or a picker change sets them.
     */
    private int hour;
    private int minute;

    // 时间选择回调
    private TimeSelectedListener listener;

    public TimeChoosePopWindow(@NonNull Context context) {
        super(context);
    }

    public void setTime(int hour, int minute) {
        this.hour = hour;
        this.minute = minute;
        timePicker.setCurrentHour(hour);
        timePicker.setCurrentMinute(minute);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.settings_popwindow_time_choose;
    }

    @Override
    protected void initWindow() {
        // The height is fixed at 285 dp. Setting a background drawable together with
        // outside-touchable lets a tap outside the window dismiss it.
        setHeight(DensityUtils.dpToPx(285.0F));
        setAnimationStyle(R.style.toggle_device_anim);
        setBackgroundDrawable(new PaintDrawable());
        setFocusable(true);
        setOutsideTouchable(true);
    }

    @Override
    protected void bindViews() {
        cancelText = (TextView) contentView.findViewById(R.id.settings_popwindow_time_choose_cancle_txt);
        confirmText = (TextView) contentView.findViewById(R.id.settings_popwindow_time_choose_ok_txt);
        initTimePicker();
    }

    @Override
    protected void onSetup() {
        cancelText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        confirmText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Only the minutes are zero-padded. Hour 9 with minute 5 gives "9:05", and
                    // hour 14 with minute 30 gives "14:30".
                    String m = "" + minute;
                    if (minute < 10) {
                        m = "0" + m;
                    }
                    listener.onTimeSelected(hour + ":" + m);
                }
                // The popup is dismissed whether or not a listener is set.
                dismiss();
            }
        });

        timePicker.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {
            @Override
            public void onTimeChanged(TimePicker view, int hourOfDay, int minuteOfDay) {
                LogUtil.e("Hour=" + hourOfDay + " minute=" + minuteOfDay);
                // Keeping these fields in step with the picker lets confirm read them without
                // querying the picker.
                hour = hourOfDay;
                minute = minuteOfDay;
            }
        });
    }

    public void initPopup() {
        showDimmed(Gravity.BOTTOM, 0, 0);
    }

    private void initTimePicker() {
        timePicker = (TimePicker) contentView.findViewById(R.id.settings_popwindow_time_choose_timepicker);
        // Matches the picker's 12- or 24-hour display to the system's time format setting.
        if (isSystem24Hour(getContext())) {
            LogUtil.debug("system is 24 hour");
            timePicker.setIs24HourView(true);
        } else {
            LogUtil.debug("system is 12 hour");
            timePicker.setIs24HourView(false);
        }
        PickerUtils.setPickerColors(timePicker, Color.parseColor(""), Color.parseColor(""));
    }

    private boolean isSystem24Hour(Context context) {
        return android.text.format.DateFormat.is24HourFormat(context);
    }

    public interface TimeSelectedListener {
        void onTimeSelected(String timeString);
    }

    /**
     * Passing null turns off the confirm callback, so confirm then only dismisses the popup.
     */
    public void setTimeSelectedListener(@Nullable TimeSelectedListener listener) {
        this.listener = listener;
    }
}
