/*
 * Renders a category as a header with a title, a tip and a more link, above a three-column grid of
 * CategoryComponentChildItem views. Binding runs initRv, setCategoryTitle, setCategoryList and
 * initListener in that order, because the later steps use the adapter that initRv creates. Release
 * hides every view, removes the decoration stored in the item view's tag and drops the adapter.
 * The setters only ever make views visible, so the component relies on release to hide whatever
 * the new data lacks.
 */
package com.qualerix.mobile.media.app.adapter.component;

import android.net.Uri;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.qualerix.mobile.appbase.widget.component.BaseComponent;
import com.qualerix.mobile.appbase.widget.recyclerview.adapter.BaseRVAdapter;
import com.qualerix.mobile.appbase.widget.recyclerview.item.BaseViewHolder;
import com.qualerix.mobile.core.channel.model.MediaItem;
import com.qualerix.mobile.lib.base.util.CollectionUtils;
import com.qualerix.mobile.lib.base.util.Logger;
import com.qualerix.mobile.lib.xbase.ut.RKUTCenter;
import com.qualerix.mobile.media.app.MediaAdapterConstants;
import com.qualerix.mobile.media.app.R;
import com.qualerix.mobile.media.app.adapter.decoration.CategoryItemDecoration;
import com.qualerix.mobile.media.app.adapter.item.CategoryComponentChildItem;
import com.qualerix.mobile.skill.media.model.MediaCategory;

import java.util.ArrayList;
import java.util.List;

public class CategoryComponent extends BaseComponent<MediaCategory> {

    @BindView(R.id.media_v3_item_category_header_title_txt)
    TextView titleTxt;
    @BindView(R.id.media_v3_item_category_header_tip_txt)
    TextView tipTxt;
    @BindView(R.id.media_v3_item_category_more_txt)
    TextView moreTxt;
    @BindView(R.id.media_v3_item_category_content_rv)
    RecyclerView categoryRv;

    /**
     * Null between release and the next bind; every other method here assumes initRv has already
     * set it.
     */
    private BaseRVAdapter<CategoryComponentChildItem> mAdapter;

    public CategoryComponent(MediaCategory data) {
        super(data);
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.media_v3_template_home_category;
    }

    @Override
    public void onReleaseViews(BaseViewHolder holder, int position, int total) {
        titleTxt.setText("");
        // Title and tip become INVISIBLE and keep their space, while the more link and the grid
        // become GONE and collapse.
        titleTxt.setVisibility(View.INVISIBLE);
        tipTxt.setText("");
        tipTxt.setVisibility(View.INVISIBLE);
        moreTxt.setText("");
        moreTxt.setVisibility(View.GONE);
        categoryRv.setVisibility(View.GONE);
        if (holder.getItemView().getTag() != null) {
            CategoryItemDecoration itemDecoration = (CategoryItemDecoration)holder.getItemView().getTag();
            categoryRv.removeItemDecoration(itemDecoration);
        }
        if (mAdapter != null) {
            mAdapter.clearAllItemView();
            // Because the adapter is dropped here, initRv must create a fresh one before
            // setCategoryList or initListener touch it.
            mAdapter = null;
        }
    }

    @Override
    public void onSetViewsData(BaseViewHolder holder, int position, int total) {
        initRv(holder);
        setCategoryTitle();
        setCategoryList();
        initListener();
    }

    @Override
    public int getViewType() {
        return MediaAdapterConstants.ItemTypeV3.COMPONENT_CATEGORY;
    }

    private void initRv(BaseViewHolder holder){
        mAdapter = new BaseRVAdapter<>();
        GridLayoutManager manager = new GridLayoutManager(getContext(), 3);
        // Each position takes one of the three spans, so five items fill a row of three and a row
        // of two.
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return 1;
            }
        });
        categoryRv.setLayoutManager(manager);
        categoryRv.setAdapter(mAdapter);
        CategoryItemDecoration itemDecoration = new CategoryItemDecoration(3,10,8,false);
        // Stored as the tag so onReleaseViews can remove this decoration; without that, each
        // rebind would add another one to categoryRv.
        holder.getItemView().setTag(itemDecoration);
        categoryRv.addItemDecoration(itemDecoration);
    }

    private void setCategoryTitle(){
        // title
        if (!TextUtils.isEmpty(getData().getTitle())) {
            titleTxt.setVisibility(View.VISIBLE);
            titleTxt.setText(getData().getTitle());
        }
        // tip
        if (!TextUtils.isEmpty(getData().getTip())) {
            tipTxt.setVisibility(View.VISIBLE);
            tipTxt.setText(getData().getTip());
        }
        // more
        if (getData().getButton() != null && !TextUtils.isEmpty(getData().getButton().getTitle())) {
            moreTxt.setVisibility(View.VISIBLE);
            moreTxt.setText(getData().getButton().getTitle());
        }
    }

    private void setCategoryList(){
        Logger.d("CategoryComponent setCategoryList is called ");
        List<MediaItem> items = getData().getItems();
        // Null or empty items return early, which leaves the grid hidden as release left it and
        // the adapter empty.
        if (CollectionUtils.isEmpty(items)) {
            return;
        }
        categoryRv.setVisibility(View.VISIBLE);
        List<CategoryComponentChildItem> category = new ArrayList<>();
        for (MediaItem item : items) {
            category.add(new CategoryComponentChildItem(item));
        }
        mAdapter.setItemViewList(category);
    }

    private void initListener(){
        moreTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MediaCategory.CategoryBtn button = getData().getButton();
                if (button == null)
                    return;
                String linkUrl = button.getLinkUrl();
                if (TextUtils.isEmpty(linkUrl))
                    return;
                // cateAppId keeps the value found in the link itself; the fallback below changes
                // only linkUrl, not this variable, and the tracking calls receive this variable.
                String cateAppId = Uri.parse(linkUrl).getQueryParameter("appId");
                // fall back to this component's appId when the link carries none
                if (TextUtils.isEmpty(cateAppId)) {
                    // For a link whose query holds only id=5, the result keeps id=5 and appends
                    // appId set to mAppId, encoded by the Uri builder.
                    linkUrl = Uri.parse(linkUrl).buildUpon().appendQueryParameter("appId", mAppId).build().toString();
                }
                // Navigation starts before the two tracking calls; url and dataType are inherited
                // fields.
                Router(linkUrl).start();
                RKUTCenter.mediaV3CategoryMore(cateAppId, dataType, getData().getTitle());
                RKUTCenter.cloudMediaCategoryMore(url, cateAppId,getData().getTitle());
            }
        });
        mAdapter.setOnItemViewClickListener(new BaseRVAdapter.OnItemViewClickListener<CategoryComponentChildItem>() {
            @Override
            public void onItemViewClick(CategoryComponentChildItem itemView, int viewType, int position) {
                // The item's own click handling runs before tracking, and position is the child's
                // index in the grid adapter.
                onComponentItemClick(itemView.getData());
                RKUTCenter.mediaV3Category(mAppId, dataType, String.valueOf(position), itemView.getData().getTitle(), getData().getTitle());
                RKUTCenter.cloudMediaCategory(url,mAppId,getData().getTitle(), itemView.getData().getTitle());
            }
        });
    }
}
