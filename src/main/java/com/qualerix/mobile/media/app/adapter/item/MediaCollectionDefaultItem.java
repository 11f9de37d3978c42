/*
 * Shows one entry of a media collection. A cover image appears when the item has one, otherwise a
 * position number. The row also has a title, an optional subtitle and a "more" button handled by
 * MediaDetailIndexBaseItem. onReleaseViews resets the views to neutral values, and onSetViewsData
 * fills them in again. The playing state lives in the isPlaying flag, so changeItemStateToPlaying
 * and changeItemStateToDefault can be called while the views are unbound, and the state is
 * reapplied on the next bind.
 */
package com.qualerix.mobile.media.app.adapter.item;

import android.graphics.Color;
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
import com.qualerix.mobile.viewcomponent.iconfont.IconTextView;

public class MediaCollectionDefaultItem extends MediaDetailIndexBaseItem<MediaItem> {

    @BindView(R2.id.media_v3_item_media_collection_iv)
    SimpleImageView iv;
    @BindView(R2.id.media_v3_item_media_collection_mask_iv)
    SimpleImageView maskIv;
    @BindView(R2.id.media_v3_item_media_collection_NumTxt)
    IconTextView numTxt;
    @BindView(R2.id.media_v3_item_media_collection_content)
    TextView contentTxt;
    @BindView(R2.id.media_v3_item_media_collection_subtitle)
    TextView subtitleTxt;
    @BindView(R2.id.media_v3_item_media_collection_more)
    TextView moreTxt;
    /**
     * Set only when the item has no image URL, as the one-based position string.
     * changeItemStateToDefault writes it back into numTxt.
     */
    private String index;
    /**
     * Fixed at construction and passed to setMoreIconClick on each bind.
     */
    private boolean isHideMoreIcon;
    /**
     * Outlives view recycling, so the playing look returns whenever the row is bound again.
     */
    private boolean isPlaying;

    public MediaCollectionDefaultItem(MediaItem data, boolean isHideMoreIcon) {
        super(data);
        this.isHideMoreIcon = isHideMoreIcon;
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.media_v3_item_mediainfo_collection_default;
    }

    @Override
    public void onReleaseViews(BaseViewHolder holder, int dataPosition, int viewPosition) {
        // Every view that onSetViewsData may change is reset here, so a reused row starts without
        // the old number, subtitle, mask or image.
        numTxt.setText("");
        numTxt.setTextColor(getColor(R.color.common_text_black_color));
        numTxt.setTextSize(16);
        contentTxt.setText("");
        contentTxt.setTextColor(getColor(R.color.common_text_black_color));
        subtitleTxt.setText("");
        subtitleTxt.setVisibility(View.GONE);
        maskIv.setVisibility(View.GONE);
        iv.setImageDrawable(null);
    }

    @Override
    public void onSetViewsData(BaseViewHolder holder, int dataPosition, int viewPosition) {
        // Enabled items get an opaque dark color. Disabled items get an eight-digit ARGB color
        // that carries its own alpha.
        contentTxt.setTextColor(Color.parseColor(getData().getEnable() ? "#0B0F1B" : "#4D212137"));
        if (TextUtils.isEmpty(getData().getImageUrl())) {
            // viewPosition 0 gives index "1", and viewPosition 4 gives "5".
            index = String.valueOf(viewPosition + 1);
            numTxt.setText(index);
        } else {
            setMediaImage(getData().getImageUrl());
        }
        contentTxt.setText(getData().getTitle());
        // The subtitle is only ever shown here. Hiding it relies on onReleaseViews having set it
        // to GONE.
        if (!TextUtils.isEmpty(getData().getSubtitle())) {
            subtitleTxt.setVisibility(View.VISIBLE);
            subtitleTxt.setText(getData().getSubtitle());
        }
        setMoreIconClick(moreTxt, isHideMoreIcon);
        // Reapplies the flag after the default values above. For example, a playing row that
        // scrolls away and comes back shows the playing icon again.
        if (isPlaying) {
            changeItemStateToPlaying();
        }
    }

    /**
     * The flag is stored first. If the views are not bound yet, the method returns and the next
     * onSetViewsData applies the look.
     */
    public void changeItemStateToPlaying() {
        isPlaying = true;
        if (numTxt == null || contentTxt == null) {
            return;
        }
        numTxt.setText(R.string.icon_media_playing);
        numTxt.setTextColor(getColor(R.color.qualerix_main_color));
        numTxt.setTextSize(28);
        contentTxt.setTextColor(getColor(R.color.qualerix_main_color));
    }

    /**
     * Restores the number and colors. If the item had an image, index was never set, so numTxt
     * receives null text.
     */
    public void changeItemStateToDefault() {
        isPlaying = false;
        if (numTxt == null || contentTxt == null) {
            return;
        }
        numTxt.setText(index);
        numTxt.setTextColor(getColor(R.color.common_gray_text));
        numTxt.setTextSize(15);
        contentTxt.setTextColor(getColor(R.color.common_text_black_color));
    }

    private void setMediaImage(String url) {
        int placeHolder = R.drawable.media_default_radius3;
        ImageLoadBuilder builder = ImageLoad.load(url).centerCrop().placeholder(placeHolder);
        builder.radius(3);
        builder.into(iv);
        // Only items whose type is exactly "play" get the mask overlay. onReleaseViews hides it
        // again.
        if ("play".equals(getData().getType())) {
            maskIv.setVisibility(View.VISIBLE);
            ImageLoad.load(R.drawable.media_item_play_mask).centerCrop().radius(3).resize().into(maskIv);
        }
        builder.into(iv);
    }

    @Override
    public int getViewType() {
        return MediaAdapterConstants.ItemTypeV3.MEDIA_COLLECTION_DEFAULT;
    }
}
