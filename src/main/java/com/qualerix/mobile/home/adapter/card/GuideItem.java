/*
 * Card item for a guide card: an optional head row with an icon and title, then a content text,
 * all taken from the card's CardGuideBean. The head row is hidden on release and shown again only
 * when the bean has a head, so recycled views keep no stale head.
 */
package com.qualerix.mobile.home.adapter.card;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.qualerix.mobile.R;
import com.qualerix.mobile.appbase.widget.recyclerview.item.BaseViewHolder;
import com.qualerix.mobile.home.adapter.HomeQualerixAdapterConstants;
import com.qualerix.mobile.home.bean.card.CardBean;
import com.qualerix.mobile.home.bean.card.CardGuideBean;
import com.qualerix.mobile.viewcomponent.imageloader.ImageLoad;
import com.qualerix.mobile.appbase.imageload.SimpleImageView;

public class GuideItem extends CardBaseItem {

    @BindView(R.id.home_card_guide_head_layer)
    LinearLayout headLayer;
    @BindView(R.id.home_card_guide_headIv)
    SimpleImageView headIv;
    @BindView(R.id.home_card_guide_headTitleTv)
    TextView headTitle;
    @BindView(R.id.home_card_guide_contentTv)
    TextView contentTv;

    public GuideItem(CardBean data) {
        super(data);
    }

    @Override
    public int getViewType() {
        return HomeQualerixAdapterConstants.TYPE_GUIDE_ITEM;
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.home_card_guide;
    }

    @Override
    public void onReleaseViews(BaseViewHolder holder, int viewType, int layoutPosition) {
        headLayer.setVisibility(View.GONE);
    }

    @Override
    public void onSetViewsData(BaseViewHolder holder, int viewType, int layoutPosition) {
        // The guide bean is used without a null check, so a card of this type must carry one.
        CardGuideBean guideBean = getData().getGuideBean();
        setHeadData(guideBean.getHead());
        setContent(guideBean.getContent());

        //长按
        getHolder().getItemView().setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                showDialog(v);
                // Returning false reports the long press as not consumed; the listener sits on the
                // holder's item view, so a press anywhere on the card opens the dialog.
                return false;
            }
        });
    }

    private void setHeadData(CardGuideBean.HeadBean bean){
        // With no head the layer stays hidden as onReleaseViews left it.
        if(bean == null){
            return;
        }

        headLayer.setVisibility(View.VISIBLE);
        ImageLoad.load(bean.getIcon())
                .placeholder(R.drawable.common_bg_square_gray)
                .resize()
                .centerCrop()
                .into(headIv);

        headTitle.setText(bean.getTitle());
    }

    private void setContent(String content){
        // Set on every bind, even for null or empty content, so text is not carried over from a
        // recycled card.
        contentTv.setText(content);
    }
}
