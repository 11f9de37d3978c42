/*
 * Shows three NumberPicker columns between a left and a right label, inflated from a layout into
 * this LinearLayout. Columns are filled either by a cascading source, whose change listeners
 * refill later columns from the earlier selection, or by a source of three independent columns.
 * Each picker's value is an index into the matching values list, and the getters read the
 * selection through that index. With the cascading source the second and third columns stay
 * unfilled until the first listener runs, so a setInitial method is needed after a data source is
 * set.
 */
package com.qualerix.mobile.appbase.widget;

import android.content.Context;
import android.support.annotation.IntRange;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.qualerix.mobile.appbase.R;
import com.qualerix.mobile.appbase.util.PickerUtils;
import com.qualerix.mobile.lib.base.util.CollectionUtils;
import com.qualerix.mobile.lib.base.util.LogUtil;

import java.util.List;

public class MultiPicker extends LinearLayout {

    /**
     * Package-private so code in the same package can reach the pickers and labels directly.
     */
    NumberPicker firstPicker, secondPicker, thirdPicker;
    TextView leftText, rightText;

    private LinearLayout pickerLayout;

    /**
     * The values currently shown in each column; picker values index into these lists, so they
     * must be replaced together with the picker contents.
     */
    private List<String> firstValues, secondValues, thirdValues;
    /**
     * Set only by setDataSourceRelate and kept so the setInitial methods can call them directly;
     * null until then.
     */
    private NumberPicker.OnValueChangeListener firstChangeListener, secondChangeListener;

    public MultiPicker(Context context) {
        super(context);
        initView(null);
    }

    public MultiPicker(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(attrs);
    }

    public MultiPicker(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(attrs);
    }

    private void initView(AttributeSet attrs) {
        // Inflating with this as root attaches the layout's children to this view and returns this
        // view, so the cast holds.
        pickerLayout = (LinearLayout) View.inflate(getContext(), R.layout.common_multipicker_layout, this);
        firstPicker = pickerLayout.findViewById(R.id.common_multi_picker_first);
        secondPicker = pickerLayout.findViewById(R.id.common_multi_picker_second);
        thirdPicker = pickerLayout.findViewById(R.id.common_multi_picker_third);
        leftText = pickerLayout.findViewById(R.id.common_multi_picker_left_txt);
        rightText = pickerLayout.findViewById(R.id.common_multi_picker_right_txt);
        PickerUtils.setDividerColor(firstPicker, 0);
        PickerUtils.setDividerColor(secondPicker, 0);
        PickerUtils.setDividerColor(thirdPicker, 0);
        // With wrapping off, each wheel stops at its first and last entry.
        firstPicker.setWrapSelectorWheel(false);
        secondPicker.setWrapSelectorWheel(false);
        thirdPicker.setWrapSelectorWheel(false);
    }

