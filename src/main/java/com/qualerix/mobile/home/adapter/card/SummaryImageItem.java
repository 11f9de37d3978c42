/*
 * Renders a summary card that shows only the first item as a rounded image with its title and
 * subtitle inside mediaRl. A tap logs an analytics click and routes to the item's link.
 * onSetItemListContent fills and shows the views, and onReleaseItemViews hides and clears them so
 * a recycled holder starts blank.
 */
package com.qualerix.mobile.home.adapter.card;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.qualerix.mobile.R;
import com.qualerix.mobile.home.bean.card.CardBean;
import com.qualerix.mobile.home.bean.card.SummaryItemBean;
import com.qualerix.mobile.viewcomponent.imageloader.ImageLoad;
import com.qualerix.mobile.appbase.imageload.SimpleImageView;
import com.qualerix.mobile.lib.base.util.Logger;
import com.qualerix.mobile.lib.xbase.ut.RKUTCenter;
import com.qualerix.mobile.router.Router;

import java.util.List;

/**
 * Media image summary card item.
 */
public class SummaryImageItem extends CardHeadAndFootItem {
    @BindView(R.id.home_card_media_info_rl)
    RelativeLayout mediaRl;
    @BindView(R.id.home_card_media_img)
    SimpleImageView mediaImg;
    @BindView(R.id.home_card_media_title)
    TextView mediaTitle;
    @BindView(R.id.home_card_media_subtitle)
    TextView mediaSubtitle;

    public SummaryImageItem(CardBean data) {
        super(data);
    }

    @Override
    public int getViewType() {
        return 190;
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.home_summary_card_image;
    }

    @Override
    protected void onReleaseItemViews() {
        // mediaRl is hidden and its listener removed because binding shows it, and attaches a
        // listener, only when the first item is non-null and has a link.
        mediaImg.setVisibility(View.GONE);
        mediaTitle.setText("");
        mediaSubtitle.setText("");

        getHolder().getItemView().setOnClickListener(null);

        mediaRl.setVisibility(View.GONE);
        mediaRl.setOnClickListener(null);
    }

    @Override
    protected void onSetItemListContent(@NonNull final List<SummaryItemBean> itemBeanList, final int sectionItemPosition) {
        // An empty list or a null first entry leaves the card content hidden, as the release step
        // left it.
        if (itemBeanList.size() > 0 && itemBeanList.get(0) != null) {
            final SummaryItemBean item = itemBeanList.get(0);
            Logger.d("Set the first item.");
            // Radius 6 with no resize step, unlike the radius 4 with resize that the grid card
            // uses.
            ImageLoad.load(item.getImageUrl())
                    .placeholder(R.drawable.media_default_radius3)
                    .centerCrop()
                    .radius(6)
                    .into(mediaImg);
            mediaImg.setVisibility(View.VISIBLE);
            // Title and subtitle are set without an emptiness check, so they always replace
            // whatever the previous binding showed.
            mediaTitle.setText(item.getTitle());

            mediaSubtitle.setText(item.getSubtitle());
            mediaRl.setVisibility(View.VISIBLE);

            if (!TextUtils.isEmpty(item.getLinkUrl())) {
                mediaRl.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // checkTriggerType runs before logging and routing, in the same order as
                        // the brief card's click handler.
                        checkTriggerType();
                        RKUTCenter.cardItemListClick("qualerix://home/index",
                                getData().getSummaryBean().getTitle(),
                                String.valueOf(sectionItemPosition),
                                getData().getSummaryBean().getType(),
                                item.getTitle(),
                                "0",
                                item.getLinkUrl()
                        );
                        new Router.Builder(getContext(), item.getLinkUrl()).start();
                    }
                });
            }
        }
    }
}
