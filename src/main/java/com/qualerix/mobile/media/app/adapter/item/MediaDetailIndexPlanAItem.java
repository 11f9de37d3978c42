/*
 * Binds one row of a numbered media list showing a title, up to three info entries (two of them
 * with icons), and a more button. onReleaseViews resets every view to an empty or hidden state.
 * onSetViewsData fills the row from the MediaItem, the position and the order, and setInfosData
 * maps the info list onto the fixed slots. isPlaying records a playing state:
 * changeItemStateToPlaying and changeItemStateToDefault apply it at once when the views are bound,
 * and otherwise the next bind applies it.
 */
package com.qualerix.mobile.media.app.adapter.item;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.qualerix.mobile.appbase.widget.recyclerview.item.BaseViewHolder;
import com.qualerix.mobile.core.channel.model.InfoBean;
import com.qualerix.mobile.core.channel.model.MediaItem;
import com.qualerix.mobile.viewcomponent.imageloader.ImageLoad;
import com.qualerix.mobile.appbase.imageload.SimpleImageView;
import com.qualerix.mobile.lib.base.util.CollectionUtils;
import com.qualerix.mobile.lib.base.util.Logger;
import com.qualerix.mobile.media.app.MediaAdapterConstants;
import com.qualerix.mobile.media.app.R;
import com.qualerix.mobile.media.app.R2;
import com.qualerix.mobile.viewcomponent.iconfont.IconTextView;

import java.util.List;

public class MediaDetailIndexPlanAItem extends MediaDetailIndexBaseItem<MediaItem> {

    @BindView(R2.id.media_v3_detail_item_plana_indexNumTxt)
    IconTextView numTxt;
    @BindView(R2.id.media_v3_detail_item_plana_index_title)
    TextView titleTxt;
    @BindView(R2.id.media_v3_detail_item_plana_icon1)
    SimpleImageView icon1;
    @BindView(R2.id.media_v3_detail_item_plana_index_amount)
    TextView amountTxt;
    @BindView(R2.id.media_v3_detail_item_plana_icon2)
    SimpleImageView icon2;
    @BindView(R2.id.media_v3_detail_item_plana_index_duration)
    TextView durationTxt;
    @BindView(R2.id.media_v3_detail_item_plana_index_played_time)
    TextView playedTxt;
    @BindView(R2.id.media_v3_detail_item_plana_index_more)
    TextView moreTxt;

    /**
     * Number text saved at bind time so changeItemStateToDefault can put it back after the playing
     * icon; null before the first bind.
     */
    private String  index;
    private boolean isPlaying;

    private boolean isHideMoreIcon;

    private int totalCount;

    /**
     * Only "desc" makes numbering count down from totalCount; any other value, including null,
     * counts up from one.
     */
    private String order;

    public MediaDetailIndexPlanAItem(MediaItem data, boolean isHideMoreIcon, int totalCount, String order) {
        super(data);
        this.isHideMoreIcon = isHideMoreIcon;
        this.totalCount = totalCount;
        this.order = order;
    }

    @Override
    public int getLayoutId(int i) {
        return R.layout.media_v3_item_detail_index_plana;
    }

    @Override
    public void onReleaseViews(BaseViewHolder holder, int i, int i1) {
        numTxt.setText("");
        numTxt.setTextColor(getColor(R.color.common_gray_text));
        numTxt.setTextSize(15);
        titleTxt.setText("");
        titleTxt.setTextColor(getColor(R.color.common_text_black_color));
        // Icons and the more button start hidden; setInfosData shows an icon only when its entry
        // has a title.
        icon1.setVisibility(View.GONE);
        amountTxt.setText("");
        icon2.setVisibility(View.GONE);
        durationTxt.setText("");
        playedTxt.setText("");
        moreTxt.setVisibility(View.GONE);
    }

    @Override
    public void onSetViewsData(BaseViewHolder holder, int viewType, int position) {
        // With no data, the row stays in the reset state left by onReleaseViews.
        if (getData() == null) {
            Logger.e("MediaDetailIndexPlanAItem getData is null");
            return;
        }
        titleTxt.setTextColor(getColor(getData().getEnable() ? R.color.common_text_black_color : R.color.common_gray_text));

        // Numbers count down from the total when the list is in descending order
        int index = "desc".equals(order) ? totalCount - position : position + 1;
        // Example: with totalCount 5 in "desc" order, positions 0 to 4 are numbered 5 down to 1;
        // in any other order, position 2 is numbered 3.
        this.index = String.valueOf(index);
        numTxt.setText(this.index);

        titleTxt.setText(getData().getTitle());
        setInfosData(getData().getInfos());
        setMoreIconClick(moreTxt, isHideMoreIcon);

        // Must follow the number being set so the playing icon overrides it.
        if (isPlaying) changeItemStateToPlaying();
    }

    private void setInfosData(List<InfoBean> infos) {
        // A null or empty list leaves all three slots blank.
        if (CollectionUtils.isEmpty(infos)) {
            Logger.e("MediaDetailIndexPlanAItem getInfos is null or size equals 0");
            return;
        }
        // The first entry fills icon1 and amountTxt; a null entry or an empty title skips the
        // slot, so icon1 stays hidden.
        if (infos.size() > 0 && infos.get(0) != null && !TextUtils.isEmpty(infos.get(0).getTitle())) {
            icon1.setVisibility(View.VISIBLE);
            ImageLoad.load(infos.get(0).getIconUrl()).centerCrop().into(icon1);
            amountTxt.setText(infos.get(0).getTitle());
        }
        // The second entry fills icon2 and durationTxt. Slots are independent: a list whose first
        // title is empty still shows the second entry.
        if (infos.size() > 1 && infos.get(1) != null && !TextUtils.isEmpty(infos.get(1).getTitle())) {
            icon2.setVisibility(View.VISIBLE);
            ImageLoad.load(infos.get(1).getIconUrl()).centerCrop().into(icon2);
            durationTxt.setText(infos.get(1).getTitle());
        }
        // The third entry has text only, with no icon; entries past the third are ignored.
        if (infos.size() > 2 && infos.get(2) != null && !TextUtils.isEmpty(infos.get(2).getTitle())) {
            playedTxt.setText(infos.get(2).getTitle());
        }
    }

    public void changeItemStateToPlaying() {
        this.isPlaying = true;
        // The views are null when unbound; then only the flag is kept for the next bind.
        if (numTxt != null && titleTxt != null) {
            numTxt.setText(R.string.icon_media_playing);
            numTxt.setTextColor(getColor(R.color.qualerix_main_color));
            numTxt.setTextSize(28);

            titleTxt.setTextColor(getColor(R.color.qualerix_main_color));
        }
    }

    /**
     * Views are updated only when bound. The flag still applies on the next bind.
     */
    public void changeItemStateToDefault() {
        this.isPlaying = false;
        if (numTxt == null || titleTxt == null) {
            return;
        }
        // Restores the number saved at bind time; the check above keeps this from running on
        // unbound views.
        numTxt.setText(index);
        numTxt.setTextColor(getColor(R.color.common_gray_text));
        numTxt.setTextSize(15);

        titleTxt.setTextColor(getColor(R.color.common_text_black_color));
    }

    @Override
    public int getViewType() {
        return MediaAdapterConstants.ItemTypeV3.MEDIA_INDEX_PLANA;
    }
}
