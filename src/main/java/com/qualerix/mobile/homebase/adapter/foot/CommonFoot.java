/*
 * Footer row that shows its string data as the text of an add button and sends taps on the whole
 * row to a listener the caller supplies. resetView clears the text and the row listener, so a
 * reused holder keeps nothing from its last item, and bindView sets both again.
 */
package com.qualerix.mobile.homebase.adapter.foot;

import android.view.View;

import butterknife.BindView;

import com.qualerix.mobile.appbase.recyclerview.item.BaseViewHolder;
import com.qualerix.mobile.appbase.recyclerview.item.BaseFooterItem;
import com.qualerix.mobile.appbase.widget.IconTextView;
import com.qualerix.mobile.homebase.R;

/**
 * <p>
 * Index 通用Foot ViewHolder,使用时需要实现点击ClickListener
 */
public class CommonFoot extends BaseFooterItem<String> {

    /**
     * Filled in by CommonFoot_ViewBinding from the inflated footer layout.
     */
    @BindView(R.id.homebase_common_add_Btn)
    IconTextView addBtn;

    private View.OnClickListener clickListener;

    public CommonFoot(String detail) {
        super(detail);
    }

    @Override
    public int getLayoutId(int itemViewType) {
        return R.layout.homebase_footer_common_add;
    }

    @Override
    public void resetView(BaseViewHolder itemHolder, int position, int itemViewType) {
        addBtn.setText("");
        itemHolder.getItemView().setOnClickListener(null);
    }

    /**
     * 在此定义界面显示内容
     */
    @Override
    public void bindView(BaseViewHolder itemHolder, int position, int itemViewType) {
        addBtn.setText(getData());
        // If setClickListener was never called, this sets a null listener and the row does not
        // respond to taps.
        itemHolder.getItemView().setOnClickListener(clickListener);
    }

    /**
     * The listener only takes effect on the next bindView, so set it before the row is bound.
     */
    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }
}
