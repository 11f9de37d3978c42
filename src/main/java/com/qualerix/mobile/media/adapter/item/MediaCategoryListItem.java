/*
 * List row for a CategoryItemBean with a cover image, a title view and a subtitle view. On bind it
 * writes the bean's name into the title and loads the cover with a placeholder, centre crop and
 * 3.0 rounded corners. Release clears both text views. The only constructor is protected and
 * starts with null data.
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

public class MediaCategoryListItem extends RecyclerItem<CategoryItemBean> {

    @BindView(R.id.media_item_trackinfo_title)
    TextView nameTxt;
    @BindView(R.id.media_item_trackinfo_subtitle)
    TextView singerTxt;
    @BindView(R.id.media_item_trackinfo_coverIv)
    SimpleImageView imageView;

    @Override
    public int getViewType() {
        return 8;
    }

    @Override
    public int getLayoutId(int viewHolderType) {
        return R.layout.media_item_category_more;
    }

    @Override
    public void onReleaseViews(BaseViewHolder viewHolder, int position, int currentNum) {
        nameTxt.setText("");
        singerTxt.setText("");
    }

    @Override
    public void onSetViewsData(BaseViewHolder viewHolder, int position, int currentNum) {
        nameTxt.setText(getData().getName());
        // The cover is not cleared on release, so each bind starts a new load into the same image
        // view.
        ImageLoader.load(getData().getImgUrl())
                .placeholder(R.drawable.media_default_radius3)
                .centerCrop()
                .radius(3.0F)
                .roundCorner()
                .into(imageView);
    }

    protected MediaCategoryListItem() {
        super(null);
    }
}
