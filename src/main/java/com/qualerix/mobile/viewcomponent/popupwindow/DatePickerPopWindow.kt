/*
 * A bottom-anchored popup lets the user pick a year, month and day in a three-column MultiPicker
 * and reports the confirmed choice as a Date. initViews connects the picker to a data source with
 * a fixed list of twelve months and a day list rebuilt from the selected year and month, so the
 * day count follows month length and leap years. showWithDate fills the columns from a Date before
 * showing. The confirm button builds a Calendar from the column strings, hands it to
 * datePickerDismiss and then dismisses. initViews must run before show, showWithDate, setTitle or
 * setLeftTxtVisible, because they use the lateinit datePicker.
 */
package com.qualerix.mobile.viewcomponent.popupwindow

import android.content.Context
import android.view.Gravity
import android.view.View
import com.qualerix.mobile.base.utils.SizeUtils
import com.qualerix.mobile.viewcomponent.R
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

/**
 * 日期picker
 */
class DatePickerPopWindow(context: Context) : BasePopupWindow(context) {

    /**
     * Receives the confirmed date; when it is null, the confirm button only dismisses the popup.
     */
    var datePickerDismiss: OnDatePickerDismiss? = null

    private lateinit var datePicker: MultiPicker

    override fun setPopupWindowConfig() {
        setHeight(SizeUtils.dp2px(285))
        setAnimationStyle(R.style.toggle_dialog_anim)
    }

    override fun getLayoutId(): Int {
        return R.layout.common_pop_timerpicker
    }

    override fun initViews() {
        // The layout must hold common_time_picker as a MultiPicker, or this cast throws.
        datePicker = mRootView?.findViewById<View>(R.id.common_time_picker) as MultiPicker
        datePicker.apply {

            setDataSourceRelate(multiPickerDataSourceRelate())
            // The month and day lists are built from a picked year, so show() starts on the first
            // entries; showWithDate picks its own.
            setInitialIndex(0, 0, 0)

            setLeftOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    dismiss()
                }
            })
            setRightOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    datePickerDismiss?.let {
                        val calendar = Calendar.getInstance()
                        // Calendar months are zero-based, so the shown month is reduced by one;
                        // picking 2020, 03, 15 gives March 15. The hour, minute and second keep
                        // the current time.
                        calendar.set(datePicker.getFirstValue().toInt(), datePicker.getSecondValue()!!.toInt() - 1, datePicker.getThirdValue()!!.toInt())
                        it.onOkDismiss(calendar.time)
                    }
                    dismiss()
                }
            })
        }
    }

    fun show() {
        showAtLocation(Gravity.BOTTOM, 0, 0)
    }

    fun showWithDate(date: Date) {
        val calendar = Calendar.getInstance()
        calendar.time = date
        // Each part uses the same format resource as the column entries, so the values take the
        // same text form as the lists.
        var currentYear = String.format(getString(R.string.common_date_picker_format), calendar[Calendar.YEAR])
        var currentMonth = String.format(getString(R.string.common_date_picker_format), (calendar[Calendar.MONTH] + 1))
        var currentDay = String.format(getString(R.string.common_date_picker_format), calendar[Calendar.DAY_OF_MONTH])
        datePicker.setInitialValue(currentYear, currentMonth, currentDay)
        show()
    }

    private fun multiPickerDataSourceRelate(): MultiPicker.DataSourceRelate {
        return object : MultiPicker.DataSourceRelate {
            override fun setFirstClassDataSource(): MutableList<String> {
                val dataSource = ArrayList<String>()
                // The range ends at the device's current year, so no future year is offered.
                val currentYear = SimpleDateFormat("yyyy").format(Date()).toInt()
                for (i in 1950..currentYear) {
                    dataSource.add(String.format(getString(R.string.common_date_picker_format), i))
                }
                return dataSource
            }

            override fun setSecondClassDataSource(selectedFirstClass: String?): MutableList<String> {
                val dataSource = ArrayList<String>()
                for (i in 1..12) {
                    dataSource.add(String.format(getString(R.string.common_date_picker_format), i))
                }
                return dataSource
            }

            override fun setThirdClassDataSource(selectedFirstClass: String, selectedSecondClass: String?): MutableList<String> {
                val dataSource = ArrayList<String>()
                val calendar = Calendar.getInstance()
                val year = selectedFirstClass.toInt()
                // This turns the month text into a zero-based Calendar month, for example "02"
                // into 1.
                val month = Integer.valueOf(selectedSecondClass) - 1
                // 先置为1号，避免当前日期大于目标月份天数时月份溢出
                calendar.set(Calendar.DAY_OF_MONTH, 1)
                calendar.set(Calendar.YEAR, year)
                calendar.set(Calendar.MONTH, month)
                // The result depends on the year: February gives 29 in a leap year and 28
                // otherwise.
                val day = calendar.getActualMaximum(Calendar.DAY_OF_MONTH)
                for (i in 1..day) {
                    dataSource.add(String.format(getString(R.string.common_date_picker_format), i))
                }
                return dataSource
            }
        }
    }

    fun setLeftTxtVisible(isVisible: Boolean) {
        datePicker.setLeftTxtVisible(isVisible)
    }

    fun setTitle(title: String) {
        datePicker.setTitleTxt(title)
    }

    /**
     * Called only from the confirm button, just before the popup dismisses.
     */
    interface OnDatePickerDismiss {

        fun onOkDismiss(date: Date)
    }
}
