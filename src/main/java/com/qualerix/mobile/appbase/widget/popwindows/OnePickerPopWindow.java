/*
 * Bottom popup with a single-column MultiPicker for choosing one string from a caller-supplied
 * list. setDatasource fills the first column and gives null for the other two, so it must be
 * called before showing. Tapping the right button passes the selected string to onPickerDismiss
 * and closes; the left button only closes.
 */
package com.qualerix.mobile.appbase.widget.popwindows;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;

import com.qualerix.mobile.appbase.R;
import com.qualerix.mobile.base.utils.SizeUtils;
import com.qualerix.mobile.viewcomponent.popupwindow.MultiPicker;

import java.util.List;

public class OnePickerPopWindow extends BasePopupWindow {

    private MultiPicker picker;

    private onPickerDismiss onPickerDismiss;

    public OnePickerPopWindow(@NonNull Context context) {
        super(context);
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

        // picker is assigned here and used by showWithValue and setDatasource, so those need
        // initViews to have run first.
        picker = (MultiPicker) mRootView.findViewById(R.id.common_time_picker);
        picker.setRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != onPickerDismiss) {
                    onPickerDismiss.onOkDismiss(picker.getFirstValue());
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
        showAtLocation(Gravity.BOTTOM, 0, 0);
    }

    public void showWithValue(String initialValue) {
        // Only the first column is preselected; null for the others matches their null data
        // sources.
        picker.setInitialValue(initialValue, null, null);
        show();
    }

    public void setDatasource(List<String> datasource) {
        picker.setDataSource(new MultiPicker.DataSource() {
            @Override
            public List<String> setFirstClassDataSource() {
                return datasource;
            }

            @Override
            public List<String> setSecondClassDataSource() {
                return null;
            }

            @Override
            public List<String> setThirdClassDataSource() {
                return null;
            }
        });
    }

    public void setOnPickerDismiss(com.qualerix.mobile.appbase.widget.popwindows.OnePickerPopWindow.onPickerDismiss onDismiss) {
        this.onPickerDismiss = onDismiss;
    }


    /**
     * Receives the selected first-column string when the right button is tapped.
     */
    public interface onPickerDismiss {
        void onOkDismiss(String info);
    }
}
