/*
 * Binds a media entry shown as an image with an optional play mask, plus an optional title and
 * subtitle. Text colors depend on whether the entry is enabled. The image shape comes from the
 * entry's image type: empty or unknown types get 3-pixel-radius corners, and "circle" gets a
 * circle. Only non-circle images of type "play" get the mask overlay.
 */
package com.qualerix.mobile.media.v3.adapter.item;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.qualerix.mobile.appbase.imageload.ImageLoader;
import com.qualerix.mobile.appbase.imageload.ImageRequest;
import com.qualerix.mobile.appbase.imageload.SimpleImageView;
import com.qualerix.mobile.appbase.recyclerview.item.BaseViewHolder;
import com.qualerix.mobile.lib.entity.bean.media.v3.MediaItem;
import com.qualerix.mobile.media.R;

public class MediaInfoCommonItem extends MediaIndexItem2<MediaItem> {
    @BindView(R.id.media_v3_item_mediainfo_commom_iv)
    SimpleImageView iv;
    @BindView(R.id.media_v3_item_mediainfo_mask_iv)
    SimpleImageView maskIv;
    @BindView(R.id.media_v3_item_mediainfo_common_title)
    TextView titleTxt;
    @BindView(R.id.media_v3_item_mediainfo_common_subtitle)
    TextView subtitleTxt;


    public MediaInfoCommonItem(MediaItem data) {
        super(data);
    }

    @Override
    public int getItemType() {
        return 125;
    }

    @Override
    public int getLayoutRes(int viewType) {
        return R.layout.media_v3_item_mediainfo_common;

    }

    @Override
    public void resetViews(BaseViewHolder vh, int layoutRes, int position) {
        titleTxt.setText("");
        titleTxt.setVisibility(View.GONE);
        subtitleTxt.setText("");
        subtitleTxt.setVisibility(View.GONE);
        // Hidden here so the mask appears only when bindData finds a "play" entry.
        maskIv.setVisibility(View.GONE);
    }

    @Override
    public void bindData(BaseViewHolder vh, int layoutRes, int position) {
        if (getData().isEnable()) {
            titleTxt.setTextColor(Color.parseColor("#0B0F1B"));
            subtitleTxt.setTextColor(Color.parseColor("#A9ABB0"));
        } else {
            titleTxt.setTextColor(Color.parseColor("#A9ABB0"));
            subtitleTxt.setTextColor(Color.parseColor("#A9ABB0"));
        }

        String title = getData().getTitle();
        if (!TextUtils.isEmpty(title)) {
            titleTxt.setVisibility(View.VISIBLE);
            titleTxt.setText(title);
        }

        String subtitle = getData().getSubtitle();
        if (!TextUtils.isEmpty(subtitle)) {
            subtitleTxt.setVisibility(View.VISIBLE);
            subtitleTxt.setText(subtitle);
        }

        String imageType = getData().getImageType();
        // The request is built first and shaped below, and is sent only at the end so the chosen
        // shape applies.
        ImageRequest load = ImageLoader.load(getData().getImageUrl())
                .defaultOptions().placeholder(R.drawable.media_default_radius3);

        if (TextUtils.isEmpty(imageType)) {
            load.radius(3.0F);
        } else {
            // Any value other than "circle", including "square", falls through to rounded corners.
            switch (imageType) {
                case "circle":
                    load.circle();
                    break;
                case "square":
                default:
                    load.radius(3.0F);
                    // A null type shows no play mask.
                    if ("play".equals(getData().getType())) {
                        maskIv.setVisibility(View.VISIBLE);
                        ImageLoader.load(R.drawable.mediaitem_play_mask).defaultOptions().radius(3.0F).noFade().into(maskIv);
                    }
                    break;
            }
        }
        // Starts the load once the shape options are set.
        load.into(iv);
    }
}
