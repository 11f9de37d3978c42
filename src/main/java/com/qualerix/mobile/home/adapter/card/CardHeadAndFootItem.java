/*
 * Abstract card item that fills a shared header (icon, title) and a footer of up to three buttons
 * from the card's CardSummaryBean, leaving the middle item list to subclasses. onSetViewsData
 * fills the header, hands a non-empty item list to onSetItemListContent, then calls setFootData;
 * onReleaseViews undoes all of it when the view is recycled and ends with onReleaseItemViews.
 * Every part starts hidden after release and is shown only when its data is present, so a reused
 * view does not show another card's header or buttons. Footer taps log an analytics event and
 * route to the button's URL.
 */
package com.qualerix.mobile.home.adapter.card;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.qualerix.mobile.R;
import com.qualerix.mobile.appbase.widget.recyclerview.item.BaseViewHolder;
import com.qualerix.mobile.base.utils.SizeUtils;
import com.qualerix.mobile.home.bean.card.CardBean;
import com.qualerix.mobile.home.bean.card.CardSummaryBean;
import com.qualerix.mobile.home.bean.card.SummaryButtonBean;
import com.qualerix.mobile.home.bean.card.SummaryItemBean;
import com.qualerix.mobile.viewcomponent.imageloader.ImageLoad;
import com.qualerix.mobile.appbase.imageload.SimpleImageView;
import com.qualerix.mobile.lib.base.util.CollectionUtils;
import com.qualerix.mobile.lib.base.util.Logger;
import com.qualerix.mobile.lib.xbase.ut.RKUTCenter;
import com.qualerix.mobile.router.Router;
import com.qualerix.mobile.viewcomponent.iconfont.IconTextView;

import java.util.List;

public abstract class CardHeadAndFootItem extends CardBaseItem {

    /**
     * Header and footer views assigned by CardHeadAndFootItem_ViewBinding; each of the three
     * footer slots has a divider, a clickable layer, a title and an arrow icon.
     */
    @BindView(R.id.home_card_common_head_icon)
    SimpleImageView cardIcon;
    @BindView(R.id.home_card_common_head_title)
    TextView cardTitle;

    @BindView(R.id.home_card_common_foot_line1)
    View dividerLine1;
    @BindView(R.id.home_card_common_foot_layer1)
    View footLayer1;
    @BindView(R.id.home_card_common_foot_title1)
    TextView footTitle1;
    @BindView(R.id.home_card_common_foot_icon1)
    IconTextView nextIcon1;

    @BindView(R.id.home_card_common_foot_line2)
    View dividerLine2;
    @BindView(R.id.home_card_common_foot_layer2)
    View footLayer2;
    @BindView(R.id.home_card_common_foot_title2)
    TextView footTitle2;
    @BindView(R.id.home_card_common_foot_icon2)
    IconTextView nextIcon2;

    @BindView(R.id.home_card_common_foot_line3)
    View dividerLine3;
    @BindView(R.id.home_card_common_foot_layer3)
    View footLayer3;
    @BindView(R.id.home_card_common_foot_title3)
    TextView footTitle3;
    @BindView(R.id.home_card_common_foot_icon3)
    IconTextView nextIcon3;

    public CardHeadAndFootItem(CardBean data) {
        super(data);
    }

    /**
     * Puts the header and all three footer slots back to hidden and empty and drops their click
     * listeners, so the next bind starts blank and only parts with data become visible again.
     */
    @Override
    public void onReleaseViews(BaseViewHolder holder, int viewType, int layoutPosition) {
        //header
        cardIcon.setVisibility(View.GONE);
        cardTitle.setText("");
        cardTitle.setVisibility(View.GONE);

        //footer
        dividerLine1.setVisibility(View.GONE);
        footLayer1.setVisibility(View.GONE);
        footTitle1.setText("");
        nextIcon1.setVisibility(View.GONE);
        // Removing the listener stops a recycled view from routing to the previous card's URL.
        footLayer1.setOnClickListener(null);

        dividerLine2.setVisibility(View.GONE);
        footLayer2.setVisibility(View.GONE);
        footTitle2.setText("");
        nextIcon2.setVisibility(View.GONE);
        footLayer2.setOnClickListener(null);

        dividerLine3.setVisibility(View.GONE);
        footLayer3.setVisibility(View.GONE);
        footTitle3.setText("");
        nextIcon3.setVisibility(View.GONE);
        footLayer3.setOnClickListener(null);

        // Subclass cleanup runs last, after the shared parts are reset.
        onReleaseItemViews();
    }

    /**
     * Subclasses reset their middle-section views here; only called from the end of
     * onReleaseViews.
     */
    protected abstract void onReleaseItemViews();

    @Override
    public void onSetViewsData(BaseViewHolder holder, int viewType, int layoutPosition) {

        // Without a summary nothing is shown: header and footer stay as onReleaseViews left them.
        if(getData().getSummaryBean() == null){
            Logger.e("The summary is empty, so do nothing.");
            return;
        }

        final CardSummaryBean summaryBean = getData().getSummaryBean();

        //设置head
        if(!TextUtils.isEmpty(summaryBean.getIcon())){
            Logger.d("icon: " + summaryBean.getIcon());
            // The trimmed URL is loaded as a circular 24dp image; the icon view becomes visible
            // only when the URL is non-empty.
            ImageLoad.load(getData().getSummaryBean().getIcon().trim())
                    .centerCrop()
                    .circle()
                    .resizeOptions(SizeUtils.dp2px(24), SizeUtils.dp2px(24))
                    .into(cardIcon);
            cardIcon.setVisibility(View.VISIBLE);
        }

        if(!TextUtils.isEmpty(summaryBean.getTitle())){
            Logger.d("Title: " + summaryBean.getTitle());
            cardTitle.setText(summaryBean.getTitle());
            cardTitle.setVisibility(View.VISIBLE);
        }

        //设置中间内容
        if(CollectionUtils.isNotEmpty(getData().getSummaryBean().getItemList())){
            // Delegated only when the list has at least one item, so subclasses may assume a
            // non-empty list; layoutPosition is the same card position the footer sends as its
            // analytics band.
            onSetItemListContent(getData().getSummaryBean().getItemList(), layoutPosition);
        }

        //设置footer
        setFootData(summaryBean, layoutPosition);
    }

