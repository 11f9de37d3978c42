/*
 * A row in the debug list that shows an ItemBean's title, optional summary, content and next
 * arrow. onSetViewsData only turns on the strike-through, summary and arrow when needed, and never
 * turns them off. onReleaseViews therefore resets each of them, so a recycled holder starts with
 * no strike, a hidden summary and a hidden arrow.
 */
package com.qualerix.mobile.debug.adatper

import android.graphics.Paint
import android.view.View
import android.widget.TextView

import com.qualerix.mobile.debug.R
import com.qualerix.mobile.debug.bean.ItemBean
import com.qualerix.mobile.viewcomponent.recyclerview.item.BaseItem
import com.qualerix.mobile.viewcomponent.recyclerview.item.BaseViewHolder

/**
 * 调试页面的一行：标题、说明、当前值和进入下一级的箭头
 */
class ItemView(bean: ItemBean) : BaseItem<ItemBean>(bean) {

    override fun getLayoutId(viewType: Int): Int {
        return R.layout.debug_item_view
    }

    override fun getViewType(): Int {
        return VIEW_TYPE
    }

    override fun onReleaseViews(holder: BaseViewHolder, sectionKey: Int, sectionItemPosition: Int) {
        val title = holder.itemView.findViewById<TextView>(R.id.debug_item_title)
        title.text = ""
        // Clears only the strike-through bit and keeps the other paint flags.
        title.paintFlags = title.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
        holder.itemView.findViewById<TextView>(R.id.debug_item_summary).visibility = View.GONE
        holder.itemView.findViewById<TextView>(R.id.debug_item_content).text = ""
        holder.itemView.findViewById<View>(R.id.debug_item_next).visibility = View.GONE
    }

    override fun onSetViewsData(holder: BaseViewHolder, sectionKey: Int, sectionItemPosition: Int) {
        val bean = data
        val title = holder.itemView.findViewById<TextView>(R.id.debug_item_title)
        title.text = bean.title
        // There is no else branch: a non-deprecated row relies on onReleaseViews having removed
        // the strike.
        if (bean.deprecated) {
            title.paintFlags = title.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        }
        // An empty summary leaves the view GONE, as the release left it.
        if (bean.summary.isNotEmpty()) {
            val summary = holder.itemView.findViewById<TextView>(R.id.debug_item_summary)
            summary.text = bean.summary
            summary.visibility = View.VISIBLE
        }
        // Content is always set, unlike the summary.
        holder.itemView.findViewById<TextView>(R.id.debug_item_content).text = bean.content
        // The arrow is shown only for beans with haveNext; otherwise it stays GONE from the
        // release.
        if (bean.haveNext) {
            holder.itemView.findViewById<View>(R.id.debug_item_next).visibility = View.VISIBLE
        }
    }

    companion object {
        const val VIEW_TYPE = 2
    }
}
