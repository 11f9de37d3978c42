/*
 * A list row that shows one MediaControlsBean entry as an icon and a title inside a recycler
 * adapter built on BaseItem. Butterknife fills likeIcon and titleTv from the row layout.
 * onSetViewsData then fills them from the bean, and onReleaseViews blanks both so a reused row
 * shows no stale text. For a bean of type "like", the icon switches between a solid red glyph and
 * a hollow black glyph based on the bean's state. updateCollectionView lets a caller change that
 * icon and the title after binding.
 */
package com.qualerix.mobile.media.app.adapter.item;

import android.graphics.Color;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;

import com.qualerix.mobile.appbase.widget.recyclerview.item.BaseItem;
import com.qualerix.mobile.appbase.widget.recyclerview.item.BaseViewHolder;
import com.qualerix.mobile.lib.base.util.Logger;
import com.qualerix.mobile.media.app.MediaAdapterConstants;
import com.qualerix.mobile.media.app.R;
import com.qualerix.mobile.media.app.R2;
import com.qualerix.mobile.skill.media.model.MediaControlsBean;
import com.qualerix.mobile.viewcomponent.iconfont.IconTextView;

public class MediaMoreItem extends BaseItem<MediaControlsBean> {

    @BindView(R2.id.media_v3_pop_media_more_item_itv)
    IconTextView likeIcon;
    @BindView(R2.id.media_v3_pop_media_more_item_title)
    TextView titleTv;

    private boolean isControl;

    public MediaMoreItem(MediaControlsBean data) {
        super(data);
    }

    public boolean isControl() {
        return isControl;
    }

    public void setControl(boolean control) {
        isControl = control;
    }

    @Override
    public int getLayoutId(int position) {
        return R.layout.media_v3_pop_media_more_item;
    }

    @Override
    public int getViewType() {
        return MediaAdapterConstants.ItemTypeV3.MEDIA_MORE;
    }

    @Override
    public void onReleaseViews(BaseViewHolder holder, int position, int extra) {
        likeIcon.setText("");
        titleTv.setText("");
    }

    @Override
    public void onSetViewsData(BaseViewHolder holder, int position, int extra) {
        // A bean with no type stops binding here, so the title stays as onReleaseViews cleared it.
        if (TextUtils.isEmpty(getData().getType())) {
            Logger.e("MediaMoreItem type is empty");
            return;
        }
        Logger.d("MediaMoreItem data" + getData().toString());
        // Only the "like" type sets the icon; any other type leaves it empty.
        switch (getData().getType()) {
            case "like":
                setLikeBtnState(getData().getState());
                break;
        }
        titleTv.setText(getData().getTitle());
    }

    private void setLikeBtnState(boolean isLike) {
        // True gives the solid glyph in common_red_text, false gives the hollow glyph in black.
        likeIcon.setText(getString(isLike ? R.string.icon_detail_solidLike : R.string.icon_detail_hollowLike));
        likeIcon.setTextColor(isLike ? getColor(R.color.common_red_text) : Color.BLACK);
    }

    /**
     * Writes straight to the bound views, so the row must be bound first; the bean itself is not
     * changed.
     */
    public void updateCollectionView(boolean collect, String title) {
        setLikeBtnState(collect);
        titleTv.setText(title);
    }
}
