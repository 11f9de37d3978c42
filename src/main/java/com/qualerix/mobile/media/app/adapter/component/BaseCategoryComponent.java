/*
 * Renders one media category as a header row above a list of child items, and leaves the list's
 * layout manager and child item type to subclasses. Each bind sets up the header first. It then
 * creates a fresh adapter and layout manager, runs the subclass initView hook, and finally fills
 * the adapter from the category's items. Subclasses that add an item decoration in initView store
 * it as the item view's tag, which is how onReleaseViews finds it and takes it off again.
 */
package com.qualerix.mobile.media.app.adapter.component;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.qualerix.mobile.appbase.widget.component.BaseComponent;
import com.qualerix.mobile.appbase.widget.recyclerview.adapter.BaseRVAdapter;
import com.qualerix.mobile.appbase.widget.recyclerview.item.BaseViewHolder;
import com.qualerix.mobile.core.channel.model.MediaItem;
import com.qualerix.mobile.lib.base.util.CollectionUtils;
import com.qualerix.mobile.lib.xbase.ut.RKUTCenter;
import com.qualerix.mobile.media.app.R;
import com.qualerix.mobile.media.app.adapter.item.MediaCategoryBaseChildItem;
import com.qualerix.mobile.skill.media.model.MediaCategory;
import com.qualerix.mobile.viewcomponent.iconfont.IconTextView;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseCategoryComponent extends BaseComponent<MediaCategory> {

    @BindView(R.id.common_component_head_title_txt)
    IconTextView headTitle;
    @BindView(R.id.common_component_head_action_txt)
    TextView headActionTxt;
    @BindView(R.id.common_component_head_action_layer)
    LinearLayout actionLayer;
    @BindView(R.id.common_component_content_scrollable_rv)
    RecyclerView rv;

    /**
     * Replaced by a new adapter on every bind in initAdapter; the item click listener is attached
     * to whichever adapter is current at that moment.
     */
    BaseRVAdapter<MediaCategoryBaseChildItem> mAdapter;

    public BaseCategoryComponent(MediaCategory data) {
        super(data);
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.common_component_content;
    }

    @Override
    public void onReleaseViews(BaseViewHolder holder, int position, int total) {
        // Each bind can add a new decoration through initView, so removing the tagged one here
        // keeps a reused item view from stacking decorations; the tag itself is left in place.
        if (holder.getItemView().getTag() != null) {
            RecyclerView.ItemDecoration itemDecoration = (RecyclerView.ItemDecoration) holder.getItemView().getTag();
            rv.removeItemDecoration(itemDecoration);
        }
    }

    @Override
    public void onSetViewsData(BaseViewHolder holder, int position, int total) {
        setHeadData();
        // Must run before setAdapterData, which fills mAdapter, because the adapter is created
        // here on every bind.
        initAdapter(holder);
        setAdapterData();
    }

    private void setHeadData() {
        headTitle.setText(getData().getTitle());
        final MediaCategory.CategoryBtn button = getData().getButton();
        // A missing button or a blank button title hides the whole action area and never attaches
        // the click listener.
        if (button == null || TextUtils.isEmpty(button.getTitle())) {
            actionLayer.setVisibility(View.GONE);
            return;
        }
        actionLayer.setVisibility(View.VISIBLE);
        headActionTxt.setText(button.getTitle());
        actionLayer.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                String url = button.getLinkUrl();
                // A button with a title but no link is still shown, but tapping it does nothing,
                // not even the tracking calls.
                if (TextUtils.isEmpty(url)) return;

                RKUTCenter.mediaAllInCategoryMore(getData().getTitle());
                // The qualified this.url is needed because the local url, which holds the button
                // link, shadows the inherited field.
                RKUTCenter.cloudMediaCategoryMore(BaseCategoryComponent.this.url,mAppId,getData().getTitle());
                Router(url).start();
            }
        });
    }

    private void initAdapter(BaseViewHolder holder) {
        mAdapter = new BaseRVAdapter<>();
        rv.setLayoutManager(getLayoutManager());
        rv.setAdapter(mAdapter);
        initView(holder);
    }

    private void setAdapterData() {
        if (mAdapter == null) return;
        List<MediaItem> items = ((MediaCategory)getData()).getItems();
        // Null or empty items clear the freshly created adapter, so no child views are shown.
        if (CollectionUtils.isEmpty(items)) {
            mAdapter.clearAllItemView();
            return;
        }

        List<MediaCategoryBaseChildItem> result = new ArrayList<>();
        // One child item per media item, in the same order, each built by the subclass's getItem.
        for (MediaItem item : items) {
            result.add(getItem(item));
        }
        mAdapter.setItemViewList(result);
        mAdapter.setOnItemViewClickListener(new BaseRVAdapter.OnItemViewClickListener<MediaCategoryBaseChildItem>() {
            @Override public void onItemViewClick(MediaCategoryBaseChildItem itemView, int viewType, int position) {
                // position is the clicked item's index in the adapter, sent as text, followed by
                // the child's title and then the category's title.
                RKUTCenter.mediaAllInCategory(String.valueOf(position), itemView.getData().getTitle(), getData().getTitle());
                RKUTCenter.cloudMediaCategory(BaseCategoryComponent.this.url, mAppId, getData().getTitle(), itemView.getData().getTitle());
                onComponentItemClick(itemView.getData());
            }
        });
    }

    /**
     * Hook run after the adapter and layout manager are attached; the default does nothing, and
     * subclasses use it for padding, margins and decorations.
     */
    protected void initView(BaseViewHolder holder) {}

    protected abstract RecyclerView.LayoutManager getLayoutManager();

    protected abstract MediaCategoryBaseChildItem getItem(MediaItem item);

}
