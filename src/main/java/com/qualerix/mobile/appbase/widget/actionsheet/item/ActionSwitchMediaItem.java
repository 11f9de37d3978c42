/*
 * Shows one media source name as a row, in the accent color when it is the data source's current
 * selection. The selection is decided on each bind by asking the data source, so the item itself
 * keeps no checked state, and setChecked only recolors the bound text.
 */
package com.qualerix.mobile.appbase.widget.actionsheet.item;

import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.qualerix.mobile.appbase.R;
import com.qualerix.mobile.appbase.R2;
import com.qualerix.mobile.appbase.widget.actionsheet.MediaCollectionBean;
import com.qualerix.mobile.appbase.widget.actionsheet.datasource.ActionSheetDataSource;
import com.qualerix.mobile.appbase.widget.recyclerview.item.BaseItem;
import com.qualerix.mobile.appbase.widget.recyclerview.item.BaseViewHolder;

/**
 * Description: 切换 媒体源 item
 */
public class ActionSwitchMediaItem extends BaseItem<MediaCollectionBean> {

    @BindView(R2.id.common_action_sheet_media_Txt)
    TextView mediaNameTxt;

    @BindView(R2.id.common_action_sheet_media_divider)
    View divider;

    /**
     * Set by MediaDataSource.getRvItemList. onSetViewsData reads it without a null check, so it
     * must be set before binding.
     */
    ActionSheetDataSource<MediaCollectionBean> datasource;

    public void setDataSource(ActionSheetDataSource<MediaCollectionBean> datasource) {
        this.datasource = datasource;
    }


    public ActionSwitchMediaItem(MediaCollectionBean data) {
        super(data);
    }

    @Override
    public int getViewType() {
        return 0;
    }

    @Override
    public int getLayoutId(int position) {
        return R.layout.common_item_action_switch_media_sheet;
    }

    @Override
    public void onReleaseViews(final BaseViewHolder holder, int personId, int position) {
        // Clears the name so a reused view shows no old text before its next bind.
        mediaNameTxt.setText("");
    }

    @Override
    public void onSetViewsData(final BaseViewHolder holder, int personId, int position) {

        if (position == 0) {
            divider.setVisibility(View.GONE);
        } else {
            divider.setVisibility(View.VISIBLE);
        }

        // == compares references, so only the very object passed in as current is accented; an
        // equal but separate bean is not.
        if (getData() == datasource.setSelectedData()) {
            mediaNameTxt.setTextColor(ContextCompat.getColor(getContext(), R.color.qualerix_main_color));
        } else {
            mediaNameTxt.setTextColor(ContextCompat.getColor(getContext(), R.color.common_text_black_color));
        }

        mediaNameTxt.setText(getData().getMediaName());
    }


    /**
     * 设置item 项选中效果
     */
    public void setChecked(boolean isChecked) {
        // Needs bound views. Unlike ActionSkillItem, nothing is stored, so the next bind recolors
        // from the data source and overrides this.
        if (isChecked) {
            mediaNameTxt.setTextColor(ContextCompat.getColor(getContext(), R.color.qualerix_main_color));
        } else {
            mediaNameTxt.setTextColor(ContextCompat.getColor(getContext(), R.color.common_text_black_color));
        }
    }
}
