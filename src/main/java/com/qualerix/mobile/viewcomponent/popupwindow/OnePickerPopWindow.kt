/*
 * A bottom popup that uses only the first column of a MultiPicker: setDatasource passes null
 * second and third lists, so those columns are hidden. The right button sends the selected
 * first-column string to the OnPickerDismiss listener and closes the popup, and the left button
 * only closes it. picker is assigned in initViews and must exist before setDatasource or
 * showWithValue. setOnPickerDismiss must be called before the right button is tapped, since
 * pickerDismiss is lateinit.
 */
package com.qualerix.mobile.viewcomponent.popupwindow

import android.content.Context
import android.view.Gravity
import android.view.View

import com.qualerix.mobile.base.utils.SizeUtils
import com.qualerix.mobile.viewcomponent.R

class OnePickerPopWindow(context: Context) : BasePopupWindow(context) {

    private lateinit var picker: MultiPicker
    private lateinit var pickerDismiss: OnPickerDismiss

    override fun getLayoutId(): Int = R.layout.common_pop_timerpicker

    override fun setPopupWindowConfig() {
        // The height of 285 dp is converted to pixels.
        setHeight(SizeUtils.dp2px(285))
        animationStyle = R.style.toggle_dialog_anim
    }

    override fun initViews() {
        // Throws if the root view or the picker id is missing.
        picker = mRootView?.findViewById(R.id.common_time_picker)!!
        picker.setRightOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                pickerDismiss.onOkDismiss(picker.getFirstValue())
                dismiss()
            }
        })
        picker.setLeftOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                dismiss()
            }
        })
    }

    /**
     * show dialog.
     */
    fun show() {
        showAtLocation(Gravity.BOTTOM, 0, 0)
    }

    /**
     * show dialog.
     */
    fun showWithValue(value: String) {
        // A value not in the list selects index 0. setDatasource must be called first, or
        // MultiPicker's lateinit list throws.
        picker.setInitialValue(value, null, null)
        show()
    }

    fun setDatasource(datasource: List<String>) {
        picker.setDataSource(object : MultiPicker.DataSource {
            override fun setSecondClassDataSource(): List<String>? {
                return null
            }

            override fun setThirdClassDataSource(): List<String>? {
                return null
            }

            override fun setFirstClassDataSource(): List<String> {
                return datasource
            }

        })
    }

    /**
     * Set the listener.
     */
    fun setOnPickerDismiss(onPickerDismiss: OnPickerDismiss) {
        pickerDismiss = onPickerDismiss
    }

    interface OnPickerDismiss {
        fun onOkDismiss(value: String)
    }

}
