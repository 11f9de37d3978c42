/*
 * Bottom popup offering two scene trigger choices in a left and a right slot, filled from the
 * trigger config list of SceneManager. show() requests that list and shows the popup right away;
 * the callback writes entry 0 into the left slot and entry 1 into the right. A slot click reads
 * the entry at its own position in triggerConfigList, calls the time or voice method of the
 * listener by that entry's type, then dismisses the popup.
 */
package com.qualerix.mobile.scene.app.popwindow

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.qualerix.mobile.appbase.widget.popwindows.BasePopupWindow
import com.qualerix.mobile.base.callback.RKCallback
import com.qualerix.mobile.viewcomponent.imageloader.ImageLoad
import com.qualerix.mobile.appbase.imageload.SimpleImageView
import com.qualerix.mobile.scene.app.R
import com.qualerix.mobile.scene.lib.SceneManager
import com.qualerix.mobile.scene.lib.bean.SceneTriggerTypeBean
import com.warkiz.widget.SizeUtils

/**
 * 描述 选择场景触发类型（时间、语音）
 */
class SceneChooseTriggerPopupWindow(context: Context, private val triggerClick: TriggerClickListener?) : BasePopupWindow(context) {

    private var leftLayer: View? = null
    private var rightLayer: View? = null
    private var leftImg: SimpleImageView? = null
    private var rightImg: SimpleImageView? = null
    private var leftTxt: TextView? = null
    private var rightTxt: TextView? = null
    private val triggerConfigList = java.util.ArrayList<SceneTriggerTypeBean>()

    /**
     * Full width and 204 dp high; being focusable and outside touchable lets a tap outside the
     * popup close it.
     */
    override fun setPopupWindowConfig() {
        width = ViewGroup.LayoutParams.MATCH_PARENT
        height = SizeUtils.dp2px(context, 204f)
        animationStyle = R.style.toggle_dialog_anim
        isFocusable = true
        isOutsideTouchable = true
    }

    override fun initViews() {
        leftLayer = mRootView.findViewById(R.id.scene_choose_trigger_time_layer)
        rightLayer = mRootView.findViewById(R.id.scene_choose_trigger_voice_layer)
        // Both slots use the same child ids, so each lookup is scoped to its own layer rather than
        // the root view.
        leftImg = leftLayer!!.findViewById(R.id.scene_item_execution_icon)
        leftTxt = leftLayer!!.findViewById(R.id.scene_item_execution_name)

        rightImg = rightLayer!!.findViewById(R.id.scene_item_execution_icon)
        rightTxt = rightLayer!!.findViewById(R.id.scene_item_execution_name)
    }

    override fun initListener() {
        super.initListener()
        leftLayer?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {

                // With no entry at this position the click is ignored and the popup stays open; a
                // type of "timing" picks the time callback, any other type the voice one.
                val config = triggerConfigList.getOrNull(0) ?: return
                if (config.type == "timing") {
                    triggerClick?.onTimeTriggerClick()
                } else {
                    triggerClick?.onVoiceTriggerClick()
                }

                dismiss()
            }
        })
        rightLayer?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {

                val config = triggerConfigList.getOrNull(1) ?: return
                if (config.type == "timing") {
                    triggerClick?.onTimeTriggerClick()
                } else {
                    triggerClick?.onVoiceTriggerClick()
                }

                dismiss()
            }
        })
    }

    fun show() {
        // The slots may appear blank until the callback has filled them.
        getTriggerData()
        showAtLocation(Gravity.BOTTOM, 0, 0)
    }

    override fun getLayoutId(): Int {
        return R.layout.scene_edit_trigger_choose_popup
    }

    private fun getTriggerData() {
        SceneManager.instance.getTriggerConfigList(object : RKCallback<List<SceneTriggerTypeBean>> {
            // A failure is ignored and leaves the slots as they were.
            override fun onFailed(code: String, message: String) {
            }

            override fun onSucceed(data: List<SceneTriggerTypeBean>?) {
                if (data.isNullOrEmpty()) {
                    return
                }
                triggerConfigList.addAll(data)
                ImageLoad.load(triggerConfigList[0].iconUrl!!).into(leftImg!!)
                leftTxt!!.text = data[0].name
                // The right slot is filled only when a second entry exists.
                if (data.size > 1) {
                    ImageLoad.load(data[1].iconUrl!!).into(rightImg!!)
                    rightTxt!!.text = data[1].name
                }
            }
        })
    }
    /**
     * Receives the chosen trigger; the popup dismisses itself after either call.
     */
    interface TriggerClickListener {

        fun onTimeTriggerClick()
        fun onVoiceTriggerClick()

    }
}
