/*
 * Binds one row of a detail index list with a position number, a title and up to three info values
 * from the entry. The first two values each come with an icon, and the third is text only.
 * resetViews empties every text and hides both icons and the "more" view, so bindData only has to
 * fill or reveal what the current entry provides. Numbering follows the same rule as the default
 * index row: counting down from itemCount when sortOrder is "desc", otherwise position + 1.
 */
package com.qualerix.mobile.media.v3.adapter.item;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.qualerix.mobile.appbase.imageload.ImageLoader;
import com.qualerix.mobile.appbase.imageload.SimpleImageView;
import com.qualerix.mobile.appbase.recyclerview.item.BaseViewHolder;
import com.qualerix.mobile.lib.base.util.CollectionUtils;
import com.qualerix.mobile.lib.base.util.LogUtil;
import com.qualerix.mobile.lib.entity.bean.media.v3.InfoBean;
import com.qualerix.mobile.lib.entity.bean.media.v3.MediaItem;
import com.qualerix.mobile.media.R;

import java.util.List;

public class MediaDetailIndexPlanAItem extends MediaIndexItem2<MediaItem> {
    @BindView(R.id.media_v3_detail_item_plana_indexNumTxt)
    TextView numTxt;
    @BindView(R.id.media_v3_detail_item_plana_index_title)
    TextView titleTxt;
    @BindView(R.id.media_v3_detail_item_plana_icon1)
    SimpleImageView icon1;
    @BindView(R.id.media_v3_detail_item_plana_index_amount)
    TextView amountTxt;
    @BindView(R.id.media_v3_detail_item_plana_icon2)
    SimpleImageView icon2;
    @BindView(R.id.media_v3_detail_item_plana_index_duration)
    TextView durationTxt;
    @BindView(R.id.media_v3_detail_item_plana_index_played_time)
    TextView playedTxt;
    @BindView(R.id.media_v3_detail_item_plana_index_more)
    TextView moreTxt;

    private boolean moreVisible;
    private int itemCount;
    private String sortOrder;


    public MediaDetailIndexPlanAItem(MediaItem data, boolean moreVisible, int itemCount, String sortOrder) {
        super(data);
        this.moreVisible = moreVisible;
        this.itemCount = itemCount;
        this.sortOrder = sortOrder;
    }

    @Override
    public int getItemType() {
        return 133;
    }

    @Override
    public int getLayoutRes(int viewType) {
        return R.layout.media_v3_item_detail_index_plana;
    }

    @Override
    public void resetViews(BaseViewHolder vh, int layoutRes, int position) {
        numTxt.setText("");
        titleTxt.setText("");
        icon1.setVisibility(View.GONE);
        amountTxt.setText("");
        icon2.setVisibility(View.GONE);
        durationTxt.setText("");
        playedTxt.setText("");
        // Hidden here so that only showMoreTxt, called with this item's flag, can bring it back.
        moreTxt.setVisibility(View.GONE);
    }

    @Override
    public void bindData(BaseViewHolder vh, int layoutRes, int position) {
        // With no data every view keeps its reset state.
        if (getData() == null) {
            LogUtil.error("MediaDetailIndexPlanAItem getData is null");
            return;

        }
        titleTxt.setTextColor(Color.parseColor(getData().isEnable() ? "#0B0F1B" : "#4D212137"));
        // For itemCount 20 in "desc" order, position 4 shows 16, while ascending order shows 5.
        numTxt.setText(String.valueOf("desc".equals(sortOrder) ? itemCount - position : (position + 1)));
        titleTxt.setText(getData().getTitle());
        bindInfos(getData().getInfos());
        showMoreTxt(moreTxt, moreVisible);
    }

    /**
     * Each of the three slots is filled only when its entry exists, is non-null and has a
     * non-empty title. An icon is therefore never shown without its text.
     */
    private void bindInfos(List<InfoBean> infoBeans) {
        if (CollectionUtils.isEmpty(infoBeans)) {
            LogUtil.error("MediaDetailIndexPlanAItem getInfos is null or size equals 0");
            return;
        }
        // For a list of two entries where the second title is empty, only icon1 and amountTxt are
        // filled.
        if (infoBeans.size() > 0 && infoBeans.get(0) != null && !TextUtils.isEmpty(infoBeans.get(0).getTitle())) {
            icon1.setVisibility(View.VISIBLE);
            ImageLoader.load(infoBeans.get(0).getIconUrl()).defaultOptions().into(icon1);
            amountTxt.setText(infoBeans.get(0).getTitle());
        }

        if (infoBeans.size() > 1 && infoBeans.get(1) != null && !TextUtils.isEmpty(infoBeans.get(1).getTitle())) {
            icon2.setVisibility(View.VISIBLE);
            ImageLoader.load(infoBeans.get(1).getIconUrl()).defaultOptions().into(icon2);
            durationTxt.setText(infoBeans.get(1).getTitle());
        }

        // The third value has no icon view, so only its title is shown.
        if (infoBeans.size() > 2 && infoBeans.get(2) != null && !TextUtils.isEmpty(infoBeans.get(2).getTitle())) {
            playedTxt.setText(infoBeans.get(2).getTitle());
        }
    }
}
