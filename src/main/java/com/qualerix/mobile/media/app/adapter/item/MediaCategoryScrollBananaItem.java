/*
 * Binds one MediaItem into a category scroll cell as a title plus an image. The image is loaded
 * with centerCrop and then circle. onReleaseViews does nothing, because each bind overwrites both
 * views.
 */
package com.qualerix.mobile.media.app.adapter.item;

import android.widget.TextView;

import butterknife.BindView;

import com.qualerix.mobile.appbase.widget.recyclerview.item.BaseViewHolder;
import com.qualerix.mobile.core.channel.model.MediaItem;
import com.qualerix.mobile.viewcomponent.imageloader.ImageLoad;
import com.qualerix.mobile.appbase.imageload.SimpleImageView;
import com.qualerix.mobile.media.app.R;
import com.qualerix.mobile.media.app.R2;

public class MediaCategoryScrollBananaItem extends MediaCategoryBaseChildItem {
    @BindView(R2.id.media_v3_item_category_scroll_banana_iv)
    SimpleImageView iv;
    @BindView(R2.id.media_v3_item_category_scroll_banana_tv)
    TextView tv;

    public MediaCategoryScrollBananaItem(MediaItem mediaItem) {
        super(mediaItem);
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.media_v3_item_category_scroll_banana;
    }

    @Override
    public void onSetViewsData(BaseViewHolder holder, int dataPosition, int viewPosition) {
        // The data is read once into a local and used for both the image and the title.
        MediaItem info = getData();
        // centerCrop is applied before circle in the loader chain.
        ImageLoad.load(info.getImageUrl()).centerCrop().circle().into(iv);
        tv.setText(info.getTitle());
    }

    @Override
    public int getViewType() {
        return 136;
    }

    /**
     * No reset is needed, because the image and the title are set on every bind.
     */
    @Override
    public void onReleaseViews(BaseViewHolder holder, int dataPosition, int viewPosition) {

    }
}
