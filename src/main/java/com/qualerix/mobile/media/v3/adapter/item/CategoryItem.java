/*
 * Draws one grid cell for a media item: a rounded cover image, an optional play mask over it, and
 * a title. onSetViewsData delegates to bindContent. bindContent loads the cover from the item's
 * image url with a placeholder, shows and loads the mask only when the item type is "play", and
 * sets the title. onReleaseViews clears the title and hides the mask so that a recycled cell does
 * not keep another item's mask.
 */
package com.qualerix.mobile.media.v3.adapter.item;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.qualerix.mobile.appbase.imageload.ImageLoader;
import com.qualerix.mobile.appbase.imageload.SimpleImageView;
import com.qualerix.mobile.appbase.recyclerview.item.BaseViewHolder;
import com.qualerix.mobile.appbase.recyclerview.item.RecyclerItem;
import com.qualerix.mobile.lib.entity.bean.media.v3.MediaItem;
import com.qualerix.mobile.media.R;
import com.qualerix.mobile.media.R2;

/**
 * 文件描述：分类Item<br>
 */
public class CategoryItem extends RecyclerItem<MediaItem> {

    @BindView(R2.id.media_item_category_grid_image)
    SimpleImageView mediaImg;

    @BindView(R2.id.media_item_category_image_mask)
    SimpleImageView mediaMaskImg;

    @BindView(R2.id.media_item_category_grid_txt)
    TextView mediaTxt;

    public CategoryItem(MediaItem data) {
        super(data);

    }

    @Override
    public int getViewType() {
        return 130;
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.media_v3_item_category_grid;
    }

    @Override
    public void onReleaseViews(BaseViewHolder holder, int position, int viewType) {
        mediaTxt.setText("");
        mediaMaskImg.setVisibility(View.GONE);
    }

    @Override
    public void onSetViewsData(BaseViewHolder holder, int position, int viewType) {
        bindContent();
    }

    private void bindContent() {
        ImageLoader.load(getData().getImageUrl())
                .placeholder(R.drawable.media_default_radius3).asBitmap()
                .radius(6.0F)
                .into(mediaImg);

        //如果类别是play，需要显示播放mask图标
        if ("play".equals(getData().getType())) {
            // The mask is only ever made visible here, so items of any other type depend on
            // onReleaseViews having hidden it.
            mediaMaskImg.setVisibility(View.VISIBLE);
            ImageLoader.load(R.drawable.mediaitem_play_mask)
                    .asBitmap()
                    .radius(6.0F)
                    .into(mediaMaskImg);
        }
        mediaTxt.setText(getData().getTitle());
    }
}
