/*
 * Shows the name of the selected media item next to an arrow icon in a centered horizontal row,
 * and opens a DropActionSheet of choices when tapped. setDataSource must run before the first tap,
 * because the click handler reads dataSource and currentMedia with no null check. Each tap builds
 * a new sheet from the current list and selection and turns the arrow up. On dismissal the arrow
 * turns back down, a non-null result becomes the new selection and label, and the outside listener
 * receives the result, null included.
 */
package com.qualerix.mobile.core.ui.switchview

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.qualerix.mobile.base.logger.Logger
import com.qualerix.mobile.core.ui.R
import com.qualerix.mobile.core.ui.actionsheet.DropActionSheet
import com.qualerix.mobile.core.ui.actionsheet.MediaCollectionBean
import com.qualerix.mobile.core.ui.actionsheet.datasource.MediaDataSource
import com.qualerix.mobile.viewcomponent.iconfont.IconTextView

class SwitchCollectionView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {

    private val mContext: Context = context

    private var mRootView: View? = null

    /**
     * Set only through updateContentView; a tap before any non-null item arrives throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var currentMedia: MediaCollectionBean

    private var dataSource: List<MediaCollectionBean>? = null

    private var mediaNameTxt: TextView? = null

    private var arrowIcon: IconTextView? = null

    /**
     * Optional outside listener, told of each dismissal after this view has refreshed its own
     * label.
     */
    private var mActionSheetListener: DropActionSheet.DisMissListener<MediaCollectionBean>? = null

    init {
        initView()
        initListener()
    }

    private fun initView() {
        orientation = LinearLayout.HORIZONTAL
        gravity = Gravity.CENTER
        // Inflating with this as the root attaches the layout's children here and returns this
        // view, so mRootView is the whole view.
        mRootView = LayoutInflater.from(mContext).inflate(R.layout.common_layout_change_media, this)
        mediaNameTxt = mRootView!!.findViewById(R.id.common_layout_change_media_name)
        arrowIcon = mRootView!!.findViewById(R.id.common_layout_change_media_arrow_icon)
    }

    private fun initListener() {
        mRootView!!.setOnClickListener (object : View.OnClickListener {
            override fun onClick(view: View) {
                // A fresh sheet per tap picks up any list or selection changed since the last one.
                val actionSheet = DropActionSheet.newBuilder<MediaCollectionBean>(mContext)
                        .datasource(MediaDataSource(dataSource!!, currentMedia))
                        .dissmissListener(object: DropActionSheet.DisMissListener<MediaCollectionBean> {
                            override fun onDismiss(data: MediaCollectionBean?) {
                                Logger.debug("switch media actionSheet disMiss")
                                arrowIcon!!.text = mContext.getString(R.string.icon_action_sheet_arrow_down)
                                // Null leaves the label and selection as they were, but
                                // callbackDissmiss below still forwards the null.
                                updateContentView(data)
                                callbackDissmiss(data)
                            }
                        })
                        .build()
                actionSheet.show(this@SwitchCollectionView)
                arrowIcon!!.text = mContext.getString(R.string.icon_action_sheet_arrow_up)
            }
        })
    }

    fun updateContentView(collectionBean: MediaCollectionBean?) {
        // Null is ignored, so the previous selection stays.
        if (collectionBean == null) return
        mediaNameTxt!!.text = collectionBean.mediaName
        currentMedia = collectionBean
    }

    fun setDataSource(dataSource: List<MediaCollectionBean>) {
        this.dataSource = dataSource
        // The first item becomes the selection; an empty list throws IndexOutOfBoundsException.
        updateContentView(dataSource[0])
    }

    fun setDissmissListener(listener: DropActionSheet.DisMissListener<MediaCollectionBean>) {
        mActionSheetListener = listener
    }

    internal fun callbackDissmiss(mediaCollectionBean: MediaCollectionBean?) {
        // Does nothing when no listener has been set.
        mActionSheetListener?.onDismiss(mediaCollectionBean)
    }
}
