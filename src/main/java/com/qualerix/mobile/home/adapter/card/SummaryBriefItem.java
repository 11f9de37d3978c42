/*
 * Renders a compact summary card that shows only the first list item's title and subtitle. A long
 * press opens a dialog, and when that item has a link, a tap logs an analytics click and routes to
 * the link. The base class drives it: onSetItemListContent fills the bound views, and
 * onReleaseItemViews clears them again before the holder is reused.
 */
package com.qualerix.mobile.home.adapter.card;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.qualerix.mobile.R;
import com.qualerix.mobile.home.bean.card.CardBean;
import com.qualerix.mobile.home.bean.card.SummaryItemBean;
import com.qualerix.mobile.lib.xbase.ut.RKUTCenter;
import com.qualerix.mobile.router.Router;

import java.util.List;

/**
 * Brief summary card item showing the first item's title and subtitle.
 */
public class SummaryBriefItem extends CardHeadAndFootItem {
    @BindView(R.id.home_card_reminder_content_tv)
    TextView contentTv;
    @BindView(R.id.home_card_reminder_time_tv)
    TextView timeTv;

    public SummaryBriefItem(CardBean data) {
        super(data);
    }

    @Override
    public int getViewType() {
        return 200;
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.home_summary_card_brief;
    }

    @Override
    protected void onReleaseItemViews() {
        // Text is cleared here because binding overwrites it only when the new value is non-empty,
        // so a recycled view would otherwise keep the previous card's text.
        contentTv.setText("");
        timeTv.setText("");
        getHolder().getItemView().setOnClickListener(null);
    }

    @Override
    protected void onSetItemListContent(@NonNull final List<SummaryItemBean> itemBeanList, final int sectionItemPosition) {
        // Index 0 is read without a size check, so the list must hold at least one non-null item;
        // an empty list throws IndexOutOfBoundsException.
        if (!TextUtils.isEmpty(itemBeanList.get(0).getTitle())) {
            contentTv.setText(itemBeanList.get(0).getTitle());
        }
        if (!TextUtils.isEmpty(itemBeanList.get(0).getSubtitle())) {
            timeTv.setText(itemBeanList.get(0).getSubtitle());
        }

        getHolder().getItemView().setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                showDialog(v);
                // Returning true consumes the long press, so Android does not also deliver a
                // click when the finger lifts.
                return true;
            }
        });
        // With no link the click listener is removed, so a tap on a recycled view cannot open the
        // previous card's target.
        if (TextUtils.isEmpty(itemBeanList.get(0).getLinkUrl())) {
            getHolder().getItemView().setOnClickListener(null);
        } else {
            getHolder().getItemView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    checkTriggerType();
                    // The "0" argument is the tapped item's index within the card, the same index
                    // the grid card passes for its first tile.
                    RKUTCenter.cardItemListClick("qualerix://home/index",
                            getData().getSummaryBean().getTitle(),
                            String.valueOf(sectionItemPosition),
                            getData().getSummaryBean().getType(),
                            itemBeanList.get(0).getTitle(),
                            "0",
                            itemBeanList.get(0).getLinkUrl()
                    );
                    new Router.Builder(getContext(), itemBeanList.get(0).getLinkUrl()).start();
                }
            });
        }
    }
}
