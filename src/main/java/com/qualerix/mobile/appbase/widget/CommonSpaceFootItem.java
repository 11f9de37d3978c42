/*
 * Footer item for a recycler list that renders a blank spacer row, with its height applied on each
 * bind. The data string is only handed to BaseFoot, and mView is assigned by
 * CommonSpaceFootItem_ViewBinding from the common spacer layout.
 */
package com.qualerix.mobile.appbase.widget;

import android.support.v7.widget.RecyclerView;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.qualerix.mobile.appbase.R;
import com.qualerix.mobile.appbase.widget.recyclerview.item.BaseFoot;
import com.qualerix.mobile.appbase.widget.recyclerview.item.BaseViewHolder;

public class CommonSpaceFootItem extends BaseFoot<String> {

    @BindView(R.id.settings_item_header_space)
    RelativeLayout mView;
    /**
     * Spacer height in pixels, assigned straight to LayoutParams.height; it stays 10 unless the
     * two-argument constructor sets another value.
     */
    private int mHeight = 10;

    public CommonSpaceFootItem(String data) {
        super(data);
    }

    public CommonSpaceFootItem(String data, int height) {
        super(data);
        mHeight = height;
    }

    @Override
    public int getLayoutId(int orientation) {
        return R.layout.common_item_header_space;
    }

    @Override
    public void onSetViewsData(BaseViewHolder viewHolder, int position, int orientation) {
        // The height is reapplied on every bind because a recycled row may carry another item's
        // height. setLayoutParams makes the change take effect in the next layout.
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) mView.getLayoutParams();
        lp.height = mHeight;
        mView.setLayoutParams(lp);
    }

    @Override
    public void onReleaseViews(BaseViewHolder viewHolder, int position, int orientation) {
    }
}
