/*
 * List row that shows one string in a single TextView. bindView writes getData() into it, and
 * resetView blanks it so a recycled row shows no stale text.
 */
package com.qualerix.mobile.homebase.adapter.item;

import android.widget.TextView;

import butterknife.BindView;

import com.qualerix.mobile.R;
import com.qualerix.mobile.appbase.recyclerview.item.BaseViewHolder;
import com.qualerix.mobile.appbase.recyclerview.item.RecyclerItem;

public class CommonTextItem extends RecyclerItem<String> {

    @BindView(R.id.homebase_common_text_Tv)
    TextView commonTxt;

    @Override
    public int getItemType() {
        // Every instance reports item type 0.
        return 0;
    }

    @Override
    public int getLayoutId(int padding) {
        return R.layout.homebase_item_common_text;
    }

    @Override
    public void resetView(BaseViewHolder holder, int position, int padding) {
        commonTxt.setText("");
    }

    @Override
    public void bindView(BaseViewHolder holder, int position, int padding) {
        commonTxt.setText(getData());
    }

    /**
     * The protected constructor passes null data to the base class, so only subclasses or classes
     * in this package can create instances.
     */
    protected CommonTextItem() {
        super(null);
    }
}
