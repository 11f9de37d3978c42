package com.qualerix.mobile.viewcomponent.recyclerview.adapter

import android.support.v7.widget.RecyclerView
import android.view.ViewGroup
import com.qualerix.mobile.base.logger.Logger
import com.qualerix.mobile.viewcomponent.recyclerview.item.BaseItem
import com.qualerix.mobile.viewcomponent.recyclerview.item.BaseViewHolder
import java.util.TreeMap

/**
 * <p><b>Package:</b> com.qualerix.mobile.viewcomponent.recyclerview.adapter </p>
 * <p><b>Classname:</b> BaseRVAdapter </p>
 *
 * RecyclerView adapter of sections: each section (in order of its key) shows its head view, if it
 * has one, then its items in the order they were added. Each [BaseItem] gives its own view type,
 * layout and binding; items of one view type recycle each other's views.
 */
open class BaseRVAdapter<T : BaseItem<*>> : RecyclerView.Adapter<BaseViewHolder>() {

    private class Section<T> {
        var head: BaseItem<*>? = null
        val items: MutableList<T> = ArrayList()
    }

    /**
     * A row of the list: the section it is in, the item, and its place in the section (a head is 0).
     */
    private class Row(val sectionKey: Int, val item: BaseItem<*>, val sectionItemPosition: Int, val isHead: Boolean)

    private val sections = TreeMap<Int, Section<T>>()

    private var onItemViewClickListener: OnItemViewClickListener<T>? = null

    /**
     * All items of all sections, in list order (head views not included). Setting it replaces every
     * section by one section of these items.
     */
    var itemViewList: MutableList<T>
        get() = sections.values.flatMapTo(ArrayList()) { it.items }
        set(value) {
            sections.clear()
            sections[DEFAULT_SECTION] = Section<T>().also { it.items.addAll(value) }
            notifyDataSetChanged()
        }

    fun addHeadView(sectionKey: Int, headView: BaseItem<*>) {
        section(sectionKey).head = headView
        notifyDataSetChanged()
    }

    fun addItemView(sectionKey: Int, itemView: T) {
        section(sectionKey).items.add(itemView)
        notifyDataSetChanged()
    }

    /**
     * Redraws the item's row; an item that is not in the section is only logged.
     */
    fun updateItemView(sectionKey: Int, itemView: T) {
        val index = sections[sectionKey]?.items?.indexOf(itemView) ?: -1
        if (index < 0) {
            Logger.warn("The item is not in section $sectionKey.")
            return
        }
        notifyItemChanged(positionOf(sectionKey, index))
    }

    /**
     * Removes the items of every section; head views stay.
     */
    fun clearAllItemView() {
        sections.values.forEach { it.items.clear() }
        notifyDataSetChanged()
    }

    fun setOnItemViewClickListener(listener: OnItemViewClickListener<T>?) {
        this.onItemViewClickListener = listener
    }

    override fun getItemCount(): Int {
        return sections.values.sumBy { (if (it.head != null) 1 else 0) + it.items.size }
    }

    override fun getItemViewType(position: Int): Int {
        return rowAt(position).item.viewType
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        // Any item of this view type can make the holder, since they share one layout.
        val item = sections.values.asSequence()
            .flatMap { sequenceOf(it.head).filterNotNull() + it.items.asSequence() }
            .firstOrNull { it.viewType == viewType }
            ?: throw IllegalStateException("No item has the view type $viewType.")
        return item.onCreateViewHolder(parent, viewType)
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        val row = rowAt(position)
        row.item.onBindViewHolder(holder, row.sectionKey, row.sectionItemPosition)
        if (row.isHead) {
            holder.itemView.setOnClickListener(null)
            return
        }
        holder.itemView.setOnClickListener {
            // The row is looked up again on click, since items may have moved since binding.
            val adapterPosition = holder.adapterPosition
            if (adapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
            val clicked = rowAt(adapterPosition)
            @Suppress("UNCHECKED_CAST")
            onItemViewClickListener?.onItemViewClick(clicked.item as T, clicked.sectionKey, clicked.sectionItemPosition)
        }
    }

    private fun section(sectionKey: Int): Section<T> {
        return sections.getOrPut(sectionKey) { Section() }
    }

    private fun rowAt(position: Int): Row {
        var start = 0
        for ((key, section) in sections) {
            var index = position - start
            if (section.head != null) {
                if (index == 0) return Row(key, section.head!!, 0, true)
                index--
            }
            if (index < section.items.size) return Row(key, section.items[index]!!, index, false)
            start += (if (section.head != null) 1 else 0) + section.items.size
        }
        throw IndexOutOfBoundsException("Position $position, size $itemCount.")
    }

    private fun positionOf(sectionKey: Int, index: Int): Int {
        var position = 0
        for ((key, section) in sections) {
            if (section.head != null) position++
            if (key == sectionKey) return position + index
            position += section.items.size
        }
        return position
    }

    interface OnItemViewClickListener<T> {
        fun onItemViewClick(item: T?, sectionKey: Int, sectionItemPosition: Int)
    }

    companion object {
        /**
         * The section that [itemViewList] puts its items in.
         */
        const val DEFAULT_SECTION = 0
    }
}
