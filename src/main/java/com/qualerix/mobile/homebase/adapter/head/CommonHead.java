/*
 * Header row, reporting item type 100, that shows its string data in one TextView. The label is
 * collapsed when the string is empty, so the header then takes no space for it.
 */
package com.qualerix.mobile.homebase.adapter.head;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.qualerix.mobile.appbase.recyclerview.item.BaseViewHolder;
import com.qualerix.mobile.appbase.recyclerview.item.BaseRVItem;
import com.qualerix.mobile.homebase.R;

/**
 * <p>
 * Index 通用Head
 */
public class CommonHead extends BaseRVItem<String> {

    @BindView(R.id.homebase_header_common_tv)
    TextView commonTxt;

    public CommonHead(String detail) {
        super(detail);
    }

    @Override
    public int getItemType() {
        return 100;
    }

    @Override
    public int getLayoutId(int itemViewType) {
        return R.layout.homebase_header_common;
    }

    @Override
    public void resetView(BaseViewHolder itemHolder, int position, int itemViewType) {
        // Only the text is cleared here; visibility is left as it is and set again in bindView.
        commonTxt.setText("");
    }

    /**
     * 在此定义界面显示内容
     *
     * @param holder viewHolder
     * @param position position
     * @param itemViewType itemViewType
     */
    @Override
    public void bindView(BaseViewHolder holder, int position, int itemViewType) {
        commonTxt.setText(getData());
        // A null or "" value gives GONE and any other string gives VISIBLE. Setting VISIBLE
        // explicitly matters because a reused view may still be GONE from an earlier empty bind.
        if (TextUtils.isEmpty(getData())) {
            commonTxt.setVisibility(View.GONE);
        } else {
            commonTxt.setVisibility(View.VISIBLE);
        }
    }

}
