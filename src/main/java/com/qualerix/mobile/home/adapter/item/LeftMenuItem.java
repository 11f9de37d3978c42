/*
 * Shows one menu entry, a title and an icon loaded from a URL, as a RecyclerView item.
 * LeftMenuItem_ViewBinding fills its two view fields from the layout returned by getLayoutId, so
 * those fields can only be used after that binding has run.
 */
package com.qualerix.mobile.home.adapter.item;

import android.widget.TextView;

import butterknife.BindView;

import com.qualerix.mobile.R;
import com.qualerix.mobile.appbase.imageload.ImageLoader;
import com.qualerix.mobile.appbase.imageload.SimpleImageView;
import com.qualerix.mobile.appbase.recyclerview.item.BaseViewHolder;
import com.qualerix.mobile.appbase.recyclerview.item.RecyclerItem;
import com.qualerix.mobile.lib.xbase.config.bean.LeftMenuBean;

public class LeftMenuItem extends RecyclerItem<LeftMenuBean> {

    @BindView(R.id.home_item_left_menu_name)
    TextView textView;
    @BindView(R.id.home_item_left_menu_image)
    SimpleImageView image;


    public LeftMenuItem(LeftMenuBean bean) {
        super(bean);
    }

    @Override
    public int getLayoutId(int type) {
        return R.layout.home_item_left_menu;
    }

    @Override
    public void onReleaseViews(BaseViewHolder holder, int index, int type) {
        // Only the title is cleared on release. The image keeps what it last loaded until the next
        // onSetViewsData replaces it.
        textView.setText("");
    }

    @Override
    public void onSetViewsData(BaseViewHolder holder, int index, int type) {
        textView.setText(getData().getTitle());
        String iconUrl = getData().getIconUrl();
        ImageLoader.load(iconUrl).into(image);

    }

    @Override
    public int getViewType() {
        // Every instance reports type 0, so all left menu entries share one view type and one
        // layout.
        return 0;
    }
}
