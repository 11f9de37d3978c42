/*
 * Bottom popup for picking a calendar date through three linked picker columns: years from 1950 to
 * the current year, months 1 to 12, and the days of the chosen month. bindViews, run from the base
 * constructor, connects the picker to the data source and to its cancel and confirm buttons.
 * Confirm turns the three selected strings back into a Date and passes it to the listener set
 * through setOnDateSelectedListener. setDate preselects a date and shows the window.
 */
package com.qualerix.mobile.appbase.popwindows;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;

import com.qualerix.mobile.appbase.R;
import com.qualerix.mobile.appbase.widget.MultiPicker;
import com.qualerix.mobile.lib.base.util.DensityUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class DatePickerPopWindow extends BasePopupWindow {

    /**
     * Assigned in bindViews during the superclass constructor; it has no initializer, so that
     * assignment survives.
     */
    private MultiPicker picker;
    private DateSelectListener listener;

    public DatePickerPopWindow(@NonNull Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.common_pop_timerpicker;
    }

    @Override
    protected void initWindow() {
        setHeight(DensityUtils.dpToPx(285.0F));
        setAnimationStyle(R.style.toggle_device_anim);
    }

    @Override
    protected void bindViews() {
        picker = (MultiPicker) contentView.findViewById(R.id.common_time_picker);
        picker.setDataSourceRelate(createDataSource());
        picker.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        picker.setRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    Calendar selectedCal = Calendar.getInstance();
                    // Calendar months are zero-based, so the 1-based month is reduced by one. Year
                    // Y, month 3, day 15 becomes set(Y, 2, 15), which is the 15th of March. Hour,
                    // minute and second keep the current time from getInstance.
                    selectedCal.set(Integer.valueOf(picker.getFirstValue()), Integer.valueOf(picker.getSecondValue()) - 1, Integer.valueOf(picker.getThirdValue()));
                    listener.onDateSelected(selectedCal.getTime());
                }
                dismiss();
            }
        });
    }

    public void show() {
        showDimmed(Gravity.BOTTOM, 0, 0);
    }

    public void setDate(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // The month is raised by one to match the 1 to 12 labels. All three values use the same
        // format string as the list items, so they can match those items.
        picker.setInitialValue(String.format(getString(R.string.common_date_picker_format), calendar.get(Calendar.YEAR)),
                String.format(getString(R.string.common_date_picker_format), calendar.get(Calendar.MONTH) + 1),
                String.format(getString(R.string.common_date_picker_format), calendar.get(Calendar.DAY_OF_MONTH)));
        show();
    }

    private MultiPicker.RelateDataSource createDataSource() {
        return new MultiPicker.RelateDataSource() {
            @Override
            public List<String> getRootItems() {
                List<String> years = new ArrayList<>();
                // The year list grows with the current year: it holds the current year minus 1949
                // entries, and the last entry is this year.
                int maxYear = Integer.valueOf(new SimpleDateFormat("yyyy").format(new Date()));
                int minYear = 1950;
                for (int i = minYear; i <= maxYear; i++) {
                    years.add(String.format(getString(R.string.common_date_picker_format), i));
                }
                return years;
            }

            @Override
            public List<String> getChildItems(String root) {
                List<String> months = new ArrayList<>();
                // Months are the same for every year, so root is ignored.
                for (int i = 1; i < 13; i++) {
                    months.add(String.format(getString(R.string.common_date_picker_format), i));
                }
                return months;
            }

            @Override
            public List<String> getLeafItems(String root, String child) {
                List<String> days = new ArrayList<>();
                Calendar cal = Calendar.getInstance();
                // Start from the first day so a shorter month does not roll over into the next one
                cal.set(Calendar.DAY_OF_MONTH, 1);
                cal.set(Calendar.YEAR, Integer.valueOf(root));
                cal.set(Calendar.MONTH, Integer.valueOf(child) - 1);
                // With the day fixed at 1, the maximum reflects only the chosen month. February
                // gives 29 entries in a leap year and 28 otherwise.
                int daysInMonth = cal.getActualMaximum(Calendar.DAY_OF_MONTH);
                for (int j = 1; j <= daysInMonth; j++) {
                    days.add(String.format(getString(R.string.common_date_picker_format), j));
                }
                return days;
            }
        };
    }

    public void setOnDateSelectedListener(DateSelectListener listener) {
        this.listener = listener;
    }

    public interface DateSelectListener {
        void onDateSelected(Date date);
    }
}