    /**
     * 设置底部的数据，和埋点
     * @param summaryBean 总的bean
     * @param layoutPosition 总的index
     */
    private void setFootData(final CardSummaryBean summaryBean, final int layoutPosition) {
        final List<SummaryButtonBean> summaryButtonList = summaryBean.getButtonList();
        // A null or empty button list leaves all three footer slots hidden.
        if(CollectionUtils.isEmpty(summaryButtonList)){
            Logger.w("The foot list is empty.");
            return;
        }

        //第一个
        if(summaryButtonList.size() > 0 && summaryButtonList.get(INDEX_FIRST) != null){
            // Each slot checks the list size before calling get and then the title, so a list of
            // two buttons fills slots one and two and leaves slot three hidden; a null entry or
            // empty title also leaves its slot hidden.
            if(!TextUtils.isEmpty(summaryButtonList.get(INDEX_FIRST).getTitle())){
                dividerLine1.setVisibility(View.VISIBLE);
                footTitle1.setText(summaryButtonList.get(INDEX_FIRST).getTitle());
                footLayer1.setVisibility(View.VISIBLE);
                nextIcon1.setVisibility(View.VISIBLE);
                // The listener captures summaryBean, the list and layoutPosition from this bind
                // and rereads the button from the list when clicked.
                footLayer1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        checkTriggerType();
                        // Analytics payload: a fixed card ID, the card title, the adapter position
                        // as band, the button title, its index and its URL; the event is sent
                        // before routing.
                        String cardID = "qualerix://home/index";
                        String cardName = summaryBean.getTitle();
                        String cardBand = String.valueOf(layoutPosition);
                        String cardButton = summaryButtonList.get(INDEX_FIRST).getTitle();
                        String buttonIndex = String.valueOf(INDEX_FIRST);
                        String buttonLink = summaryButtonList.get(INDEX_FIRST).getUrl();
                        RKUTCenter.cardButtonListClick(cardID, cardName, cardBand, cardButton, buttonIndex, buttonLink);
                        new Router.Builder(getContext(), summaryButtonList.get(INDEX_FIRST).getUrl()).start();
                    }
                });
            }
        }

        //第二个
        if(summaryButtonList.size() > 1 && summaryButtonList.get(INDEX_SECOND) != null){
            // Same steps as the first slot, for the button at index 1.
            if(!TextUtils.isEmpty(summaryButtonList.get(INDEX_SECOND).getTitle())){
                dividerLine2.setVisibility(View.VISIBLE);
                footTitle2.setText(summaryButtonList.get(INDEX_SECOND).getTitle());
                footLayer2.setVisibility(View.VISIBLE);
                nextIcon2.setVisibility(View.VISIBLE);
                footLayer2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        checkTriggerType();
                        String cardID = "qualerix://home/index";
                        String cardName = summaryBean.getTitle();
                        String cardBand = String.valueOf(layoutPosition);
                        String cardButton = summaryButtonList.get(INDEX_SECOND).getTitle();
                        String buttonIndex = String.valueOf(INDEX_SECOND);
                        String buttonLink = summaryButtonList.get(INDEX_SECOND).getUrl();
                        RKUTCenter.cardButtonListClick(cardID, cardName, cardBand, cardButton, buttonIndex, buttonLink);
                        new Router.Builder(getContext(), summaryButtonList.get(INDEX_SECOND).getUrl()).start();
                    }
                });
            }
        }

        //第三个
        if(summaryButtonList.size() > 2 && summaryButtonList.get(INDEX_THIRD) != null){
            // Same steps for the button at index 2; buttons past index 2 are never shown.
            if(!TextUtils.isEmpty(summaryButtonList.get(INDEX_THIRD).getTitle())){
                dividerLine3.setVisibility(View.VISIBLE);
                footTitle3.setText(summaryButtonList.get(INDEX_THIRD).getTitle());
                footLayer3.setVisibility(View.VISIBLE);
                nextIcon3.setVisibility(View.VISIBLE);
                footLayer3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        checkTriggerType();
                        String cardID = "qualerix://home/index";
                        String cardName = summaryBean.getTitle();
                        String cardBand = String.valueOf(layoutPosition);
                        String cardButton = summaryButtonList.get(INDEX_THIRD).getTitle();
                        String buttonIndex = String.valueOf(INDEX_THIRD);
                        String buttonLink = summaryButtonList.get(INDEX_THIRD).getUrl();
                        RKUTCenter.cardButtonListClick(cardID, cardName, cardBand, cardButton, buttonIndex, buttonLink);
                        new Router.Builder(getContext(), summaryButtonList.get(INDEX_THIRD).getUrl()).start();
                    }
                });
            }
        }

    }

    /**
     * 子类实现设置中间列表功能
     */
    protected abstract void onSetItemListContent(@NonNull List<SummaryItemBean> itemList,
                                                 int layoutPosition);
}
