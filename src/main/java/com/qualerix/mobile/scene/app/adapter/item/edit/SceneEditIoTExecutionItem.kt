/*
 * Binds one scene execution entry into a list row. It loads the device icon, joins the operation
 * description parts with " | ", and greys and wraps the text when the state is "removed". Clicks
 * on the operate view go to the optional callback. dealText then turns each #RRGGBB code in the
 * text into an icon-font glyph drawn in that color, using CustomSpan.
 */
package com.qualerix.mobile.scene.app.adapter.item.edit

import android.graphics.Color
import android.text.Spannable
import android.text.SpannableStringBuilder

import com.qualerix.mobile.appbase.widget.recyclerview.item.BaseItem
import com.qualerix.mobile.appbase.widget.recyclerview.item.BaseViewHolder
import com.qualerix.mobile.viewcomponent.imageloader.ImageLoad
import com.qualerix.mobile.scene.app.R
import com.qualerix.mobile.scene.lib.bean.SceneExecutionBean

import java.util.regex.Pattern

import com.qualerix.mobile.appbase.util.TypefaceHelper

import kotlinx.android.synthetic.main.scene_item_edit_iot_execution.view.*

class SceneEditIoTExecutionItem(data: SceneExecutionBean, private val mCallback: IOperate<SceneEditIoTExecutionItem>?): BaseItem<SceneExecutionBean>(data) {

    // Matches '#' plus exactly six hex digits, so every match is 7 characters long; dealText
    // relies on that length.
    private val pattern = Pattern.compile("#[0-9a-fA-F]{6}")

    override fun getLayoutId(viewType: Int): Int {
        return R.layout.scene_item_edit_iot_execution
    }

    override fun onSetViewsData(holder: BaseViewHolder, sectionKey: Int, sectionViewPosition: Int) {
        data?.let {data->
            val (_, deviceIcon, _, _, _, operateDescription, state) = data
            deviceIcon?.let {url->
                ImageLoad.load(url).into(itemView.scene_edit_execution_icon)
            }

            // A null description becomes an empty string; for example ["db","30%","#ff4234"]
            // becomes "db | 30% | #ff4234".
            var newOperateDescription = (operateDescription?.let {
                concat(it," | ")
            })?:""

            if ("removed" == state) {
                itemView.scene_edit_execution_content.setTextColor(getColor(R.color.common_gray_text))
                // The joined text is passed as the format argument of the offline string resource,
                // so dealText still sees any color codes in it.
                newOperateDescription = getString(R.string.scene_iot_device_offline,newOperateDescription)
            } else {
                itemView.scene_edit_execution_content.setTextColor(getColor(R.color.common_text_black_color))
            }

            val content = dealText(newOperateDescription)
            itemView.scene_edit_execution_content.text = content

            // Passes the item itself, not its data; with no callback the click does nothing.
            itemView.scene_edit_execution_operate.setOnClickListener {
                mCallback?.onOperate(this)
            }
        }
    }

    private fun concat(arr:List<String>,separator:String) : String {
        val sb = StringBuffer()
        if (arr.isEmpty()) return ""
        // The last element is read as arr[arr.size - 1], after the empty case above.
        for (index in 0 until arr.size -1) {
            sb.append(arr[index])
            sb.append(separator)
        }
        sb.append(arr[arr.size - 1])
        return sb.toString()
    }


    /**
     * 处理颜色 ff4234这种文本的情况替换为图标,
     * 例如 db | 30% | #ff4234
     */
    private fun dealText(text:String ): CharSequence {
        val colorSpecial = getString(R.string.scene_iot_color_execution)
        val colorSpan = pattern.matcher(text)
        var colorStart = 0
        var colorEnd = 0
        val divide = mutableListOf<Any>()

        //[xxxx,Int(颜色),xxxx] 将色值和字符串切分开
        while (colorSpan.find()){
            // Matches never overlap, so colorEnd from the previous match is at most colorStart;
            // adjacent codes add no empty string between them.
            colorStart = colorSpan.start()
            //色值之前的字符串
            if (colorEnd < colorStart) {
                divide.add(text.substring(colorEnd, colorStart))
            }

            colorEnd = colorStart+7
            //色值
            val colorStr = text.substring(colorStart,colorEnd)
            var colorInt = 0
            try {
                // A six-digit code parses with full alpha, so "#ff4234" gives 0xFFFF4234.
                colorInt = Color.parseColor(colorStr)
            }catch (e:Exception){}

            divide.add(colorInt)
        }
        //结尾的字符串
        divide.add(text.substring(colorEnd,text.length))

        //切分结果为空时直接返回原文本
        if (divide.isEmpty()) return text

        // Tracks the current length of ss so each span starts where its glyph was appended; for
        // "db | 30% | #ff4234", divide is ["db | 30% | ", 0xFFFF4234, ""] and the glyph span
        // starts at 11.
        var indexWhenReplace = 0
        val ss = SpannableStringBuilder()
        divide.forEach {
            when(it) {
                is String -> { ss.append(it);indexWhenReplace+=it.length }
                is Int -> {
                    ss.append(colorSpecial)
                    // With INCLUSIVE_EXCLUSIVE, text later inserted at the span's start takes the
                    // style, but text at its end does not.
                    ss.setSpan(CustomSpan(TypefaceHelper.getInstance().iconFontTypeface,it),indexWhenReplace, indexWhenReplace+colorSpecial.length,Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                    indexWhenReplace += colorSpecial.length
                }
            }
        }
        return ss
    }

    override fun onReleaseViews(holder: BaseViewHolder, sectionKey: Int, sectionViewPosition: Int) {
    }

    override fun getViewType(): Int {
        return 0xCA
    }
}
