/*
 * Lays out a category's items as a three-column grid of CategoryAppleItem children, adding its own
 * decoration, margins and padding on top of the BaseCategoryComponent bind flow.
 */
package com.qualerix.mobile.media.app.adapter.component;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;

import com.qualerix.mobile.appbase.widget.recyclerview.item.BaseViewHolder;
import com.qualerix.mobile.base.utils.SizeUtils;
import com.qualerix.mobile.core.channel.model.MediaItem;
import com.qualerix.mobile.media.app.MediaAdapterConstants;
import com.qualerix.mobile.media.app.adapter.decoration.CategoryItemDecoration;
import com.qualerix.mobile.media.app.adapter.item.CategoryAppleItem;
import com.qualerix.mobile.media.app.adapter.item.MediaCategoryBaseChildItem;
import com.qualerix.mobile.skill.media.model.MediaCategory;

public class CategoryAppleComponent extends BaseCategoryComponent {

    public CategoryAppleComponent(MediaCategory data) {
        super(data);
    }

    @Override
    protected void initView(BaseViewHolder holder) {
        CategoryItemDecoration dec = new CategoryItemDecoration(3,7,32,false);
        // The tag is how BaseCategoryComponent.onReleaseViews finds this decoration to remove it,
        // since a new one is added on every bind.
        holder.getItemView().setTag(dec);
        rv.addItemDecoration(dec);
        // The cast holds only while rv's parent in the common component layout is a LinearLayout;
        // the margins are changed in place on the existing params object.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) rv.getLayoutParams();
        params.rightMargin = SizeUtils.dp2px(16);
        params.leftMargin = SizeUtils.dp2px(24);
        params.topMargin = SizeUtils.dp2px(11);
        holder.getItemView().setPadding(0,SizeUtils.dp2px(19),0,SizeUtils.dp2px(34));
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        GridLayoutManager manager = new GridLayoutManager(getContext(),3);
        // Every position takes one span, so each item fills one of the three columns; seven items
        // give rows of three, three and one.
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override public int getSpanSize(int position) {
                return 1;
            }
        });
        return manager;
    }

    @Override
    protected MediaCategoryBaseChildItem getItem(MediaItem item) {
        return new CategoryAppleItem(item);
    }

    @Override
    public int getViewType() {
        return MediaAdapterConstants.ItemTypeV3.COMPONENT_CATEGORY_PLANA;
    }
}
