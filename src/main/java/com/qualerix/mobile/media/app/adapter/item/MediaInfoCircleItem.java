/*
 * Binds a media info tile with an image, a title, a subtitle and an optional play mask drawn over
 * the image. onReleaseViews hides the texts and the mask, and onSetViewsData shows each one only
 * when the MediaItem supplies content for it. The image loads with a placeholder and a shape
 * chosen from the item's image type.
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

public class MediaInfoCircleItem extends MediaDetailIndexBaseItem<MediaItem> {

    @BindView(R2.id.media_v3_item_mediaInfo_circle_title)
    TextView      titleTxt;
    @BindView(R2.id.media_v3_item_mediaInfo_circle_subtitle)
    TextView      subtitleTxt;
    @BindView(R2.id.media_v3_item_mediaInfo_circle_iv)
    SimpleImageView iv;
    @BindView(R2.id.media_v3_item_mediaInfo_mask_circle_iv)
    SimpleImageView maskIv;


    public MediaInfoCircleItem(MediaItem data) {
        super(data);
    }

    @Override
    public int getLayoutId(int i) {
        return R.layout.media_v3_item_mediainfo_circle;
    }

    @Override
    public void onReleaseViews(BaseViewHolder holder, int i, int i1) {
        titleTxt.setText("");
        titleTxt.setVisibility(View.GONE);
        subtitleTxt.setText("");
        subtitleTxt.setVisibility(View.GONE);

        // The mask is shown only for items of type "play", so a recycled tile must hide it here.
        maskIv.setVisibility(View.GONE);
    }

    @Override
    public void onSetViewsData(BaseViewHolder holder, int viewType, int position) {

        // Disabled items show both texts in gray; enabled items show the title in black.
        if (getData().getEnable()) {
            titleTxt.setTextColor(getColor(R.color.common_text_black_color));
            subtitleTxt.setTextColor(getColor(R.color.common_gray_text));
        } else {
            titleTxt.setTextColor(getColor(R.color.common_gray_text));
            subtitleTxt.setTextColor(getColor(R.color.common_gray_text));
        }
        String title = getData().getTitle();
        // An empty title or subtitle keeps its view hidden as onReleaseViews left it.
        if (!TextUtils.isEmpty(title)) {
            titleTxt.setVisibility(View.VISIBLE);
            titleTxt.setText(title);
        }
        String subtitle = getData().getSubtitle();
        if (!TextUtils.isEmpty(subtitle)) {
            subtitleTxt.setVisibility(View.VISIBLE);
            subtitleTxt.setText(subtitle);
        }
        String shape = getData().getImageType();
        // The builder is configured here but starts loading only when into is called at the end,
        // after the shape is chosen.
        ImageLoadBuilder builder = ImageLoad.load(getData().getImageUrl()).centerCrop().placeholder(
                R.drawable.media_default_radius3);

        // No image type means rounded corners, any type means a circle
        if (TextUtils.isEmpty(shape)) {
            builder.radius(3);
        } else {
            builder.circle();
        }
        if ("play".equals(getData().getType())) {
            maskIv.setVisibility(View.VISIBLE);
            // The mask uses the same 3 radius as the rounded image.
            ImageLoad.load(R.drawable.media_item_play_mask).centerCrop().radius(3).resize().into(maskIv);
        }

        // Loading starts only now, once the shape has been applied to the builder.
        builder.into(iv);
    }

    @Override
    public int getViewType() {
        return MediaAdapterConstants.ItemTypeV3.MEDIA_INFO_CIRCLE;
    }
}
