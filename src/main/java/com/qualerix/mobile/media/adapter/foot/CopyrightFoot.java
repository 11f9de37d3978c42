/*
 * Shows one line of footer text in a recycler list. The string passed to the constructor is the
 * item's data. It is written into the bound text view on each bind and wiped on release, so a
 * recycled holder never shows stale text.
 */
package com.qualerix.mobile.media.adapter.foot;

import android.widget.TextView;

import butterknife.BindView;

import com.qualerix.mobile.R;
import com.qualerix.mobile.appbase.recyclerview.item.BaseViewHolder;
import com.qualerix.mobile.appbase.recyclerview.item.GenericRecyclerItem;
import com.qualerix.mobile.media.app.MediaAdapterConstants;

public class CopyrightFoot extends GenericRecyclerItem<String> {

    @BindView(R.id.media_item_copyright_txt)
    TextView copyrightTxt;

    public CopyrightFoot(String data) {
        super(data);
    }

    @Override
    public int getViewType() {
        return MediaAdapterConstants.ItemType.COPYRIGHT_FOOT;
    }

    @Override
    public int getLayoutId(int viewHolderType) {
        return R.layout.media_item_copyright_foot;
    }

    @Override
    public void onReleaseViews(BaseViewHolder viewHolder, int position, int currentNum) {
        // Clearing the text here keeps a reused holder from briefly showing this item's string
        // before its next bind.
        copyrightTxt.setText("");
    }

    @Override
    public void onSetViewsData(BaseViewHolder viewHolder, int position, int currentNum) {
        // TextView shows a null string as empty, so null data gives a blank footer.
        copyrightTxt.setText(getData());
    }
}
