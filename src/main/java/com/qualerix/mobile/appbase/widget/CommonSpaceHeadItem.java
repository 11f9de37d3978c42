/*
 * Header item that renders a spacer row like CommonSpaceFootItem, with an optional white
 * background in place of a transparent one. Height and background are both applied in
 * onSetViewsData from values fixed at construction. mView is assigned by
 * CommonSpaceHeadItem_ViewBinding.
 */
package com.qualerix.mobile.appbase.widget;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.qualerix.mobile.appbase.R;
import com.qualerix.mobile.appbase.widget.recyclerview.item.BaseHead;
import com.qualerix.mobile.appbase.widget.recyclerview.item.BaseViewHolder;

public class CommonSpaceHeadItem extends BaseHead<String> {

    @BindView(R.id.settings_item_header_space)
    RelativeLayout mView;
    /**
     * Spacer height in pixels; it stays 10 unless a constructor with a height sets another value.
     */
    private int mHeight = 10;
    /**
     * false keeps the row transparent, so whatever lies behind the list shows through.
     */
    private boolean isWhiteBg = false;

    public CommonSpaceHeadItem(String data) {
        super(data);
    }

    public CommonSpaceHeadItem(String data, int height) {
        super(data);
        mHeight = height;
    }

    public CommonSpaceHeadItem(String data, int height, boolean isWhiteBg) {
        super(data);
        mHeight = height;
        this.isWhiteBg = isWhiteBg;
    }

    @Override
    public int getLayoutId(int orientation) {
        return R.layout.common_item_header_space;
    }

    @Override
    public void onSetViewsData(BaseViewHolder viewHolder, int position, int orientation) {
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) mView.getLayoutParams();
        lp.height = mHeight;
        mView.setLayoutParams(lp);
        // The background is set in both branches so that a recycled row never keeps the color of
        // an earlier item.
        mView.setBackgroundColor(isWhiteBg ? getColor(R.color.common_white) : Color.TRANSPARENT);
    }

    @Override
    public void onReleaseViews(BaseViewHolder viewHolder, int position, int orientation) {
    }
}
