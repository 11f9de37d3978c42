/*
 * A three-column picker view: it inflates a layout with three NumberPickers and left, right and
 * title text views, and fills each column from a string list, hiding any column whose list is null
 * or empty. Lists arrive in one of two ways. setDataSource gives three fixed lists.
 * setDataSourceRelate installs listeners that refill the second and third columns whenever an
 * earlier column changes. setInitialValue and setInitialIndex select entries and call those
 * listeners by hand so the dependent columns match. The getters map each picker's index back to
 * its string, and all of them need a data source set first.
 */
package com.qualerix.mobile.viewcomponent.popupwindow

import android.content.Context
import android.graphics.Color
import android.support.annotation.IntRange
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.NumberPicker
import android.widget.TextView

import com.qualerix.mobile.base.logger.Logger
import com.qualerix.mobile.viewcomponent.R
import com.qualerix.mobile.viewcomponent.utils.TimePickerUtils

/**
 * 3 possible picker; the first level of picker should be exited, the two following optional.
 */
class MultiPicker : LinearLayout {

    /**
     * inflate attaches the layout to this view and returns that parent, so rootView is this
     * MultiPicker itself.
     */
    private val rootView: LinearLayout

    // The first level picker.
    private val firstPicker : NumberPicker
    // The second level picker.
    private val secondPicker: NumberPicker
    // The third level picker.
    private val thirdPicker : NumberPicker

    private var leftTxt: TextView
    private var rightTxt: TextView
    private var titleTxt: TextView

    /**
     * Only setDataSourceRelate assigns these, so after setDataSource alone they stay null and
     * setInitial* does not cascade.
     */
    private var firstClassListener: NumberPicker.OnValueChangeListener? = null
    private var secondClassListener: NumberPicker.OnValueChangeListener? = null

    /**
     * lateinit, so calling a getter or setInitial* before either data source setter throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var firstClassDataSource: List<String>
    private var secondClassDataSource: List<String>? = null
    private var thirdClassDataSource : List<String>? = null

    fun getFirstValue() : String {
        // setPickerWithDataSource keeps the value between 0 and size - 1, so it is a valid index
        // into the list.
        return if (firstClassDataSource.isNotEmpty()) firstClassDataSource[firstPicker.value] else ""
    }
    fun getSecondValue() : String? {
        // A null or empty list yields "" rather than null, so getPickValue adds nothing for a
        // hidden column.
        return if (secondClassDataSource != null && secondClassDataSource!!.isNotEmpty()) secondClassDataSource!![secondPicker.value] else ""
    }
    fun getThirdValue() : String? {
        return if (thirdClassDataSource != null && thirdClassDataSource!!.isNotEmpty()) thirdClassDataSource!![thirdPicker.value] else ""
    }

    /**
     * Get the picke value.
     */
    fun getPickValue() : String {
        // Values are joined with no separator and then trimmed of characters up to space, e.g.
        // "Beijing" + "" + "" gives "Beijing", and "A" + "B" gives "AB".
        return (getFirstValue() + getSecondValue() + getThirdValue()).trim { it <= ' ' }
    }

    /**
     * Static lists read once by setDataSource; a null second or third list hides that column.
     */
    interface DataSource {
        fun setFirstClassDataSource() : List<String>
        fun setSecondClassDataSource() : List<String>?
        fun setThirdClassDataSource() : List<String>?
    }
    /**
     * Dependent lists: the second list is computed from the chosen first value, and the third list
     * from the first and second values.
     */
    interface DataSourceRelate {
        fun setFirstClassDataSource() : List<String>
        fun setSecondClassDataSource(selectedFirstClass: String?) : List<String>
        fun setThirdClassDataSource(selectedFirstClass: String, selectedSecondClass: String?) : List<String>
    }

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(context, attrs, defStyleAttr) {
        rootView = inflate(context, R.layout.common_multipicker_layout, this) as LinearLayout
        firstPicker = rootView.findViewById(R.id.common_multi_picker_first)!!
        secondPicker = rootView.findViewById(R.id.common_multi_picker_second)!!
        thirdPicker = rootView.findViewById(R.id.common_multi_picker_third)!!
        leftTxt = rootView.findViewById(R.id.common_multi_picker_left_txt)!!
        rightTxt = rootView.findViewById(R.id.common_multi_picker_right_txt)!!
        titleTxt = rootView.findViewById(R.id.common_multi_picker_title_txt)!!
        // Each picker's divider is made transparent.
        TimePickerUtils.setNumberPickerDividerColor(firstPicker, Color.TRANSPARENT)
        TimePickerUtils.setNumberPickerDividerColor(secondPicker, Color.TRANSPARENT)
        TimePickerUtils.setNumberPickerDividerColor(thirdPicker, Color.TRANSPARENT)
        // Wrapping is turned off so scrolling stops at the first and last entries instead of
        // cycling.
        firstPicker.wrapSelectorWheel = false
        secondPicker.wrapSelectorWheel = false
        thirdPicker.wrapSelectorWheel = false
    }

