/*
 * Renders a section header from a CategoryHeadBean: a title, an optional subtitle and an optional
 * "more" link. onSetViewsData fills the text and sets each view's visibility from the bean, and
 * onReleaseViews resets every view to empty and hidden. A tap on "more" is forwarded, with the
 * bean's id and target, to the listener last given to setListener. The listener field is read at
 * click time, so a listener set after binding still receives clicks.
 */
package com.qualerix.mobile.media.adapter.head;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.qualerix.mobile.R;
import com.qualerix.mobile.appbase.recyclerview.item.BaseViewHolder;
import com.qualerix.mobile.appbase.recyclerview.item.GenericRecyclerItem;
import com.qualerix.mobile.media.adapter.bean.CategoryHeadBean;

public class MediaCategoryHead extends GenericRecyclerItem<CategoryHeadBean> {

    @BindView(R.id.media_category_header_top_txt)
    TextView topTxt;
    @BindView(R.id.media_category_header_bottom_tv)
    TextView bottomTxt;
    @BindView(R.id.media_category_more_txt)
    TextView moreTxt;

    private OnMoreClickListener listener;

    public MediaCategoryHead(CategoryHeadBean data) {
        super(data);
    }

    @Override
    public int getViewType() {
        return 9;
    }

    @Override
    public int getLayoutId(int viewHolderType) {
        return R.layout.media_item_category_header;
    }

    @Override
    public void onReleaseViews(BaseViewHolder viewHolder, int position, int currentNum) {
        topTxt.setText("");
        bottomTxt.setText("");
        bottomTxt.setVisibility(View.GONE);
        moreTxt.setVisibility(View.GONE);
    }

    @Override
    public void onSetViewsData(BaseViewHolder viewHolder, int position, int currentNum) {
        // A fresh click listener is attached on every bind. It calls back only when a listener is
        // present, so taps before setListener do nothing.
        moreTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onMoreClick(getData().getId(), getData().getTarget());
                }
            }
        });
        topTxt.setText(getData().getTitle());
        // TextUtils.isEmpty treats both null and "" as no subtitle, so the line is hidden instead
        // of left as a blank gap.
        if (TextUtils.isEmpty(getData().getSubtitle())) {
            bottomTxt.setText("");
            bottomTxt.setVisibility(View.GONE);
        } else {
            bottomTxt.setVisibility(View.VISIBLE);
            bottomTxt.setText(getData().getSubtitle());
        }
        // the "more" entry is only shown when there is somewhere to go
        if(TextUtils.isEmpty(getData().getTarget())){
            moreTxt.setVisibility(View.GONE);
        } else {
            moreTxt.setVisibility(View.VISIBLE);
        }
    }

    public void setListener(OnMoreClickListener listener) {
        this.listener = listener;
    }

    public interface OnMoreClickListener {
        /**
         * Called with the bean's id as the first argument and its target as the second.
         */
        void onMoreClick(String title, String ui);
    }
}
