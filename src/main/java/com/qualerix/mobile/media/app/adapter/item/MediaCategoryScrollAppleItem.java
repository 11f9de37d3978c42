/*
 * Binds one MediaItem into a category scroll cell as a title plus an image loaded with radius(6)
 * and centerCrop. Its view type is read from MediaAdapterConstants.
 */
package com.qualerix.mobile.media.app.adapter.item;

import android.widget.TextView;

import butterknife.BindView;

import com.qualerix.mobile.appbase.widget.recyclerview.item.BaseViewHolder;
import com.qualerix.mobile.core.channel.model.MediaItem;
import com.qualerix.mobile.viewcomponent.imageloader.ImageLoad;
import com.qualerix.mobile.appbase.imageload.SimpleImageView;
import com.qualerix.mobile.media.app.MediaAdapterConstants;
import com.qualerix.mobile.media.app.R;
import com.qualerix.mobile.media.app.R2;

public class MediaCategoryScrollAppleItem extends MediaCategoryBaseChildItem {
    public MediaCategoryScrollAppleItem(MediaItem data) {
        super(data);
    }

    /**
     * Filled by MediaCategoryScrollAppleItem_ViewBinding. Declared after the constructor, but that
     * makes no difference to binding.
     */
    @BindView(R2.id.media_v3_item_category_scroll_apple_iv)
    SimpleImageView iv;
    @BindView(R2.id.media_v3_item_category_scroll_apple_tv)
    TextView tv;

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.media_v3_item_category_scroll_apple;
    }

    @Override
    public void onSetViewsData(BaseViewHolder holder, int dataPosition, int viewPosition) {
        tv.setText(getData().getTitle());
        // The image is reloaded on each bind, so a reused cell gets this item's picture.
        ImageLoad.load(getData().getImageUrl()).radius(6).centerCrop().into(iv);
    }

    @Override
    public int getViewType() {
        return MediaAdapterConstants.ItemTypeV3.MEDIA_CARD_SLIDER_CHILD;
    }

    /**
     * Left empty because both views are overwritten on every bind.
     */
    @Override
    public void onReleaseViews(BaseViewHolder holder, int dataPosition, int viewPosition) {
    }
}
