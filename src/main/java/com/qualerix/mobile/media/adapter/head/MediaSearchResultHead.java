/*
 * Header row for search results that shows its string data in one text view, set on bind and
 * cleared on release. Its view type comes from MediaAdapterConstants rather than a literal.
 */
package com.qualerix.mobile.media.adapter.head;

import android.widget.TextView;

import butterknife.BindView;

import com.qualerix.mobile.R;
import com.qualerix.mobile.appbase.recyclerview.item.BaseViewHolder;
import com.qualerix.mobile.appbase.recyclerview.item.GenericRecyclerItem;
import com.qualerix.mobile.media.app.MediaAdapterConstants;

public class MediaSearchResultHead extends GenericRecyclerItem<String> {

    @BindView(R.id.media_music_search_header_tv)
    TextView searchHeaderTxt;

    public MediaSearchResultHead(String data) {
        super(data);
    }

    @Override
    public int getViewType() {
        return MediaAdapterConstants.ItemType.SEARCH_RESULT_HEAD;
    }

    @Override
    public int getLayoutId(int viewHolderType) {
        return R.layout.media_item_music_search_header;
    }

    @Override
    public void onReleaseViews(BaseViewHolder viewHolder, int position, int currentNum) {
        searchHeaderTxt.setText("");
    }

    @Override
    public void onSetViewsData(BaseViewHolder viewHolder, int position, int currentNum) {
        // TextView shows a null string as empty, so null data leaves the header blank.
        searchHeaderTxt.setText(getData());
    }
}
