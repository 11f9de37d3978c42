/*
 * Bottom popup for choosing a duration as minutes and seconds, each from 0 to 59. Both picker
 * columns hold the strings "0" to "59", so an item's index equals its value, which lets show
 * preselect by index from the stored minutes and seconds. setTotalSeconds splits a total into
 * those two fields. Confirm recombines the picked values into a total and passes it to the
 * listener along with its parts.
 */
package com.qualerix.mobile.appbase.popwindows;

import android.content.Context;
import android.support.annotation.IntRange;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;

import com.qualerix.mobile.appbase.R;
import com.qualerix.mobile.lib.base.util.DensityUtils;
import com.qualerix.mobile.lib.base.util.LogUtil;
import com.qualerix.mobile.lib.base.util.TimeUtils;
import com.qualerix.mobile.lib.base.util.Triple;
import com.qualerix.mobile.viewcomponent.popupwindow.BasePopupWindow;
import com.qualerix.mobile.viewcomponent.popupwindow.MultiPicker;

import java.util.ArrayList;
import java.util.List;

public class TimePickerPopWindow extends BasePopupWindow {

    private TimeSelectListener listener;

    /**
     * Hold the last preset or confirmed values. show uses them as the initial indexes, so a
     * reopened window starts at the previous pick.
     */
    private int minutes;
    private int seconds;

    MultiPicker picker;

    public TimePickerPopWindow(@NonNull Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.common_pop_timerpicker;
    }

    @Override
    protected void setPopupWindowConfig() {
        setHeight(DensityUtils.dpToPx(285.0F));
        setAnimationStyle(R.style.toggle_device_anim);
    }

    @Override
    protected void initViews() {
        picker = (MultiPicker) mRootView.findViewById(R.id.common_time_picker);
        picker.setDataSource(new MultiPicker.DataSource() {
            @Override
            public List<String> setFirstClassDataSource() {
                List<String> minutes = new ArrayList<>();
                // Values 0 to 59 as plain decimal strings, which Integer.valueOf in the confirm
                // handler parses back.
                for (int i = 0; i < 60; i++) {
                    minutes.add(String.valueOf(i));
                }
                return minutes;
            }

            @Override
            public List<String> setSecondClassDataSource() {
                List<String> seconds = new ArrayList<>();
                for (int i = 0; i < 60; i++) {
                    seconds.add(String.valueOf(i));
                }
                return seconds;
            }

            @Override
            public List<String> setThirdClassDataSource() {
                // No third column is supplied, so show passes 0 as its index.
                return null;
            }
        });
        picker.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        picker.setRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                minutes = Integer.valueOf(picker.getFirstValue());
                seconds = Integer.valueOf(picker.getSecondValue());
                // For example, 2 minutes and 5 seconds give 2 * 60 + 5 = 125. The largest pick, 59
                // and 59, gives 3599, the upper bound accepted by setTotalSeconds.
                int totalSeconds = minutes * 60 + seconds;
                LogUtil.debug("totalSeconds: " + totalSeconds + " ;minute: " + minutes + " ;second: " + seconds);
                if (listener != null) {
                    listener.onTimeSelected(totalSeconds, minutes, seconds);
                }
                dismiss();
            }
        });
    }

    /**
     * Only stores the split values; the picker picks them up on the next show.
     */
    public void setTotalSeconds(@IntRange(from = 0L, to = 3599L) int seconds) {
        applyTotalSeconds(seconds);
    }

    public void show() {
        picker.setInitialIndex(minutes, seconds, 0);
        showAtLocation(Gravity.BOTTOM, 0, 0);
    }

    public void setOnTimeSelectedListener(@NonNull TimeSelectListener listener) {
        this.listener = listener;
    }

    private void applyTotalSeconds(@IntRange(from = 0L, to = 3599L) int seconds) {
        // Minutes come from the second element of the split and seconds from the third.
        Triple<Integer, Integer, Integer> triple = TimeUtils.splitSeconds(seconds);
        minutes = triple.second;
        this.seconds = triple.third;
    }

    public interface TimeSelectListener {
        void onTimeSelected(int totalSeconds, int minute, int second);
    }
}
