/*
 * Bottom popup for choosing a year, month and day from a three-column MultiPicker, reporting the
 * chosen Date through OnDatePickerDismiss when the right button is tapped. The columns are linked
 * through the data-source relate. It supplies years first, then months for the picked year, then
 * days for the picked year and month, so the day count follows month length and leap years. Years
 * come from a caller-supplied list when it is non-empty, otherwise from 1950 through the current
 * year. Every entry uses the same format resource, and showWithDate formats its preselection the
 * same way so the strings match list entries.
 */
package com.qualerix.mobile.appbase.widget.popwindows;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;

import com.qualerix.mobile.appbase.R;
import com.qualerix.mobile.base.utils.SizeUtils;
import com.qualerix.mobile.lib.base.util.CollectionUtils;
import com.qualerix.mobile.viewcomponent.popupwindow.MultiPicker;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class DatePickerPopWindow extends BasePopupWindow {


    /**
     * Assigned in initViews; both constructors use it right after super(context), so it must
     * already be set by then.
     */
    private MultiPicker datePicker;
    private OnDatePickerDismiss datePickerDismiss;

    /**
     * Years offered in the first column. When empty, setFirstClassDataSource builds a default
     * range instead; the two-argument constructor replaces it with the caller's list.
     */
    private List<String> yearList = new ArrayList<>();


    public DatePickerPopWindow(@NonNull Context context) {
        super(context);
        datePicker.setDataSourceRelate(multiPickerDataSourceRelate());
        // The month and day lists are built from a picked year, so show() starts on the first
        // entries; showWithDate picks its own.
        datePicker.setInitialIndex(0, 0, 0);
    }

    public DatePickerPopWindow(@NonNull Context context, List<String> yearList) {
        super(context);
        this.yearList = yearList;
        // The relate reads the yearList field whenever the picker asks for years, so the list
        // assigned just above is used if non-empty.
        datePicker.setDataSourceRelate(multiPickerDataSourceRelate());
        // The month and day lists are built from a picked year, so show() starts on the first
        // entries; showWithDate picks its own.
        datePicker.setInitialIndex(0, 0, 0);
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

        datePicker = (MultiPicker) mRootView.findViewById(R.id.common_time_picker);
        // Left button only closes; the right button builds the Date and then closes whether or not
        // a listener is set.
        datePicker.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        datePicker.setRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (datePickerDismiss != null) {
                    // Calendar.getInstance() keeps the current time of day, and only year, month
                    // and day are replaced. Calendar months start at 0, so the picked month is
                    // reduced by one; for example, picked 2 becomes February (1). Each value must
                    // parse as an integer, or Integer.valueOf throws NumberFormatException.
                    Calendar calendar = Calendar.getInstance();
                    calendar.set(Integer.valueOf(datePicker.getFirstValue()),
                            Integer.valueOf(datePicker.getSecondValue()) - 1,
                            Integer.valueOf(datePicker.getThirdValue()));
                    datePickerDismiss.onOkDismiss(calendar.getTime());
                }
                dismiss();
            }
        });
    }

    public void show() {
        showAtLocation(Gravity.BOTTOM, 0, 0);
    }


    public void showWithDate(Date date) {

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);

        // Month is shifted back to 1-based to match the month column, and each part uses the
        // column's format so setInitialValue can match it against the list entries.
        datePicker.setInitialValue(String.format(getString(R.string.common_date_picker_format), calendar.get(Calendar.YEAR)),
                String.format(getString(R.string.common_date_picker_format), (calendar.get(Calendar.MONTH) + 1)),
                String.format(getString(R.string.common_date_picker_format), (calendar.get(Calendar.DATE))));

        show();
    }

    private MultiPicker.DataSourceRelate multiPickerDataSourceRelate() {

        return new MultiPicker.DataSourceRelate() {
            @Override
            public List<String> setFirstClassDataSource() {

                // A non-empty caller list is returned as is; null or empty falls through to the
                // default range.
                if (CollectionUtils.isNotEmpty(yearList)) {
                    return yearList;
                }

                // This local list shadows the field, so the default range is rebuilt on each call
                // and never stored.
                List<String> yearList = new ArrayList<>();
                int currentYear = 1950;
                String yearStr = new SimpleDateFormat("yyyy").format(new Date());
                int currentMounth = Integer.valueOf(yearStr);
                // Inclusive bound, so the current year itself is the last entry.
                for (; currentYear <= currentMounth; currentYear++) {
                    yearList.add(String.format(getString(R.string.common_date_picker_format), currentYear));
                }
                return yearList;
            }

            @Override
            public List<String> setSecondClassDataSource(String firstValue) {
                // Months are always 1 through 12, whatever year is picked.
                List<String> monthodList = new ArrayList<>();
                for (int i = 1; i < 13; i++) {
                    monthodList.add(String.format(getString(R.string.common_date_picker_format), i));
                }
                return monthodList;
            }

            @Override
            public List<String> setThirdClassDataSource(String firstValue, String secondValue) {
                List<String> daysList = new ArrayList<>();

                Calendar calendar = Calendar.getInstance();

                // start from the 1st so a long current day cannot roll into the next month
                calendar.set(Calendar.DAY_OF_MONTH, 1);
                calendar.set(Calendar.YEAR, Integer.valueOf(firstValue));
                calendar.set(Calendar.MONTH, Integer.valueOf(secondValue) - 1);

                // getActualMaximum gives the real length of the chosen month: for example, 28 or
                // 29 entries for month 2 depending on leap year, and 30 for month 4.
                for (int i = 1; i <= calendar.getActualMaximum(Calendar.DATE); i++) {
                    daysList.add(String.format(getString(R.string.common_date_picker_format), i));
                }

                return daysList;
            }

        };
    }

    public void setLeftTxtVisible(boolean isVisible) {
        datePicker.setLeftTxtVisible(isVisible);
    }


    public void setTitle(String title) {
        datePicker.setTitleTxt(title);
    }

    public OnDatePickerDismiss getDatePickerDismiss() {
        return datePickerDismiss;
    }

    public void setDatePickerDismiss(OnDatePickerDismiss datePickerDismiss) {
        this.datePickerDismiss = datePickerDismiss;
    }

    /**
     * Called only from the right button; the left button closes without calling it.
     */
    public interface OnDatePickerDismiss {
        /**
         * @param date 选择的日期
         */
        void onOkDismiss(Date date);
    }
}