    /**
     * Set the data source.
     * Multi Picker would use this to show the pickers.
     */
    fun setDataSourceRelate(dataSourceRelate: DataSourceRelate) {
        // Only the first column is filled now; the second and third are filled when
        // firstClassListener fires, either on a user scroll or from setInitial*.
        firstClassDataSource = dataSourceRelate.setFirstClassDataSource()
        setPickerWithDataSource(firstPicker, firstClassDataSource)
        firstClassListener = object : NumberPicker.OnValueChangeListener {
            override fun onValueChange(picker: NumberPicker?, oldVal: Int, newVal: Int) {
                secondClassDataSource = dataSourceRelate.setSecondClassDataSource(firstClassDataSource[newVal])
                setPickerWithDataSource(secondPicker, secondClassDataSource)
                // Refilling the second picker sets its min and max to 0 first, which moves its
                // value to 0, so entry 0 of the new second list is the one shown and is passed
                // here.
                thirdClassDataSource = dataSourceRelate.setThirdClassDataSource(firstClassDataSource[newVal], secondClassDataSource?.get(0))
                setPickerWithDataSource(thirdPicker, thirdClassDataSource)
            }
        }
        firstPicker.setOnValueChangedListener(firstClassListener)
        secondClassListener = object : NumberPicker.OnValueChangeListener {
            override fun onValueChange(picker: NumberPicker?, oldVal: Int, newVal: Int) {
                // Despite its name this holds the selected first-column string, not an index.
                val firstClassSelectIndex = firstClassDataSource[firstPicker.value]
                thirdClassDataSource = dataSourceRelate.setThirdClassDataSource(firstClassSelectIndex, secondClassDataSource?.get(newVal))
                setPickerWithDataSource(thirdPicker, thirdClassDataSource)
            }
        }
        secondPicker.setOnValueChangedListener(secondClassListener)
    }

    /**
     * Set the data source.
     * Multi Picker would use this to show the pickers.
     */
    fun setDataSource(dataSource: DataSource) {
        // No listeners are installed here, so the three columns are independent of each other.
        firstClassDataSource = dataSource.setFirstClassDataSource()
        setPickerWithDataSource(firstPicker, firstClassDataSource)
        secondClassDataSource = dataSource.setSecondClassDataSource()
        setPickerWithDataSource(secondPicker, secondClassDataSource)
        thirdClassDataSource = dataSource.setThirdClassDataSource()
        setPickerWithDataSource(thirdPicker, thirdClassDataSource)

    }

