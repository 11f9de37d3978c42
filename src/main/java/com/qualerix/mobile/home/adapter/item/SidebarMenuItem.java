/*
 * Renders one sidebar menu row from a SidebarBean by putting its title in the text view and
 * loading its icon URL into the image view. The two view fields must be set, as
 * SidebarMenuItem_ViewBinding does, before either callback runs.
 */
package com.qualerix.mobile.home.adapter.item;

import android.widget.TextView;

import butterknife.BindView;

import com.qualerix.mobile.R;
import com.qualerix.mobile.appbase.widget.recyclerview.item.BaseItem;
import com.qualerix.mobile.appbase.widget.recyclerview.item.BaseViewHolder;
import com.qualerix.mobile.viewcomponent.imageloader.ImageLoad;
import com.qualerix.mobile.appbase.imageload.SimpleImageView;
import com.qualerix.mobile.lib.xbase.appserver.bean.SidebarBean;

/**
 * 侧边栏的 Option Item
 */
public class SidebarMenuItem extends BaseItem<SidebarBean> {
    @BindView(R.id.home_item_left_menu_name)
    TextView textView;
    @BindView(R.id.home_item_left_menu_image)
    SimpleImageView image;

    public SidebarMenuItem(SidebarBean data) {
        super(data);
    }

    @Override
    public void onReleaseViews(BaseViewHolder holder, int position, int payloads) {
        // Only the title is cleared on release; the image keeps its old content until the next
        // load replaces it.
        textView.setText("");
    }

    @Override
    public void onSetViewsData(BaseViewHolder holder, int position, int payloads) {
        textView.setText(getData().getTitle());

        ImageLoad.load(getData().getIconUrl())
                .into(image);
    }

    @Override
    public int getLayoutId(int type) {
        return R.layout.home_item_sidebar;
    }

    @Override
    public int getViewType() {
        // Fixed view type 0, distinct from the 150 and 170 used by TimestampItem and TtsItem.
        return 0;
    }
}
