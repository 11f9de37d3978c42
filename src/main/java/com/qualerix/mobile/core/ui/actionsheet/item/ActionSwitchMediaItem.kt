/*
 * Draws one audio-source row: the name, a divider, and a highlight color when the row's data
 * equals the selected entry reported by its data source. setDataSource must run before binding,
 * because onSetViewsData reads datasource. The views are injected by ButterKnife @BindView.
 * setChecked changes the row's color directly without a rebind.
 */
package com.qualerix.mobile.core.ui.actionsheet.item

import android.support.v4.content.ContextCompat
import android.view.View
import android.widget.TextView

import butterknife.BindView

import com.qualerix.mobile.core.ui.R
import com.qualerix.mobile.core.ui.actionsheet.MediaCollectionBean
import com.qualerix.mobile.core.ui.actionsheet.datasource.ActionSheetDataSource
import com.qualerix.mobile.viewcomponent.recyclerview.item.BaseItem
import com.qualerix.mobile.viewcomponent.recyclerview.item.BaseViewHolder

/**
 * 切换音源列表的Item
 *
 */
class ActionSwitchMediaItem(data: MediaCollectionBean) : BaseItem<MediaCollectionBean>(data) {
    /**
     * This is lateinit, so reading it before setDataSource throws
     * UninitializedPropertyAccessException.
     */
    internal lateinit var datasource: ActionSheetDataSource<MediaCollectionBean>

    fun setDataSource(dataSource: ActionSheetDataSource<MediaCollectionBean>) {
        this.datasource = dataSource
    }

    override fun getLayoutId(type: Int): Int {
        return R.layout.common_item_action_switch_media_sheet
    }

    override fun getViewType(): Int {
        // Every row uses view type 0, so all rows share one layout.
        return 0
    }

    @BindView(R.id.common_action_sheet_media_Txt)
    lateinit var mediaNameTxt: TextView
    @BindView(R.id.common_action_sheet_media_divider)
    lateinit var divider: View

    override fun onReleaseViews(holder: BaseViewHolder, sectionKey: Int, sectionViewPosition: Int) {
        // Only the text is cleared here. The color and the divider visibility are set again on the
        // next bind.
        mediaNameTxt.text = ""
    }

    override fun onSetViewsData(holder: BaseViewHolder, sectionKey: Int, sectionViewPosition: Int) {

        // Within a section, position 0 hides the divider. For positions 0, 1 and 2, only rows 1
        // and 2 show it.
        if (sectionViewPosition == 0) divider.visibility = View.GONE else divider.visibility = View.VISIBLE
        // This uses the equals of MediaCollectionBean, so whether an equal but separate object
        // gets highlighted depends on that class.
        if (data == datasource.setSelectedData()) {
            mediaNameTxt!!.setTextColor(
                ContextCompat.getColor(
                    context!!,
                    R.color.qualerix_main_color
                )
            )
        } else {
            mediaNameTxt!!.setTextColor(
                ContextCompat.getColor(context!!, R.color.common_text_black_color)
            )
        }
        // A null data or mediaName sets null text, which a TextView shows as empty.
        mediaNameTxt!!.text = data?.mediaName
    }

    /**
     * Uses the same two colors as onSetViewsData. The views must already be bound.
     */
    fun setChecked(isChecked: Boolean) {
        if (isChecked) {
            mediaNameTxt!!.setTextColor(
                ContextCompat.getColor(
                    context!!,
                    R.color.qualerix_main_color
                )
            )
        } else {
            mediaNameTxt!!.setTextColor(
                ContextCompat.getColor(context!!, R.color.common_text_black_color)
            )
        }
    }
}
