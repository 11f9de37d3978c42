/*
 * A recycler row that lays out one clickable tag per hot search word inside a FlowLayout.
 * onSetViewsData builds a MediaSearchTagItem for each HotWordsBean and reports clicks to the
 * SearchHotClickListener set through hotClickListener. onReleaseViews removes the tags again, so
 * rebinding does not pile them up.
 */
package com.qualerix.mobile.media.app.adapter.item;

import android.support.annotation.NonNull;

import butterknife.BindView;

import com.qualerix.mobile.appbase.widget.FlowLayout;
import com.qualerix.mobile.appbase.widget.recyclerview.item.BaseItem;
import com.qualerix.mobile.appbase.widget.recyclerview.item.BaseViewHolder;
import com.qualerix.mobile.media.app.MediaAdapterConstants;
import com.qualerix.mobile.media.app.R;
import com.qualerix.mobile.media.app.R2;
import com.qualerix.mobile.skill.media.model.allin.HotWordsBean;

import java.util.List;

public class MediaSearchHotItem extends BaseItem<List<HotWordsBean>> {

    @BindView(R2.id.media_v3_item_search_flowlayer)
    FlowLayout searchLayer;

    /**
     * Read at click time, not at bind time, so a listener set after binding still gets clicks;
     * while it is null, clicks do nothing.
     */
    private SearchHotClickListener hotClickListener;

    public MediaSearchHotItem(List<HotWordsBean> data) {
        super(data);
    }

    @Override
    public int getLayoutId(int position) {
        return R.layout.media_v3_item_search_hot;
    }

    @Override
    public int getViewType() {
        return MediaAdapterConstants.ItemTypeV3.MEDIA_ALL_SEARCH_HOT;
    }

    @Override
    public void onReleaseViews(BaseViewHolder holder, int position, int extra) {
        searchLayer.removeAllViews();
    }

    @Override
    public void onSetViewsData(BaseViewHolder holder, int position, int extra) {
        // An empty list adds no tags, and two words with the same title give two tags.
        for (HotWordsBean item : getData()) {
            MediaSearchTagItem tagItme = new MediaSearchTagItem(getContext());
            // The title also serves as the view's tag object.
            tagItme.setTag(item.getTitle());
            tagItme.setTagText(item.getTitle());
            tagItme.setOnClickListener(view -> {
                if (hotClickListener == null) {
                    return;
                }
                hotClickListener.hotWordClick(item);
            });
            searchLayer.addView(tagItme);
        }
    }

    /**
     * Replaces any earlier listener; only one is kept.
     */
    public void hotClickListener(@NonNull SearchHotClickListener hotClickListener) {
        this.hotClickListener = hotClickListener;
    }

    public interface SearchHotClickListener {
        void hotWordClick(HotWordsBean word);
    }
}
