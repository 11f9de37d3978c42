/*
 * Shows a home-page section with a title, a tip, an optional "more" link and a three-column grid
 * of CategoryItem cells built from the template's media items. onSetViewsData runs four steps in
 * order. setupCategoryList creates a fresh adapter, grid layout and spacing decoration; bindHeader
 * shows the non-empty texts; loadCategories fills the adapter; and bindListeners wires the more
 * link and the cell taps. The later steps use the adapter that the first step creates, so this
 * order must be kept. onReleaseViews undoes the setup for reuse, removing the decoration kept in
 * the item view's tag and dropping the adapter.
 */
package com.qualerix.mobile.media.v3.adapter.item;

import android.net.Uri;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.qualerix.mobile.appbase.recyclerview.adapter.BaseRVAdapter;
import com.qualerix.mobile.appbase.recyclerview.item.BaseViewHolder;
import com.qualerix.mobile.lib.base.util.CollectionUtils;
import com.qualerix.mobile.lib.base.util.LogUtil;
import com.qualerix.mobile.lib.entity.bean.media.v3.MediaItem;
import com.qualerix.mobile.lib.entity.bean.media.v3.template.MediaHomeCategoryTemplate;
import com.qualerix.mobile.lib.xbase.report.EventTracker;
import com.qualerix.mobile.media.R;
import com.qualerix.mobile.media.R2;
import com.qualerix.mobile.media.v3.adapter.decoration.CategoryItemDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * 文件描述：首页分类视图<br>
 */
public class HomeCategoryItem extends BaseTemplateItem<MediaHomeCategoryTemplate> {

    @BindView(R2.id.media_v3_item_category_header_title_txt)
    TextView titleTxt;
    @BindView(R2.id.media_v3_item_category_header_tip_txt)
    TextView tipTxt;
    @BindView(R2.id.media_v3_item_category_more_txt)
    TextView moreTxt;
    @BindView(R2.id.media_v3_item_category_content_rv)
    RecyclerView categoryRv;

    /**
     * Created on each bind and set to null on release, so it exists only between onSetViewsData
     * and onReleaseViews.
     */
    private BaseRVAdapter<CategoryItem> adapter;
    private String sourceId;

    public HomeCategoryItem(MediaHomeCategoryTemplate data) {
        super(data);
    }

    @Override
    public int getViewType() {
        return 123;
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.media_v3_template_home_category;
    }

    @Override
    public void onReleaseViews(BaseViewHolder holder, int position, int viewType) {
        titleTxt.setText("");
        // INVISIBLE rather than GONE keeps the space of the header texts while they are empty;
        // bindHeader makes each one visible again only when it has text.
        titleTxt.setVisibility(View.INVISIBLE);
        tipTxt.setText("");
        tipTxt.setVisibility(View.INVISIBLE);
        moreTxt.setText("");
        moreTxt.setVisibility(View.GONE);
        categoryRv.setVisibility(View.GONE);

        // The decoration added in setupCategoryList is stored in the item view's tag so it can be
        // found here. Removing it stops decorations piling up, one per bind, on a recycled
        // RecyclerView.
        if (holder.getItemView().getTag() != null) {
            CategoryItemDecoration itemDecoration = (CategoryItemDecoration) holder.getItemView().getTag();
            categoryRv.removeItemDecoration(itemDecoration);
        }
        // Clearing and dropping the adapter lets the next bind build a new one in
        // setupCategoryList.
        if (adapter != null) {
            adapter.clearItems();
            adapter = null;
        }
    }

    @Override
    public void onSetViewsData(BaseViewHolder holder, int position, int viewType) {
        setupCategoryList(holder);
        bindHeader();
        loadCategories();
        bindListeners();
    }

    private void setupCategoryList(BaseViewHolder holder) {
        adapter = new BaseRVAdapter<>();
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 3);
        // Each position takes one of the three spans, so every full row holds three cells; for
        // example, seven items fill rows of 3, 3 and 1.
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return 1;
            }
        });
        categoryRv.setLayoutManager(gridLayoutManager);
        categoryRv.setAdapter(adapter);
        // The first argument matches the layout's span count of 3.
        CategoryItemDecoration controlItemDecoration = new CategoryItemDecoration(3, 10, 8, false);
        holder.getItemView().setTag(controlItemDecoration);
        categoryRv.addItemDecoration(controlItemDecoration);
    }

    private void bindHeader() {
        if (!TextUtils.isEmpty(getData().getTitle())) {
            titleTxt.setVisibility(View.VISIBLE);
            titleTxt.setText(getData().getTitle());
        }
        if (!TextUtils.isEmpty(getData().getTip())) {
            tipTxt.setVisibility(View.VISIBLE);
            tipTxt.setText(getData().getTip());
        }
        if (null != getData().getButton() && !TextUtils.isEmpty(getData().getButton().getTitle())) {
            moreTxt.setVisibility(View.VISIBLE);
            moreTxt.setText(getData().getButton().getTitle());
        }
    }

    private void loadCategories() {
        LogUtil.debug("HomeCategoryItem setCategoryList is called ");
        List<MediaItem> categoryItems = getData().getItems();
        // With no items, the grid is not made visible and the new adapter gets no list.
        if (!CollectionUtils.isEmpty(categoryItems)) {
            categoryRv.setVisibility(View.VISIBLE);
            List<CategoryItem> resultItems = new ArrayList<>();
            for (MediaItem item : categoryItems) {
                CategoryItem categoryItem = new CategoryItem(item);
                resultItems.add(categoryItem);
            }
            adapter.setItemList(resultItems);
        }
    }

    private void bindListeners() {
        moreTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final MediaHomeCategoryTemplate.CategoryBtn button = getData().getButton();
                if (null != button) {
                    String linkURI = button.getLinkUrl();
                    if (!TextUtils.isEmpty(linkURI)) {
                        String appID = Uri.parse(linkURI).getQueryParameter("appId");
                        // When the link has no appId query parameter, this item's appId is
                        // appended to the link and also used for the event; for example, a link
                        // with no query gains "?appId=" followed by the item's appId. A button
                        // with no link does nothing.
                        if (TextUtils.isEmpty(appID)) {
                            linkURI = Uri.parse(linkURI).buildUpon().appendQueryParameter("appId", appId).build().toString();
                            appID = appId;
                        }
                        buildRouter(linkURI)
                                .start();
                        EventTracker.trackMoreClick(appID, sourceId, getData().getTitle());
                    }
                }
            }
        });

        adapter.setOnItemClickListener(new BaseRVAdapter.OnItemClickListener<CategoryItem>() {
            @Override
            public void onItemClick(CategoryItem item, int viewType, int position) {
                // A tap opens the cell's media item and records its position as a string, together
                // with the cell title and the section title.
                openMediaItem(item.getData());
                EventTracker.trackCategoryClick(appId, sourceId, String.valueOf(position),
                        item.getData().getTitle(), getData().getTitle());

            }
        });

    }
}
