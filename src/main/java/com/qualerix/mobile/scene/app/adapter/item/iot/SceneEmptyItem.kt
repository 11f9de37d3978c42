/*
 * Fills an empty-state row from a SceneEmptyBean: an optional image, the info and sub-info texts,
 * and an action button. The button shows only when both its title and its linkUrl are non-null. A
 * click goes to the callback when one was given; otherwise linkUrl goes to Router.
 */
package com.qualerix.mobile.scene.app.adapter.item.iot

import android.view.View

import com.qualerix.mobile.appbase.widget.recyclerview.item.BaseEmpty
import com.qualerix.mobile.appbase.widget.recyclerview.item.BaseViewHolder
import com.qualerix.mobile.viewcomponent.imageloader.ImageLoad
import com.qualerix.mobile.scene.app.R
import com.qualerix.mobile.scene.lib.bean.iot.SceneEmptyBean

import kotlinx.android.synthetic.main.scene_item_empty.view.*

/**
 * 空数据的Item
 */
class SceneEmptyItem @JvmOverloads constructor(data: SceneEmptyBean, val callback: ICallback? = null) : BaseEmpty<SceneEmptyBean>(data) {

    override fun onSetViewsData(holder: BaseViewHolder) {
        data?.let {
            // Destructuring takes the bean's first four components in declaration order.
            val (emptyImage, emptyInfo, emptySubInfo, emptyButton) = it
            emptyImage?.let { emptyInfo ->
                ImageLoad.load(emptyInfo).into(itemView.scene_item_empty_image)
            }
            itemView.scene_item_empty_info.text = emptyInfo
            itemView.scene_item_empty_sub_info.text = emptySubInfo

            val title = emptyButton?.title
            val linkUrl = emptyButton?.linkUrl
            if (title != null && linkUrl != null) {
                itemView.scene_item_empty_operate.visibility = View.VISIBLE
                itemView.scene_item_empty_operate.text = title
                itemView.scene_item_empty_operate.setOnClickListener {
                    if (callback != null) {
                        callback.onButtonClicked(data)
                    } else {
                        // Only reached without a callback, so the two click paths never both run.
                        Router(linkUrl).start()
                    }
                }
            } else {
                // INVISIBLE, not GONE, so the row keeps the button's space and its height does not
                // change.
                itemView.scene_item_empty_operate.visibility = View.INVISIBLE
            }
        }
    }

    override fun getLayoutId(viewType: Int): Int {
        return R.layout.scene_item_empty
    }

    /**
     * 按钮点击回调
     */
    interface ICallback {
        //点击空数据页按钮的回调
        fun onButtonClicked(emptyBean: SceneEmptyBean)
    }
}
