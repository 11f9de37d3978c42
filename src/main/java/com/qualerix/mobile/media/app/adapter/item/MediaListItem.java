/*
 * Renders a media list row with a title, subtitle, rounded cover and a playing mask. It builds on
 * BaseItem directly instead of the detail index base that the info items use. Like the plan A
 * item, it keeps an isPlaying flag on the item, so play state can be set while the row is off
 * screen and is reapplied at the end of each onSetViewsData. onReleaseViews hides the texts and
 * the mask between binds, so a recycled row starts empty.
 */
package com.qualerix.mobile.media.app.adapter.item;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.qualerix.mobile.appbase.widget.recyclerview.item.BaseItem;
import com.qualerix.mobile.appbase.widget.recyclerview.item.BaseViewHolder;
import com.qualerix.mobile.core.channel.model.MediaItem;
import com.qualerix.mobile.viewcomponent.imageloader.ImageLoad;
import com.qualerix.mobile.appbase.imageload.SimpleImageView;
import com.qualerix.mobile.media.app.MediaAdapterConstants;
import com.qualerix.mobile.media.app.R;
import com.qualerix.mobile.media.app.R2;

/**
 * 列表项
 */

public class MediaListItem extends BaseItem<MediaItem> {

    @BindView(R2.id.media_v3_item_category_list_title)
    TextView titleTxt;
    @BindView(R2.id.media_v3_item_category_list_subtitle)
    TextView subtitleTxt;
    @BindView(R2.id.media_v3_item_list_coverIv)
    SimpleImageView imageView;
    @BindView(R2.id.media_v3_item_list_mask_coverIv)
    SimpleImageView imageMaskView;

    /**
     * onReleaseViews does not reset this flag, so the play state outlives view recycling.
     */
    private boolean isPlaying;

    public MediaListItem(MediaItem data) {
        super(data);
    }

    @Override
    public int getViewType() {
        return MediaAdapterConstants.ItemTypeV3.MEDIA_LIST_TYPE;
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.media_v3_item_list;
    }

    @Override
    public void onReleaseViews(BaseViewHolder holder, int adapterPosition, int viewType) {
        titleTxt.setText("");
        titleTxt.setVisibility(View.GONE);
        subtitleTxt.setText("");
        subtitleTxt.setVisibility(View.GONE);
        imageMaskView.setVisibility(View.GONE);
    }

    @Override
    public void onSetViewsData(BaseViewHolder holder, final int adapterPosition, int viewType) {
        // The title color follows the enable flag, and the subtitle is gray either way. getData()
        // is used without a null check, so the data must be non-null.
        titleTxt.setTextColor(getColor(getData().getEnable() ? R.color.common_text_black_color : R.color.common_gray_text));
        subtitleTxt.setTextColor(getColor(R.color.common_gray_text));
        if (!TextUtils.isEmpty(getData().getTitle())) {
            titleTxt.setText(getData().getTitle());
            titleTxt.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(getData().getSubtitle())) {
            subtitleTxt.setText(getData().getSubtitle());
            subtitleTxt.setVisibility(View.VISIBLE);
        }

        // 加载图片，图片添加圆角
        ImageLoad
                .load(getData().getImageUrl())
                .placeholder(R.drawable.media_default_radius3)
                .centerCrop()
                .radius(3)
                .resize()
                .into(imageView);

        // 如果正在播放，设置播放态
        if (isPlaying) {
            // This is called after the cover load, so the playing color replaces the enable-based
            // color set above.
            changeItemStateToPlaying();
        }
    }

    /**
     * 改变正在播放的item的UI效果
     */
    public void changeItemStateToPlaying() {
        isPlaying = true;
        // The views are null before binding and after unbind, and the flag is kept for the next
        // bind.
        if (titleTxt == null) {
            return;
        }
        titleTxt.setTextColor(getColor(R.color.qualerix_main_color));
        imageMaskView.setVisibility(View.VISIBLE);
        ImageLoad.load(R.drawable.media_item_playing_mask).centerCrop().radius(3).into(imageMaskView);
    }

    /**
     * 播放暂停，改变item为默认状态
     */
    public void changeItemStateToDefault() {
        // Views are updated only when bound. The flag still applies on the next onSetViewsData.
        isPlaying = false;
        if (titleTxt == null) {
            return;
        }
        // The mask is hidden but its drawable is not cleared. changeItemStateToPlaying loads the
        // drawable again each time it runs.
        titleTxt.setTextColor(getColor(getData().getEnable() ? R.color.common_text_black_color : R.color.common_gray_text));
        imageMaskView.setVisibility(View.GONE);
    }

}
