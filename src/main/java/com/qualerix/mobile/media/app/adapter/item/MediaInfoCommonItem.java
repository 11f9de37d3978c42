/*
 * Renders one media row with a title, subtitle, rounded cover image and an optional play mask,
 * reading every value from the bound MediaItem. The list framework asks getViewType and
 * getLayoutId for the row layout. It then calls onSetViewsData and onReleaseViews on the views
 * that the binding class stores in the four fields. Release clears and hides the texts and the
 * mask, and binding only turns a view on when it has something to show, so a recycled row does not
 * keep the previous item's text or mask.
 */
package com.qualerix.mobile.media.app.adapter.item;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.qualerix.mobile.appbase.widget.recyclerview.item.BaseViewHolder;
import com.qualerix.mobile.core.channel.model.MediaItem;
import com.qualerix.mobile.viewcomponent.imageloader.ImageLoad;
import com.qualerix.mobile.viewcomponent.imageloader.ImageLoadBuilder;
import com.qualerix.mobile.appbase.imageload.SimpleImageView;
import com.qualerix.mobile.media.app.MediaAdapterConstants;
import com.qualerix.mobile.media.app.R;
import com.qualerix.mobile.media.app.R2;

/**
 * 默认Item
 */

public class MediaInfoCommonItem extends MediaDetailIndexBaseItem<MediaItem> {
    /**
     * Filled by the matching binding class from the inflated layout. These fields are null before
     * binding and after unbind.
     */
    @BindView(R2.id.media_v3_item_mediaInfo_title)
    TextView titleTxt;
    @BindView(R2.id.media_v3_item_mediaInfo_subtitle)
    TextView subtitleTxt;
    @BindView(R2.id.media_v3_item_mediaInfo_iv)
    SimpleImageView iv;
    @BindView(R2.id.media_v3_item_mediaInfo_mask_iv)
    SimpleImageView maskIv;

    public MediaInfoCommonItem(MediaItem data) {
        super(data);
    }

    @Override
    public int getViewType() {
        return MediaAdapterConstants.ItemTypeV3.MEDIA_INFO_COMMON;
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.media_v3_item_mediainfo_common;
    }

    @Override
    public void onReleaseViews(BaseViewHolder holder, int adapterPosition, int viewType) {
        // Clearing the text and setting GONE here is what lets onSetViewsData skip an else branch
        // for an empty title or subtitle.
        titleTxt.setText("");
        titleTxt.setVisibility(View.GONE);
        subtitleTxt.setText("");
        subtitleTxt.setVisibility(View.GONE);
        maskIv.setVisibility(View.GONE);
    }

    @Override
    public void onSetViewsData(BaseViewHolder holder, int adapterPosition, int viewType) {
        // A disabled item grays its title, and the subtitle is gray in both cases. getData() is
        // dereferenced without a null check, so the item must be built with non-null data.
        if (getData().getEnable()) {
            titleTxt.setTextColor(getColor(R.color.common_text_black_color));
            subtitleTxt.setTextColor(getColor(R.color.common_gray_text));
        } else {
            titleTxt.setTextColor(getColor(R.color.common_gray_text));
            subtitleTxt.setTextColor(getColor(R.color.common_gray_text));
        }
        String title = getData().getTitle();
        if(!TextUtils.isEmpty(title)) {
            titleTxt.setVisibility(View.VISIBLE);
            titleTxt.setText(title);
        }
        String subtitle = getData().getSubtitle();
        if(!TextUtils.isEmpty(subtitle)) {
            subtitleTxt.setVisibility(View.VISIBLE);
            subtitleTxt.setText(subtitle);
        }

        String imageType = getData().getImageType();

        // 加载图片
        ImageLoadBuilder builder = ImageLoad.load(getData().getImageUrl()).centerCrop().placeholder(R.drawable.media_default_radius3);
        // Every branch, including an empty or unknown imageType, applies radius 3. A "circle"
        // image therefore still gets 3-radius corners here, not a circle crop.
        if (TextUtils.isEmpty(imageType)) {
            builder.radius(3);
        } else {
            switch (imageType) {
                case "square":
                    // 正方形使用圆角3
                    builder.radius(3);
                    break;
                case "circle":
                    // 圆形也使用圆角3
                    builder.radius(3);
                    break;
                default:
                    builder.radius(3);
                    break;
            }
        }
        // 播放状态图片遮罩处理
        if("play".equals(getData().getType())) {
            // The constant-first equals keeps a null type from throwing. For any other type the
            // mask is not touched, so its hidden state depends on onReleaseViews.
            maskIv.setVisibility(View.VISIBLE);
            ImageLoad.load(R.drawable.media_item_play_mask).centerCrop().radius(3).resize().into(maskIv);
        }

        // The cover request starts only here, after the mask decision, and uses the builder
        // configured above.
        builder.into(iv);

    }
}