    /**
     * Sets a cascading data source: each column's values depend on the selection before it.
     *
     * @param dataSource datasource
     */
    public void setDataSourceRelate(final RelateDataSource dataSource) {
        firstValues = dataSource.getRootItems();
        fillPicker(firstPicker, firstValues);

        firstChangeListener = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // fillPicker clamps the second picker back to index 0, so leaf items are fetched
                // for its first child entry.
                secondValues = dataSource.getChildItems(firstValues.get(newVal));
                fillPicker(secondPicker, secondValues);

                thirdValues = dataSource.getLeafItems(firstValues.get(newVal), secondValues.get(0));
                fillPicker(thirdPicker, thirdValues);
            }
        };
        firstPicker.setOnValueChangedListener(firstChangeListener);

        secondChangeListener = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // The first column's current value is read from the picker, since this callback
                // only carries the second column's index.
                thirdValues = dataSource.getLeafItems(firstValues.get(firstPicker.getValue()), secondValues.get(newVal));
                fillPicker(thirdPicker, thirdValues);
            }
        };

        secondPicker.setOnValueChangedListener(secondChangeListener);
    }

    /**
     * @param dataSource datasource
     */
    public void setDataSource(ColumnDataSource dataSource) {
        firstValues = dataSource.getFirstColumn();
        fillPicker(firstPicker, firstValues);

        secondValues = dataSource.getSecondColumn();
        fillPicker(secondPicker, secondValues);

        thirdValues = dataSource.getThirdColumn();
        fillPicker(thirdPicker, thirdValues);
    }

    /**
     * @param firstValue  first default value.
     * @param secondValue second default value.
     * @param thirdValue  third default value.
     */
    public void setInitialValue(@Nullable String firstValue, @Nullable String secondValue, @Nullable String thirdValue) {
        // Any value that is null or not found selects index 0.
        int firstInitialIndex = 0;
        int secondInitialIndex = 0;
        int thirdInitialIndex = 0;

        if (!CollectionUtils.isEmpty(firstValues)) {
            if (firstValues.contains(firstValue)) {
                // With duplicate entries, indexOf selects the first occurrence.
                firstInitialIndex = firstValues.indexOf(firstValue);
            }

            if (firstPicker != null) {
                firstPicker.setValue(firstInitialIndex);
            }

            if (firstChangeListener != null) {
                // setValue does not notify the change listener, so it is called by hand to reload
                // the dependent columns; its oldVal argument is not used.
                firstChangeListener.onValueChange(firstPicker, 0, firstInitialIndex);
            }
        }

        // secondValues is read after the first listener may have replaced it. For example, if
        // firstValue is found at index 2, the children of that entry are loaded first, and
        // secondValue is then matched against them.
        if (!CollectionUtils.isEmpty(secondValues)) {
            if (secondValues.contains(secondValue)) {
                secondInitialIndex = secondValues.indexOf(secondValue);
            }

            if (secondPicker != null) {
                secondPicker.setValue(secondInitialIndex);
            }

            if (secondChangeListener != null) {
                secondChangeListener.onValueChange(secondPicker, 0, secondInitialIndex);
            }
        }

        if (!CollectionUtils.isEmpty(thirdValues)) {
            if (thirdValues.contains(thirdValue)) {
                thirdInitialIndex = thirdValues.indexOf(thirdValue);
            }
            if (thirdPicker != null) {
                thirdPicker.setValue(thirdInitialIndex);
            }
        }
    }

    /**
     * @param firstValueIndex  first value index
     * @param secondValueIndex second value index
     * @param thirdValueIndex  third value index
     */
    public void setInitialIndex(@IntRange(from = 0) int firstValueIndex, @IntRange(from = 0) int secondValueIndex, @IntRange(from = 0) int thirdValueIndex) {
        if (!CollectionUtils.isEmpty(firstValues)) {
            // Unlike setInitialValue, an index past the end does not fall back to 0; the picker
            // keeps its value and the listener is not called.
            if (firstValues.size() > firstValueIndex && firstPicker != null) {
                firstPicker.setValue(firstValueIndex);
            }

            if (firstChangeListener != null && firstValues.size() > firstValueIndex) {
                firstChangeListener.onValueChange(firstPicker, 0, firstValueIndex);
            }
        }

        if (!CollectionUtils.isEmpty(secondValues)) {
            if (secondValues.size() > secondValueIndex && secondPicker != null) {
                secondPicker.setValue(secondValueIndex);
            }

            if (secondChangeListener != null && secondValues.size() > secondValueIndex) {
                secondChangeListener.onValueChange(secondPicker, 0, secondValueIndex);
            }
        }

        if (!CollectionUtils.isEmpty(thirdValues)) {
            if (thirdValues.size() > thirdValueIndex && thirdPicker != null) {
                thirdPicker.setValue(thirdValueIndex);
            }
        }
    }

    /**
     * @param text text content.
     */
    public void setLeftText(@NonNull String text) {
        // Either label may be absent, in which case the call only logs and does nothing.
        if (leftText == null) {
            LogUtil.debug("The left is empty. so do nothing.");
        } else {
            LogUtil.debug("Set the left text: " + text);
            leftText.setText(text);
        }
    }

    public void setLeftOnClickListener(View.OnClickListener onClickListener) {

        if (leftText == null) {
            LogUtil.debug("The left is empty. so do nothing.");
        } else {
            LogUtil.debug("Set the left onclickListener.");
            leftText.setOnClickListener(onClickListener);
        }
    }

    /**
     * @param text text content.
     */
    public void setRightText(String text) {
        if (rightText == null) {
            LogUtil.debug("The right is empty. so do nothing.");
        } else {
            rightText.setText(text);
        }
    }

    public void setRightOnClickListener(View.OnClickListener onClickListener) {
        if (rightText == null) {
            LogUtil.debug("The right is empty. so do nothing.");
        } else {
            LogUtil.debug("Set the right onclickListener.");
            rightText.setOnClickListener(onClickListener);
        }
    }

    /**
     * Shows the values in the picker, or hides the picker when there are none.
     *
     * @param values value
     */
    private void fillPicker(NumberPicker picker, List<String> values) {
        // A null or empty list hides the column. The matching field still holds that empty list,
        // so its getter returns an empty string.
        if (CollectionUtils.isEmpty(values)) {
            picker.setVisibility(GONE);
        } else {
            // NumberPicker rejects a displayed-values array shorter than the current range.
            // Collapsing the range to 0..0 first lets a shorter list be installed: with 10 old
            // entries and 3 new, a max still at 9 would fail against the 3-entry array.
            picker.setMaxValue(0);
            picker.setMinValue(0);
            picker.setDisplayedValues(values.toArray(new String[values.size()]));
            picker.setMaxValue(values.size() - 1);
            picker.setVisibility(VISIBLE);
        }
    }

    /**
     * @return selected value for first picker.
     */
    public String getFirstValue() {
        // Returns an empty string when the column has no values; otherwise the picker's value is
        // used as the list index.
        return !CollectionUtils.isEmpty(firstValues) ? firstValues.get(firstPicker.getValue()) : "";
    }

    /**
     * @return selected value for second picker.
     */
    public String getSecondValue() {
        return !CollectionUtils.isEmpty(secondValues) ? secondValues.get(secondPicker.getValue()) : "";
    }

    /**
     * @return selected value for third picker.
     */
    public String getThirdValue() {
        return !CollectionUtils.isEmpty(thirdValues) ? thirdValues.get(thirdPicker.getValue()) : "";
    }

    /**
     * @return get the picker value.
     */
    public String getPickValue() {
        // Joins the three selections with no separator and trims only the outer whitespace, so
        // "A", "" and "C" give "AC".
        return (getFirstValue() + getSecondValue() + getThirdValue()).trim();
    }

    /**
     * Cascading source: child items are requested by root name, and leaf items by root name and
     * second-column name together.
     */
    public interface RelateDataSource {
        /**
         * @return root items
         */
        List<String> getRootItems();

        /**
         * @param rootName root name
         * @return child items
         */
        List<String> getChildItems(String rootName);

        /**
         * @param rootName       root name
         * @param secondChildren second children
         * @return the third items.
         */
        List<String> getLeafItems(String rootName, String secondChildren);
    }

    /**
     * Independent source: each column's list is fetched once and does not change with the
     * selection in another column.
     */
    public interface ColumnDataSource {
        /**
         * @return the first column values
         */
        List<String> getFirstColumn();

        /**
         * @return the second column values.
         */
        List<String> getSecondColumn();

        /**
         * @return the third column values.
         */
        List<String> getThirdColumn();
    }
}
