/*
 * Shows a category's items in one horizontally scrolling row of MediaCategoryScrollAppleItem
 * children, built on the BaseCategoryComponent bind flow with its own decoration and spacing.
 */
package com.qualerix.mobile.media.app.adapter.component;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;

import com.qualerix.mobile.appbase.widget.recyclerview.item.BaseViewHolder;
import com.qualerix.mobile.base.utils.SizeUtils;
import com.qualerix.mobile.core.channel.model.MediaItem;
import com.qualerix.mobile.media.app.adapter.decoration.CategoryScrollAppleDecoration;
import com.qualerix.mobile.media.app.adapter.item.MediaCategoryBaseChildItem;
import com.qualerix.mobile.media.app.adapter.item.MediaCategoryScrollAppleItem;
import com.qualerix.mobile.skill.media.model.MediaCategory;

public class CategoryScrollAppleComponent extends BaseCategoryComponent {

    public CategoryScrollAppleComponent(MediaCategory data) {
        super(data);
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(getContext(),RecyclerView.HORIZONTAL,false);
    }

    @Override
    protected MediaCategoryBaseChildItem getItem(MediaItem item) {
        return new MediaCategoryScrollAppleItem(item);
    }

    @Override
    protected void initView(BaseViewHolder holder) {
        super.initView(holder);
        // Only top and bottom padding are set here; left and right are zero, unlike the side
        // margins the grid variant applies.
        holder.getItemView().setPadding(0, SizeUtils.dp2px(17),0,SizeUtils.dp2px(34));
        // The cast requires rv's parent to be a LinearLayout; only the top margin changes, so the
        // side margins stay as the layout defines them.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) rv.getLayoutParams();
        params.topMargin = SizeUtils.dp2px(11);
        CategoryScrollAppleDecoration decoration = new CategoryScrollAppleDecoration();
        rv.addItemDecoration(decoration);
        // Tagging the item view lets BaseCategoryComponent.onReleaseViews remove this decoration,
        // since a new one is added on every bind.
        holder.getItemView().setTag(decoration);
    }

    @Override
    public int getViewType() {
        // A fixed view type that differs from the 135 returned by the other horizontal variant.
        return 136;
    }
}
