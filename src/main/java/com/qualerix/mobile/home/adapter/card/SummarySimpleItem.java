/*
 * Renders a summary card that shows only the first entry of its item list: a title, one content
 * line, a long press that opens a dialog and a tap that opens the entry's link. titleTv and
 * contentTv are filled by SummarySimpleItem_ViewBinding. onSetItemListContent sets the texts and
 * listeners for the current entry, and onReleaseItemViews clears the texts and the click listener
 * so a recycled view does not keep the previous entry's link. Header and footer handling comes
 * from CardHeadAndFootItem.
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
import com.qualerix.mobile.lib.base.util.CollectionUtils;
import com.qualerix.mobile.lib.base.util.Logger;
import com.qualerix.mobile.lib.xbase.ut.RKUTCenter;
import com.qualerix.mobile.router.Router;

import java.util.List;

public class SummarySimpleItem extends CardHeadAndFootItem {

    @BindView(R.id.home_card_content_title_tv)
    TextView titleTv;
    @BindView(R.id.home_card_content_tv)
    TextView contentTv;

    public SummarySimpleItem(CardBean data) {
        super(data);
    }

    /**
     * Only the click listener is cleared here; the long-press listener is instead replaced on the
     * next bind that has a non-null first entry.
     */
    @Override
    protected void onReleaseItemViews() {
        titleTv.setText("");
        contentTv.setText("");
        getHolder().getItemView().setOnClickListener(null);
    }

    @Override
    protected void onSetItemListContent(@NonNull List<SummaryItemBean> itemList, int sectionItemPosition) {
        // An empty list or a null first entry returns before touching any view, so texts,
        // visibility and listeners stay as the previous bind or release left them.
        if (itemList.size() <= 0 || itemList.get(0) == null) {
            return;
        }

        final SummaryItemBean summaryItemBean = itemList.get(0);
        Logger.d("Set the first item.");
        // The title shows only when the first content string is also present; a title with no
        // contents is hidden.
        if (CollectionUtils.isNotEmpty(summaryItemBean.getContents()) && summaryItemBean.getContents().get(0) != null
                && !TextUtils.isEmpty(itemList.get(0).getTitle())) {
            titleTv.setVisibility(View.VISIBLE);
            titleTv.setText(itemList.get(0).getTitle());
        } else {
            titleTv.setVisibility(View.GONE);
        }

        if (CollectionUtils.isNotEmpty(summaryItemBean.getContents()) && summaryItemBean.getContents().get(0) != null
                && !TextUtils.isEmpty(summaryItemBean.getContents().get(0))) {
            contentTv.setText(summaryItemBean.getContents().get(0));
            contentTv.setVisibility(View.VISIBLE);
        }

        // Returning true consumes the long press, so Android does not also deliver the click
        // listener on release.
        getHolder().getItemView().setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                showDialog(v);
                return true;
            }
        });

        // With no link URL the click listener is removed so a tap does nothing. Otherwise a tap
        // runs checkTriggerType, reports the click to RKUTCenter with the card title and type, the
        // section position and the entry's title and link, and then routes to the link.
        if (TextUtils.isEmpty(summaryItemBean.getLinkUrl())) {
            getHolder().getItemView().setOnClickListener(null);
        } else {
            getHolder().getItemView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    checkTriggerType();
                    // The section position is sent as text, e.g. position 2 becomes "2".
                    RKUTCenter.cardItemListClick("qualerix://home/index", getData().getSummaryBean()
                        .getTitle(), String.valueOf(sectionItemPosition), getData().getSummaryBean().getType(),
                            summaryItemBean.getTitle(), "0", summaryItemBean.getLinkUrl());
                    new Router.Builder(getContext(), summaryItemBean.getLinkUrl()).start();
                }
            });
        }
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.home_summary_card_simple;
    }

    @Override
    public int getViewType() {
        return 180;
    }
}
