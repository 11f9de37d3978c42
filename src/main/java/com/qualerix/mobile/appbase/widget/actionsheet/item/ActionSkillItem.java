/*
 * Shows one media item's title as a row, in the accent color when checked and black otherwise,
 * with no divider on the first row. The checked flag is kept in the item, so it can be set before
 * the row's views exist and is applied on the next bind.
 */
package com.qualerix.mobile.appbase.widget.actionsheet.item;

import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.qualerix.mobile.appbase.R;
import com.qualerix.mobile.appbase.R2;
import com.qualerix.mobile.appbase.widget.recyclerview.item.BaseItem;
import com.qualerix.mobile.appbase.widget.recyclerview.item.BaseViewHolder;
import com.qualerix.mobile.core.channel.model.MediaItem;

/**
 * Description: 话题内话题点item
 */
public class ActionSkillItem extends BaseItem<MediaItem> {

    @BindView(R2.id.common_action_sheet_media_Txt)
    TextView mediaNameTxt;

    @BindView(R2.id.common_action_sheet_media_divider)
    View divider;

    /**
     * Changed only through setChecked and read on each bind.
     */
    private boolean isCheck;

    public ActionSkillItem(MediaItem data) {
        super(data);
    }

    @Override
    public int getViewType() {
        // Shares view type 0 and the same layout with ActionSwitchMediaItem.
        return 0;
    }

    @Override
    public int getLayoutId(int position) {
        return R.layout.common_item_action_switch_media_sheet;
    }

    @Override
    public void onReleaseViews(final BaseViewHolder holder, int personId, int position) {
    }

    @Override
    public void onSetViewsData(final BaseViewHolder holder, int personId, int position) {

        if (position == 0) {
            divider.setVisibility(View.GONE);
        } else {
            divider.setVisibility(View.VISIBLE);
        }

        if (isCheck) {
            mediaNameTxt.setTextColor(ContextCompat.getColor(getContext(), R.color.qualerix_main_color));
        } else {
            mediaNameTxt.setTextColor(ContextCompat.getColor(getContext(), R.color.common_text_black_color));
        }

        mediaNameTxt.setText(getData().getTitle());
    }

    public void setChecked(boolean isChecked) {
        // The flag is stored first, so a call made before binding, as in
        // SkillDataSource.getRvItemList, still takes effect in onSetViewsData.
        this.isCheck = isChecked;

        if (mediaNameTxt == null) {
            return;
        }

        // When the views are bound, the text is recolored at once instead of waiting for the next
        // bind.
        if (isChecked) {
            mediaNameTxt.setTextColor(ContextCompat.getColor(getContext(), R.color.qualerix_main_color));
        } else {
            mediaNameTxt.setTextColor(ContextCompat.getColor(getContext(), R.color.common_text_black_color));
        }
    }
}
