/*
 * Renders one category per row in a recycler list, showing its image, name, count and an arrow
 * icon. The annotated view fields are filled by MediaCategorylineItem_ViewBinding. resetView
 * empties the name and count texts. bindView shows the arrow only when the category type is 1,
 * sets the name, and loads the image URL into the image view.
 */
package com.qualerix.mobile.media.adapter.item;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.qualerix.mobile.R;
import com.qualerix.mobile.appbase.imageload.ImageLoader;
import com.qualerix.mobile.appbase.imageload.SimpleImageView;
import com.qualerix.mobile.appbase.recyclerview.item.BaseViewHolder;
import com.qualerix.mobile.appbase.recyclerview.item.RecyclerItem;
import com.qualerix.mobile.appbase.widget.IconTextView;
import com.qualerix.mobile.lib.entity.bean.media.cloud.CategoryItemBean;

/**
 * 分类列表 一行对应一个分类
 */

public class MediaCategorylineItem extends RecyclerItem<CategoryItemBean> {

    @BindView(R.id.media_category_line_image)
    SimpleImageView imageView;
    @BindView(R.id.media_category_line_content)
    TextView titleTxt;
    @BindView(R.id.media_category_line_next)
    IconTextView backIcon;
    @BindView(R.id.media_category_line_count_txt)
    TextView countTxt;

    public MediaCategorylineItem(CategoryItemBean bean) {
        super(bean);
    }

    @Override
    public int getItemType() {
        return 1;
    }

    @Override
    public int getLayoutRes(int viewType) {
        return R.layout.media_item_category;
    }

    @Override
    public void resetView(BaseViewHolder holder, int row, int type) {
        titleTxt.setText("");
        countTxt.setText("");
    }

    @Override
    public void bindView(BaseViewHolder holder, int position, int type) {
        if(getData().getType() == 1) {
            backIcon.setVisibility(View.VISIBLE);
        } else {
            backIcon.setVisibility(View.GONE);
        }
        // A negative count leaves the count text untouched, so it keeps the empty text resetView
        // sets; for example, -1 shows nothing while 0 shows "0".
        if(getData().getCount() >= 0) {
            countTxt.setText(String.valueOf(getData().getCount()));
        }
        titleTxt.setText(getData().getName());
        ImageLoader.load(getData().getImgUrl()).into(imageView);
    }
}
