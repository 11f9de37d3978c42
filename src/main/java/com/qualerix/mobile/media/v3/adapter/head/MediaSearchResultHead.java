/*
 * Shows a single string as the header row of search results. onSetViewsData writes the item's
 * string into the bound text view, and onReleaseViews empties it so that a recycled holder shows
 * no stale text. The view type and layout id tell the list which holder and layout this row uses.
 */
package com.qualerix.mobile.media.v3.adapter.head;

import android.widget.TextView;

import butterknife.BindView;

import com.qualerix.mobile.appbase.recyclerview.item.BaseRVItem;
import com.qualerix.mobile.appbase.recyclerview.item.BaseViewHolder;
import com.qualerix.mobile.media.R;
import com.qualerix.mobile.media.R2;

/**
 * 文件描述：搜索头<br>
 */
public class MediaSearchResultHead extends BaseRVItem<String> {

    @BindView(R2.id.media_music_search_header_tv)
    TextView searchHeaderTxt;

    public MediaSearchResultHead(String data) {
        super(data);
    }

    @Override
    public int getViewType() {
        return 11;
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.media_item_music_search_header;

    }

    @Override
    public void onReleaseViews(BaseViewHolder holder, int position, int viewType) {
        searchHeaderTxt.setText("");
    }

    @Override
    public void onSetViewsData(BaseViewHolder holder, int position, int viewType) {
        searchHeaderTxt.setText(getData());
    }
}
