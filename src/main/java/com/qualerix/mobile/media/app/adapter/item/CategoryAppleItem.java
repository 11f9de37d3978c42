/*
 * Renders one child tile of a media category from a MediaItem: a rounded cover image, a title, a
 * subtitle, and a play count with its icon. Every bind sets both the text and the visibility of
 * each text view, so nothing from a previous item survives reuse and onReleaseViews has nothing to
 * reset.
 */
package com.qualerix.mobile.media.app.adapter.item;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.qualerix.mobile.appbase.widget.recyclerview.item.BaseViewHolder;
import com.qualerix.mobile.core.channel.model.MediaItem;
import com.qualerix.mobile.viewcomponent.imageloader.ImageLoad;
import com.qualerix.mobile.appbase.imageload.SimpleImageView;
import com.qualerix.mobile.media.app.MediaAdapterConstants;
import com.qualerix.mobile.media.app.R;

public class CategoryAppleItem extends MediaCategoryBaseChildItem {
    @BindView(R.id.media_v3_item_category_apple_iv)
    SimpleImageView mediaImg;
    @BindView(R.id.media_v3_item_category_apple_playcount_tv)
    TextView playCountTxt;
    @BindView(R.id.media_v3_item_category_apple_playcount_icon)
    ImageView playCountIv;
    @BindView(R.id.media_v3_item_category_apple_title_tv)
    TextView titleTv;
    @BindView(R.id.media_v3_item_category_apple_subtitle_tv)
    TextView subtitleTv;

    public CategoryAppleItem(MediaItem data) {
        super(data);
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.media_v3_item_category_apple;
    }

    @Override
    public int getViewType() {
        return MediaAdapterConstants.ItemTypeV3.MEDIA_CATEGORY_PLANA_CHILD;
    }

    @Override
    public void onReleaseViews(BaseViewHolder viewHolder, int position, int viewType) {
    }

    @Override
    public void onSetViewsData(BaseViewHolder viewHolder, int position, int viewType) {
        // Shows the placeholder until the image loads, then crops it to fill and draws it with a
        // corner radius of 6.
        ImageLoad.load(getData().getImageUrl())
                .placeholder(R.drawable.media_default_radius3)
                .centerCrop()
                .radius(6.0F)
                .into(mediaImg);

        String title = getData().getTitle();
        // Each text view is hidden when its value is null or empty and shown otherwise, so a
        // missing subtitle collapses instead of leaving a blank row.
        titleTv.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        titleTv.setText(title);

        String subtitle = getData().getSubtitle();
        subtitleTv.setVisibility(TextUtils.isEmpty(subtitle) ? View.GONE : View.VISIBLE);
        subtitleTv.setText(subtitle);

        String count = getData().getPlayed();
        // The count text and its icon share one condition, so they always appear or disappear
        // together.
        playCountTxt.setVisibility(TextUtils.isEmpty(count) ? View.GONE : View.VISIBLE);
        playCountIv.setVisibility(TextUtils.isEmpty(count) ? View.GONE : View.VISIBLE);
        playCountTxt.setText(count);
    }
}