    /**
     * Set the picks initial value.
     */
    fun setInitialValue(first: String?, second: String?, third: String?) {
        if (firstClassDataSource.isNotEmpty()) {
            // A null or unknown value falls back to index 0. For example, with ["A","B","C"] and
            // first = "B", the index is 1.
            val firstIndex = if (first != null && firstClassDataSource.contains(first)) firstClassDataSource.indexOf(first) else 0
            firstPicker.value = firstIndex
            // Setting value in code does not fire OnValueChangeListener, so the listener is called
            // directly to rebuild the second and third lists for the new first value.
            firstClassListener?.onValueChange(firstPicker, 0, firstIndex)
        }

        // This check runs after the first listener, so it sees the second list rebuilt for the
        // selected first value.
        if (secondClassDataSource != null && secondClassDataSource!!.isNotEmpty()) {
            val secondClassDataSource = this.secondClassDataSource!!
            val secondIndex = if (second != null && secondClassDataSource.contains(second)) secondClassDataSource.indexOf(second) else 0
            secondPicker.value = secondIndex
            if (this.secondClassListener != null) {
                this.secondClassListener!!.onValueChange(secondPicker, 0, secondIndex)
            }
        }

        // The third column has no listener, so it is only selected here.
        if (thirdClassDataSource != null && thirdClassDataSource!!.isNotEmpty()) {
            val thirdClassDataSource = this.thirdClassDataSource!!
            val thirdIndex = if (third != null && thirdClassDataSource.contains(third)) thirdClassDataSource.indexOf(third) else 0
            thirdPicker.value = thirdIndex
        }

    }

    /**
     * Set initial value by index of the picker data source.
     */
    fun setInitialIndex(@IntRange(from = 0) firstIndex: Int, @IntRange(from = 0) secondIndex: Int, @IntRange(from = 0) thirdIndex: Int) {
        if (firstClassDataSource.isNotEmpty()) {
            // An index past the end is ignored. That picker keeps its current value, and no
            // listener is called for it.
            if (firstClassDataSource.size > firstIndex) {
                firstPicker.value = firstIndex
                firstClassListener?.onValueChange(firstPicker, 0, firstIndex)
            }
        }

        if (secondClassDataSource != null && secondClassDataSource!!.isNotEmpty()) {
            if (secondClassDataSource!!.size > secondIndex) {
                secondPicker.value = secondIndex
                secondClassListener?.onValueChange(secondPicker, 0, secondIndex)
            }
        }

        if (thirdClassDataSource != null && thirdClassDataSource!!.isNotEmpty()) {
            if (thirdClassDataSource!!.size > thirdIndex) {
                thirdPicker.value = thirdIndex
            }
        }
    }

    /**
     * Set the left button text.
     */
    fun setLeftText(text: String) {
        // Logs the label before applying it.
        Logger.debug("Set the left text: $text")
        leftTxt.text = text
    }

    /**
     * Set the left button status.
     */
    fun setLeftTxtVisible(isVisible: Boolean) {
        // INVISIBLE keeps the button's space, so the title and right button do not move. Clickable
        // is switched off together with visibility.
        leftTxt.visibility = if (isVisible) View.VISIBLE else View.INVISIBLE
        leftTxt.isClickable = isVisible
    }

    /**
     * Set 'cancel' button onclicklistener.
     */
    fun setLeftOnClickListener(onClickListener: View.OnClickListener) {
        Logger.debug("Set the left onclickListener.")
        leftTxt.setOnClickListener(onClickListener)
    }

    /**
     * Set the right button text.
     */
    fun setRightText(title: String) {
        rightTxt.text = title
    }

    /**
     * Set 'sure' OK button onclicklistener.
     */
    fun setRightOnClickListener(onClickListener: View.OnClickListener) {
        Logger.debug("Set the right onclickListener.")
        rightTxt.setOnClickListener(onClickListener)
    }

    /**
     * Set the PW title.
     */
    fun setTitleTxt(title: String) {
        titleTxt.text = title
    }

    /**
     * Set the picker data sources.
     */
    private fun setPickerWithDataSource(picker: NumberPicker, dataSource: List<String>?) {
        // GONE removes the column from the layout, so the remaining columns share the width.
        if (dataSource == null || dataSource.isEmpty()) {
            picker.visibility = View.GONE
        } else {
            // Max is reset to 0 before displayedValues is replaced, because NumberPicker needs the
            // array to cover max - min + 1 entries. For example, when going from 5 items to 2, the
            // old max of 4 would exceed the new array. This also moves the value to 0.
            picker.maxValue = 0
            picker.minValue = 0
            picker.displayedValues = dataSource.toTypedArray()
            picker.maxValue = dataSource.size - 1

            picker.visibility = View.VISIBLE
        }
    }

}
