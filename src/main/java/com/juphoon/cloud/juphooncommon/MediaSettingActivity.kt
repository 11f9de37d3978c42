/*
 * Shows and edits two persisted video settings, resolution and frame rate, stored through
 * JCCommonUtils. Resolution is saved as an index into mResolutions, while frame rate is saved as
 * the number itself and looked up in mFramerates only to pre-check the picker. Each picker saves
 * the chosen item, refreshes the labels with updateValue and dismisses itself, and onResume
 * refreshes the labels again.
 */
package com.juphoon.cloud.juphooncommon

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.juphoon.cloud.juphooncommon.helper.JCCommonUtils
import com.qmuiteam.qmui.arch.QMUIActivity
import com.qmuiteam.qmui.util.QMUIStatusBarHelper
import com.qmuiteam.qmui.widget.dialog.QMUIDialog

class MediaSettingActivity : QMUIActivity() {

    /**
     * The saved resolution is a position in this array, so reordering it changes what
     * already-stored values mean.
     */
    private val mResolutions = arrayOf("360P", "720P", "1080P")
    private val mFramerates = arrayOf("15", "24", "30")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_media_setting)

        QMUIStatusBarHelper.setStatusBarLightMode(this)
    }

    fun onReturn(view: View) {
        finish()
    }

    override fun onResume() {
        super.onResume()
        updateValue()
    }

    fun onResolution(view: View) {
        QMUIDialog.CheckableDialogBuilder(this)
                .setCheckedIndex(JCCommonUtils.getResolution())
                .addItems(mResolutions, object : DialogInterface.OnClickListener {
                    override fun onClick(di: DialogInterface, i: Int) {
                        JCCommonUtils.saveResolution(i)
                        updateValue()
                        di.dismiss()
                    }
                })
                .create(R.style.QMUI_Dialog).show()
    }

    fun onFramerate(view: View) {
        QMUIDialog.CheckableDialogBuilder(this)
                .setCheckedIndex(mFramerates.indexOf(JCCommonUtils.getFramerate().toString()))
                .addItems(mFramerates, object : DialogInterface.OnClickListener {
                    override fun onClick(di: DialogInterface, i: Int) {
                        JCCommonUtils.saveFramerate(mFramerates.get(i).toInt())
                        updateValue()
                        di.dismiss()
                    }
                })
                .create(R.style.QMUI_Dialog).show()
    }

    private fun updateValue() {
        // The stored index must be within 0..2, or this lookup throws.
        findViewById<TextView>(R.id.tvResolution).text = mResolutions[JCCommonUtils.getResolution()]
        // The stored number is shown directly, so a value outside mFramerates still displays.
        findViewById<TextView>(R.id.tvFramerate).text = JCCommonUtils.getFramerate().toString()
    }
}
