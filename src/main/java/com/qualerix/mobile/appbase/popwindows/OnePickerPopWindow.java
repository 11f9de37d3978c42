/*
 * Bottom popup with a single picker column whose items come from the caller. setItems must supply
 * the list before the window is used. The confirm button passes the selected first-column string
 * to the listener, and both buttons dismiss the window. showWithValue preselects an item and then
 * shows the window dimmed.
 */
package com.qualerix.mobile.appbase.popwindows;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;

import com.qualerix.mobile.appbase.R;
import com.qualerix.mobile.appbase.widget.MultiPicker;
import com.qualerix.mobile.lib.base.util.DensityUtils;

import java.util.List;

public class OnePickerPopWindow extends BasePopupWindow {

    private MultiPicker picker;
    private StringSelectListener listener;

    public OnePickerPopWindow(@NonNull Context context) {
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
        // No data source is set here, unlike in the date picker; the column stays empty until
        // setItems is called.
        picker = (MultiPicker) contentView.findViewById(R.id.common_time_picker);
        picker.setRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemSelected(picker.getFirstValue());
                }
                dismiss();
            }
        });
        picker.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public void show() {
        showDimmed(Gravity.BOTTOM, 0, 0);
    }

    public void showWithValue(String time) {
        // Only the first column carries data, so the other two initial values are null.
        picker.setInitialValue(time, null, null);
        show();
    }

    public void setItems(final List<String> items) {
        picker.setDataSource(new MultiPicker.ColumnDataSource() {
            @Override
            public List<String> getFirstColumn() {
                return items;
            }

            @Override
            public List<String> getSecondColumn() {
                // The second and third columns return null because only the first column carries
                // items.
                return null;
            }

            @Override
            public List<String> getThirdColumn() {
                return null;
            }
        });
    }

    public void setOnItemSelectedListener(StringSelectListener listener) {
        this.listener = listener;
    }

    public interface StringSelectListener {
        void onItemSelected(String selected);
    }
}
