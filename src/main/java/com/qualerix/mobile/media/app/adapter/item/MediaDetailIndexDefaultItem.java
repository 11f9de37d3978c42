/*
 * Binds one row of a numbered media list: a sequence number, a title, an optional subtitle, and a
 * more button that is handed with a hide flag to the base class helper. onReleaseViews resets the
 * views to their default look, and onSetViewsData fills them from the MediaItem and the list
 * position. isPlaying records a playing state, which changeItemStateToPlaying and
 * changeItemStateToDefault can switch at any time. When the views are not bound only the flag
 * changes, and the next bind applies it.
 */
package com.qualerix.mobile.media.app.adapter.item;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.qualerix.mobile.appbase.widget.recyclerview.item.BaseViewHolder;
import com.qualerix.mobile.core.channel.model.MediaItem;
import com.qualerix.mobile.media.app.MediaAdapterConstants;
import com.qualerix.mobile.media.app.R;
import com.qualerix.mobile.media.app.R2;
import com.qualerix.mobile.viewcomponent.iconfont.IconTextView;

public class MediaDetailIndexDefaultItem extends MediaDetailIndexBaseItem<MediaItem> {

    @BindView(R2.id.media_v3_item_media_indexNumTxt)
    IconTextView numTxt;
    @BindView(R2.id.media_v3_item_media_index_content)
    TextView     contentTxt;
    @BindView(R2.id.media_v3_item_media_index_subtitle)
    TextView     subtitleTxt;
    @BindView(R2.id.media_v3_item_media_index_more)
    TextView     moreTxt;

    /**
     * Number text saved at bind time so changeItemStateToDefault can restore it; null until the
     * first bind.
     */
    private String index;

    /**
     * Kept across rebinds: onSetViewsData re-applies the playing look whenever this is set.
     */
    private boolean isPlaying;

    private boolean isHideMoreIcon;

    /**
     * With order "desc" the row number counts down from this total.
     */
    private int totalCount;

    private String order;

    public MediaDetailIndexDefaultItem(MediaItem data, boolean isHideMoreIcon, int totalCount, String order) {
        super(data);
        this.isHideMoreIcon = isHideMoreIcon;
        this.totalCount = totalCount;
        this.order = order;
    }

    @Override
    public int getLayoutId(int layoutType) {
        return R.layout.media_v3_item_detail_index_default;
    }

    @Override
    public void onReleaseViews(BaseViewHolder holder, int viewType, int posistion) {
        numTxt.setText("");
        numTxt.setTextColor(getColor(R.color.common_gray_text));
        // The playing state enlarges the number to 28, so a recycled row must be reset to 15 here.
        numTxt.setTextSize(15);

        contentTxt.setText("");
        contentTxt.setTextColor(getColor(R.color.common_text_black_color));

        subtitleTxt.setText("");
        // The bind only makes the subtitle visible when it is non-empty, so it must be hidden here
        // or a recycled row would keep an old subtitle.
        subtitleTxt.setVisibility(View.GONE);
    }

    @Override
    public void onSetViewsData(BaseViewHolder holder, int viewType, int posistion) {

        // Enabled items get the first colour and disabled items the second, fainter one.
        contentTxt.setTextColor(Color.parseColor(getData().getEnable() ? "#0B0F1B" : "#4D212137"));

        // Numbers count down from the total when the list is in descending order
        int index = "desc".equals(order) ? totalCount - posistion : posistion + 1;
        // With totalCount 10, position 0 shows 10 and position 9 shows 1; any other order gives
        // position plus one, so position 0 shows 1.
        this.index = String.valueOf(index);
        numTxt.setText(this.index);

        contentTxt.setText(getData().getTitle());

        if (!TextUtils.isEmpty(getData().getSubtitle())) {
            subtitleTxt.setVisibility(View.VISIBLE);
            subtitleTxt.setText(getData().getSubtitle());
        }

        setMoreIconClick(moreTxt, isHideMoreIcon);

        // Runs last so the playing icon replaces the number written above.
        if (isPlaying) changeItemStateToPlaying();
    }

    public void changeItemStateToPlaying() {
        this.isPlaying = true;
        // The views are null before binding or after unbind; then only the flag is stored for the
        // next bind.
        if (numTxt != null && contentTxt != null) {
            numTxt.setText(R.string.icon_media_playing);
            numTxt.setTextColor(getColor(R.color.qualerix_main_color));
            numTxt.setTextSize(28);

            contentTxt.setTextColor(getColor(R.color.qualerix_main_color));
        }
    }

    /**
     * Views are updated only when bound. The flag still applies on the next bind.
     */
    public void changeItemStateToDefault() {
        this.isPlaying = false;
        if (numTxt == null || contentTxt == null) {
            return;
        }
        // Restores the number saved at bind time; before any bind, index is null.
        numTxt.setText(index);
        numTxt.setTextColor(getColor(R.color.common_gray_text));
        numTxt.setTextSize(15);

        contentTxt.setTextColor(getColor(R.color.common_text_black_color));
    }

    @Override
    public int getViewType() {
        return MediaAdapterConstants.ItemTypeV3.MEDIA_INDEX;
    }
}
