/*
 * Grid cell for a CategoryItemBean that shows a cover image and a name. On bind the name is set
 * and the cover is loaded with a placeholder, centre crop and 3.0 rounded corners. Release clears
 * only the name, so the cover stays until the next load replaces it.
 */
package com.qualerix.mobile.media.adapter.item;

import android.widget.TextView;

import butterknife.BindView;

import com.qualerix.mobile.R;
import com.qualerix.mobile.appbase.imageload.ImageLoader;
import com.qualerix.mobile.appbase.imageload.SimpleImageView;
import com.qualerix.mobile.appbase.recyclerview.item.BaseViewHolder;
import com.qualerix.mobile.appbase.recyclerview.item.RecyclerItem;
import com.qualerix.mobile.lib.entity.bean.media.cloud.CategoryItemBean;

public class MediaCategoryGridItem extends RecyclerItem<CategoryItemBean> {

    @BindView(R.id.media_item_category_grid_image)
    SimpleImageView coverImg;
    @BindView(R.id.media_item_category_grid_txt)
    TextView titleTxt;

    @Override
    public int getViewType() {
        return 7;
    }

    @Override
    public int getLayoutId(int viewHolderType) {
        return R.layout.media_item_category_grid;
    }

    @Override
    public void onReleaseViews(BaseViewHolder viewHolder, int position, int currentNum) {
        titleTxt.setText("");
    }

    @Override
    public void onSetViewsData(BaseViewHolder viewHolder, int position, int currentNum) {
        titleTxt.setText(getData().getName());
        ImageLoader.load(getData().getImgUrl())
                .placeholder(R.drawable.media_default_radius3)
                .centerCrop()
                .radius(3.0F)
                .roundCorner()
                .into(coverImg);
    }

    /**
     * Protected, so only subclasses and classes in this package can create it. The data starts as
     * null.
     */
    protected MediaCategoryGridItem() {
        super(null);
    }

}
