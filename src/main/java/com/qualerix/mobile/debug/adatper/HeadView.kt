/*
 * A header row in the debug list that shows its title string in debug_title. Each bind writes the
 * title and each release clears it, so a recycled holder shows no old text.
 */
package com.qualerix.mobile.debug.adatper

import android.widget.TextView

import com.qualerix.mobile.debug.R
import com.qualerix.mobile.viewcomponent.recyclerview.item.BaseItem
import com.qualerix.mobile.viewcomponent.recyclerview.item.BaseViewHolder

/**
 * 调试页面分组的标题
 */
class HeadView(title: String) : BaseItem<String>(title) {

    override fun getLayoutId(viewType: Int): Int {
        return R.layout.debug_item_head
    }

    override fun getViewType(): Int {
        return VIEW_TYPE
    }

    /**
     * Cleared on release so a holder reused for another header never shows a stale title.
     */
    override fun onReleaseViews(holder: BaseViewHolder, sectionKey: Int, sectionItemPosition: Int) {
        holder.itemView.findViewById<TextView>(R.id.debug_title).text = ""
    }

    override fun onSetViewsData(holder: BaseViewHolder, sectionKey: Int, sectionItemPosition: Int) {
        holder.itemView.findViewById<TextView>(R.id.debug_title).text = data
    }

    companion object {
        /**
         * 1 differs from ItemView's 2, so header and row layouts are kept apart.
         */
        const val VIEW_TYPE = 1
    }
}
