/*
 * Shows a search query string as a list row whose whole item view is clickable. The listener
 * stored through setClickListener is attached to the holder's root view on bind and removed on
 * release, so a recycled holder never keeps this row's click behaviour.
 */
package com.qualerix.mobile.media.adapter.head;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.qualerix.mobile.R;
import com.qualerix.mobile.appbase.recyclerview.item.BaseViewHolder;
import com.qualerix.mobile.appbase.recyclerview.item.GenericRecyclerItem;

public class MediaMainSearchHead extends GenericRecyclerItem<String> {

    @BindView(R.id.media_music_search_query_txt)
    TextView searchQueryTxt;

    private View.OnClickListener clickListener;

    public MediaMainSearchHead(String data) {
        super(data);
    }

    @Override
    public int getViewType() {
        return 10;
    }

    @Override
    public int getLayoutId(int viewHolderType) {
        return R.layout.media_item_music_search;
    }

    @Override
    public void onReleaseViews(BaseViewHolder viewHolder, int position, int currentNum) {
        viewHolder.getItemView().setOnClickListener(null);
        searchQueryTxt.setText("");
    }

    @Override
    public void onSetViewsData(BaseViewHolder viewHolder, int position, int currentNum) {
        // The listener is read at bind time, so setClickListener must be called before the row is
        // bound. A null listener leaves the row with no click handler.
        viewHolder.getItemView().setOnClickListener(clickListener);
        searchQueryTxt.setText(getData());
    }

    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }
}
