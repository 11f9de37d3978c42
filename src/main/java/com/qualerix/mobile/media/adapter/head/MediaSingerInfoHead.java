/*
 * Header that shows a single title string above an artist's list. The string data is written to
 * one text view on bind and cleared on release.
 */
package com.qualerix.mobile.media.adapter.head;

import android.widget.TextView;

import butterknife.BindView;

import com.qualerix.mobile.R;
import com.qualerix.mobile.appbase.recyclerview.item.BaseViewHolder;
import com.qualerix.mobile.appbase.recyclerview.item.GenericRecyclerItem;

public class MediaSingerInfoHead extends GenericRecyclerItem<String> {

    @BindView(R.id.media_artistInfo_listTitle_txt)
    TextView titleTxt;

    public MediaSingerInfoHead(String data) {
        super(data);
    }

    @Override
    public int getViewType() {
        // Given as a fixed literal rather than a MediaAdapterConstants entry.
        return 131;
    }

    @Override
    public int getLayoutId(int viewHolderType) {
        return R.layout.media_item_artistinfo_head;
    }

    @Override
    public void onReleaseViews(BaseViewHolder viewHolder, int position, int currentNum) {
        titleTxt.setText("");
    }

    @Override
    public void onSetViewsData(BaseViewHolder viewHolder, int position, int currentNum) {
        titleTxt.setText(getData());
    }

}
