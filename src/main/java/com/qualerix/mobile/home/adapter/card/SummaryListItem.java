/*
 * Fills a home-page summary card that has three fixed rows, each made of a layer view, an image, a
 * title and a subtitle, with the views set by the generated view binding. resetExtra clears and
 * hides every row, and bindItems fills rows from the first three entries of the list. bindItems
 * only ever sets views to visible and never hides them, so a reused card relies on resetExtra
 * having run first; otherwise it could keep rows, images or click handlers from an earlier list. A
 * row whose entry has a link records a click event and opens that link through the router when
 * tapped, and entries past the third are ignored.
 */
package com.qualerix.mobile.home.adapter.card;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.qualerix.mobile.R;
import com.qualerix.mobile.appbase.router.UrlRouter;
import com.qualerix.mobile.appbase.imageload.ImageLoader;
import com.qualerix.mobile.appbase.imageload.SimpleImageView;
import com.qualerix.mobile.home.bean.card.SummaryItemBean;
import com.qualerix.mobile.lib.base.util.LogUtil;
import com.qualerix.mobile.lib.xbase.tracker.EventTracker;

import java.util.List;

/**
 * 首页卡片：summary 列表
 */
public class SummaryListItem extends SummaryBaseItem {

    /**
     * Views of the first row. The layer is both the tap target and the row's visibility switch,
     * while the image is only made visible when its entry has an image URL.
     */
    @BindView(R.id.home_card_list1_layer)
    View list1Layer;
    @BindView(R.id.home_card_list1_image)
    SimpleImageView list1Image;

    @BindView(R.id.home_card_list1_title)
    TextView list1Title;
    @BindView(R.id.home_card_list1_subtitle)
    TextView list1SubTitle;


    /**
     * Views of the second row, laid out like the first.
     */
    @BindView(R.id.home_card_list2_layer)
    View list2Layer;
    @BindView(R.id.home_card_list2_image)
    SimpleImageView list2Image;

    @BindView(R.id.home_card_list2_title)
    TextView list2Title;
    @BindView(R.id.home_card_list2_subtitle)
    TextView list2SubTitle;


    /**
     * Views of the third row, laid out like the first.
     */
    @BindView(R.id.home_card_list3_layer)
    View list3Layer;
    @BindView(R.id.home_card_list3_image)
    SimpleImageView list3Image;

    @BindView(R.id.home_card_list3_title)
    TextView list3Title;
    @BindView(R.id.home_card_list3_subtitle)
    TextView list3SubTitle;


    /**
     * Every view type maps to the same three-row layout.
     */
    @Override public int getLayoutId(int viewType) {
        return R.layout.home_card_summary_list;
    }

    /**
     * Returns the constant 120 whatever number of rows end up filled.
     */
    public int getHeight() {
        return 120;
    }

    /**
     * Puts all three rows back to blank texts, GONE images and layers, and no click listener. A
     * row for which bindItems finds no entry therefore stays hidden and cannot be tapped.
     */
    @Override protected void resetExtra() {
        list1Title.setText("");
        list1SubTitle.setText("");
        list1Image.setVisibility(View.GONE);
        list1Layer.setVisibility(View.GONE);
        list1Layer.setOnClickListener(null);

        list2Title.setText("");
        list2SubTitle.setText("");
        list2Image.setVisibility(View.GONE);
        list2Layer.setVisibility(View.GONE);
        list2Layer.setOnClickListener(null);

        list3Title.setText("");
        list3SubTitle.setText("");
        list3Image.setVisibility(View.GONE);
        list3Layer.setVisibility(View.GONE);
        list3Layer.setOnClickListener(null);
    }

    /**
     * Each block checks both the list size and the entry for null, so a list of [a, null, c] shows
     * rows one and three and leaves row two hidden. position is the card's position and is used
     * only in the tracking call.
     */
    @Override protected void bindItems(@NonNull List<SummaryItemBean> items, int position) {
        LogUtil.debug("This item list size: " + items.size());

        if (items.size() > 0 && items.get(0) != null) {
            final SummaryItemBean item = items.get(0);
            LogUtil.debug("Set the first item.");

            // An empty or null image URL loads nothing and leaves the image GONE from the reset.
            if (!TextUtils.isEmpty(item.getImageUrl())) {
                ImageLoader.load(item.getImageUrl()).build().into(list1Image);
                list1Image.setVisibility(View.VISIBLE);
            }
            list1Title.setText(item.getTitle());
            list1SubTitle.setText(item.getSubtitle());
            list1Layer.setVisibility(View.VISIBLE);

            // Without a link URL the row is still shown but stays untappable, because the reset
            // removed any earlier listener.
            if (!TextUtils.isEmpty(item.getLinkUrl())) {
                list1Layer.setOnClickListener(new View.OnClickListener() {
                    @Override public void onClick(View v) {
                        // The tracking call gets the card's title and type from the bound data,
                        // plus the row's title, its zero-based row index as text and the link, and
                        // it runs before routing starts.
                        EventTracker.trackCardItemClick("qualerix://home/index", getData().getSummaryBean().getTitle(), String.valueOf(position), getData().getSummaryBean().getType(), item.getTitle(), "0",
                                item.getLinkUrl());
                        new UrlRouter.RouterBuilder(getContext(), item.getLinkUrl()).start();
                    }
                });
            }
        }
        // Same steps as the first row, reading index 1 into the second row's views and tracking
        // row index "1".
        if (items.size() > 1 && items.get(1) != null) {
            final SummaryItemBean item = items.get(1);
            LogUtil.debug("Set the second item.");

            if (!TextUtils.isEmpty(item.getImageUrl())) {
                ImageLoader.load(item.getImageUrl()).build().into(list2Image);
                list2Image.setVisibility(View.VISIBLE);
            }
            list2Title.setText(item.getTitle());
            list2SubTitle.setText(item.getSubtitle());
            list2Layer.setVisibility(View.VISIBLE);

            if (!TextUtils.isEmpty(item.getLinkUrl())) {
                list2Layer.setOnClickListener(new View.OnClickListener() {
                    @Override public void onClick(View v) {
                        EventTracker.trackCardItemClick("qualerix://home/index", getData().getSummaryBean().getTitle(), String.valueOf(position), getData().getSummaryBean().getType(), item.getTitle(), "1",
                                item.getLinkUrl());
                        new UrlRouter.RouterBuilder(getContext(), item.getLinkUrl()).start();
                    }
                });
            }
        }
        // Same steps for index 2 into the third row, tracking row index "2".
        if (items.size() > 2 && items.get(2) != null) {
            final SummaryItemBean item = items.get(2);
            LogUtil.debug("Set the third item.");

            if (!TextUtils.isEmpty(item.getImageUrl())) {
                ImageLoader.load(item.getImageUrl()).build().into(list3Image);
                list3Image.setVisibility(View.VISIBLE);
            }
            list3Title.setText(item.getTitle());
            list3SubTitle.setText(item.getSubtitle());
            list3Layer.setVisibility(View.VISIBLE);

            if (!TextUtils.isEmpty(item.getLinkUrl())) {
                list3Layer.setOnClickListener(new View.OnClickListener() {
                    @Override public void onClick(View v) {
                        EventTracker.trackCardItemClick("qualerix://home/index", getData().getSummaryBean().getTitle(), String.valueOf(position), getData().getSummaryBean().getType(), item.getTitle(), "2",
                                item.getLinkUrl());
                        new UrlRouter.RouterBuilder(getContext(), item.getLinkUrl()).start();
                    }
                });
            }
        }
    }
}
