/*
 * Shows a single string as a text row, setting it on bind and blanking it on release.
 */
package com.qualerix.mobile.homebase.adapter.item;

import android.widget.TextView;

import butterknife.BindView;

import com.qualerix.mobile.appbase.recyclerview.item.BaseViewHolder;
import com.qualerix.mobile.appbase.recyclerview.item.RecyclerItem;
import com.qualerix.mobile.homebase.R;

public class NameItem extends RecyclerItem<String> {

    @BindView(R.id.homebase_common_text_Tv)
    TextView commonTxt;

    /**
     * The string given here is the text the row displays.
     */
    public NameItem(String itemData) {
        super(itemData);
    }

    @Override
    public int getViewType() {
        return 0;
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.homebase_item_name;
    }

    @Override
    public void onReleaseViews(BaseViewHolder holder, int viewType, int position) {
        commonTxt.setText("");
    }

    @Override
    public void onSetViewsData(BaseViewHolder holder, int viewType, int position) {
        // A null string shows as empty text, because TextView treats null as empty.
        commonTxt.setText(getData());
    }
}
