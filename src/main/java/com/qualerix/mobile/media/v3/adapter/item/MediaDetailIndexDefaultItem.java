/*
 * Binds one row of a detail index list: a position number, a title whose color depends on whether
 * the entry is enabled, an optional subtitle and a "more" view. The more flag, list size and sort
 * order are fixed when the item is built. The number counts down when sortOrder is "desc" and up
 * otherwise.
 */
package com.qualerix.mobile.media.v3.adapter.item;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.qualerix.mobile.appbase.recyclerview.item.BaseViewHolder;
import com.qualerix.mobile.lib.entity.bean.media.v3.MediaItem;
import com.qualerix.mobile.media.R;

public class MediaDetailIndexDefaultItem extends MediaIndexItem2<MediaItem> {
    @BindView(R.id.media_v3_item_media_indexNumTxt)
    TextView numTxt;
    @BindView(R.id.media_v3_item_media_index_content)
    TextView contentTxt;
    @BindView(R.id.media_v3_item_media_index_subtitle)
    TextView subtitleTxt;
    @BindView(R.id.media_v3_item_media_index_more)
    TextView moreTxt;

    /**
     * Constructor inputs used by bindData: the flag passed to showMoreTxt, the total list size and
     * the sort direction for numbering.
     */
    private boolean moreVisible;
    private int itemCount;
    private String sortOrder;


    public MediaDetailIndexDefaultItem(MediaItem data, boolean moreVisible, int itemCount, String sortOrder) {
        super(data);
        this.moreVisible = moreVisible;
        this.itemCount = itemCount;
        this.sortOrder = sortOrder;
    }

    @Override
    public int getItemType() {
        return 127;
    }

    @Override
    public int getLayoutRes(int viewType) {
        return R.layout.media_v3_item_detail_index_default;
    }

    @Override
    public void resetViews(BaseViewHolder vh, int layoutRes, int position) {
        numTxt.setText("");
        contentTxt.setText("");
        subtitleTxt.setText("");
        // Hidden here so the subtitle is shown again only when the new entry has a non-empty one.
        subtitleTxt.setVisibility(View.GONE);
    }

    @Override
    public void bindData(BaseViewHolder vh, int layoutRes, int position) {
        contentTxt.setTextColor(Color.parseColor(getData().isEnable() ? "#0B0F1B" : "#4D212137"));
        // For itemCount 10, position 0 shows 10 in "desc" order and 1 in any other order,
        // including a null sortOrder.
        numTxt.setText(String.valueOf("desc".equals(sortOrder) ? itemCount - position : (position + 1)));
        contentTxt.setText(getData().getTitle());
        if (!TextUtils.isEmpty(getData().getSubtitle())) {
            subtitleTxt.setVisibility(View.VISIBLE);
            subtitleTxt.setText(getData().getSubtitle());
        }
        showMoreTxt(moreTxt, moreVisible);
    }
}
