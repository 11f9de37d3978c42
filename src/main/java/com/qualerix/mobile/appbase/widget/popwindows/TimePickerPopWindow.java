/*
 * Bottom popup for choosing minutes and seconds from a two-column MultiPicker, reporting total
 * seconds along with both parts through OnTimePickerDismiss. minutes and seconds are the shared
 * state. They are set by the constructors or setTime, used by show() as the starting wheel
 * positions, and overwritten when the right button confirms. Column entries are the plain numbers
 * 0–59, each at its own index, so a value doubles as its index. show() needs initViews to have
 * created timePicker.
 */
package com.qualerix.mobile.appbase.widget.popwindows;

import android.content.Context;
import android.support.annotation.IntRange;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;

import com.qualerix.mobile.appbase.R;
import com.qualerix.mobile.base.utils.SizeUtils;
import com.qualerix.mobile.base.utils.Triple;
import com.qualerix.mobile.lib.base.util.Logger;
import com.qualerix.mobile.lib.base.util.TimeUtils;
import com.qualerix.mobile.viewcomponent.popupwindow.MultiPicker;

import java.util.ArrayList;
import java.util.List;

public class TimePickerPopWindow extends BasePopupWindow {

    MultiPicker timePicker;

    /**
     * Minute value and, because entries equal their indexes, also its wheel index.
     */
    @IntRange(from = 0, to = 59)
    private int minutes;

    @IntRange(from = 0, to = 59)
    private int seconds;

    private OnTimePickerDismiss timePickerDismiss;


    public TimePickerPopWindow(@NonNull Context context) {
        super(context);
    }


    public TimePickerPopWindow(@NonNull Context context, @IntRange(from = 0, to = 3599) int totalSeconds) {
        super(context);
        // Splits the total into the minute and second fields; the wheels pick them up in show().
        processTotalSeconds(totalSeconds);
    }


    public TimePickerPopWindow(@NonNull Context context, @IntRange(from = 0, to = 59) int minutes, @IntRange(from = 0, to = 59) int seconds) {
        super(context);
        this.minutes = minutes;
        this.seconds = seconds;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.common_pop_timerpicker;
    }

    @Override
    protected void setPopupWindowConfig() {
        setHeight(SizeUtils.dp2px(285));
        setAnimationStyle(R.style.toggle_dialog_anim);
    }

    @Override
    protected void initViews() {
        timePicker = (MultiPicker) mRootView.findViewById(R.id.common_time_picker);
        // The third column has no data, so only two wheels carry values.
        timePicker.setDataSource(new MultiPicker.DataSource() {
            @Override
            public List<String> setFirstClassDataSource() {

                List<String> minuteList = new ArrayList<>();
                for (int minute = 0; minute < 60; minute++) {
                    // String.valueOf adds no padding, so entry i is the text of i at index i;
                    // show() relies on this.
                    minuteList.add(String.valueOf(minute));
                }

                return minuteList;

            }

            @Override
            public List<String> setSecondClassDataSource() {

                List<String> secondList = new ArrayList<>();
                for (int second = 0; second < 60; second++) {
                    secondList.add(String.valueOf(second));
                }
                return secondList;
            }

            @Override
            public List<String> setThirdClassDataSource() {
                return null;
            }
        });

        timePicker.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        timePicker.setRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read back from the wheel text; for example, 2 and 5 give 2 * 60 + 5 = 125 total
                // seconds. The fields are updated even without a listener, so the next show()
                // starts at this choice.
                minutes = Integer.valueOf(timePicker.getFirstValue());
                seconds = Integer.valueOf(timePicker.getSecondValue());
                int totalSeconds = minutes * 60 + seconds;
                Logger.d("totalSeconds: " + totalSeconds + " ;minute: " + minutes + " ;second: " + seconds);
                if(null != timePickerDismiss) {
                    timePickerDismiss.onOkDismiss(totalSeconds, minutes, seconds);
                }
                dismiss();
            }
        });
    }

    public void setTime(@IntRange(from = 0, to = 3599) int totalSeconds) {
        processTotalSeconds(totalSeconds);
    }

    public void setTime(@NonNull int minutes, @NonNull int seconds){
        this.minutes = minutes;
        this.seconds = seconds;
    }

    public void show() {
        // Values are passed as indexes, which works because entry i is i. A value outside 0–59 has
        // no matching entry.
        timePicker.setInitialIndex(minutes, seconds, 0);
        showAtLocation(Gravity.BOTTOM, 0, 0);
    }

    public void setOnTimePickerDismiss(@NonNull OnTimePickerDismiss timePickerDismiss) {
        this.timePickerDismiss = timePickerDismiss;
    }

    private void processTotalSeconds(@IntRange(from = 0, to = 3599) int totalSeconds) {
        // Only the second and third parts of the triple from TimeUtils.processSeconds are kept, as
        // minutes and seconds.
        Triple<Integer, Integer, Integer> triple = TimeUtils.processSeconds(totalSeconds);
        this.minutes = triple.getSecond();
        this.seconds = triple.getThird();
    }



    /**
     * Called only on confirm, with totalSeconds equal to minutes * 60 + seconds.
     */
    public interface OnTimePickerDismiss {
        /**
         * @param totalSeconds 返回总秒数
         * @param minutes  返回分钟
         * @param seconds  返回秒
         */
        void onOkDismiss(int totalSeconds, int minutes, int seconds);
    }

}
