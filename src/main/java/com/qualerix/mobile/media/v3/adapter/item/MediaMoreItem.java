/*
 * Renders one control entry of a more-options list as an icon glyph and a title. bindData reads
 * the entry type, and only for like does it pick the solid or hollow like glyph and its color from
 * the state flag; other types get no icon text here. bindLike lets a caller redraw the like glyph
 * and title without rebinding the data.
 */
package com.qualerix.mobile.media.v3.adapter.item;

import android.graphics.Color;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;

import com.qualerix.mobile.appbase.recyclerview.item.BaseViewHolder;
import com.qualerix.mobile.appbase.recyclerview.item.RecyclerItem;
import com.qualerix.mobile.appbase.widget.IconTextView;
import com.qualerix.mobile.lib.base.util.LogUtil;
import com.qualerix.mobile.lib.entity.bean.media.v3.MediaControlsBean;
import com.qualerix.mobile.media.R;
import com.qualerix.mobile.media.R2;

public class MediaMoreItem extends RecyclerItem<MediaControlsBean> {

    @BindView(R2.id.media_v3_pop_media_more_item_itv)
    IconTextView likeIcon;
    @BindView(R2.id.media_v3_pop_media_more_item_title)
    TextView titleTv;

    /**
     * A selection flag kept on the item; nothing in this class reads it while binding.
     */
    private boolean selected;

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public MediaMoreItem(MediaControlsBean data) {
        super(data);
    }

    @Override
    public int getItemType() {
        return 128;
    }

    @Override
    public int getLayoutRes(int viewType) {
        return R.layout.media_v3_pop_media_more_item;
    }

    @Override
    public void resetViews(BaseViewHolder holder, int position, int size) {
        likeIcon.setText("");
        titleTv.setText("");
    }

    @Override
    public void bindData(BaseViewHolder holder, int position, int size) {
        // An empty or null type returns before the title is set, so no title text is set either.
        if (TextUtils.isEmpty(getData().getType())) {
            LogUtil.e("MediaMoreItem type is empty");
            return;
        }
        LogUtil.d("MediaMoreItem data" + getData().toString());
        switch (getData().getType()) {
            case "like":
                bindLikeState(getData().isState());
                break;
            default:
                break;
        }
        titleTv.setText(getData().getTitle());
    }

    private void bindLikeState(boolean state) {
        // A true state gives the solid glyph in the accent color, and false gives the hollow glyph
        // in black.
        likeIcon.setText(state ? getItemString(R.string.icon_solidLike) : getItemString(R.string.icon_hollowLike));
        likeIcon.setTextColor(state ? Color.parseColor("#FF1A5B") : Color.BLACK);
    }

    /**
     * Sets the glyph, color and title directly on the bound views without touching the data bean,
     * so a later bindData draws again from the bean's own state and title.
     */
    public void bindLike(boolean state, String content) {
        bindLikeState(state);
        titleTv.setText(content);
    }
}
