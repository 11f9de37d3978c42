/*
 * List row shown when there is nothing to display; it fills its tip text and image from fixed
 * resources and does not read its String data.
 */
package com.qualerix.mobile.settings.adatper.empty;

import android.widget.TextView;

import butterknife.BindView;

import com.qualerix.mobile.appbase.imageload.SimpleImageView;
import com.qualerix.mobile.appbase.recyclerview.item.BaseDataItem;
import com.qualerix.mobile.appbase.recyclerview.item.BaseViewHolder;
import com.qualerix.mobile.settings.R;
import com.qualerix.mobile.settings.R2;

public class SettingsCommonEmpty extends BaseDataItem<String> {

    @BindView(R2.id.settings_item_common_empty_topTipText)
    TextView topTipsText;

    @BindView(R2.id.settings_item_common_empty_bottomTipText)
    TextView bottomTipsText;

    @BindView(R2.id.settings_item_common_empty_img)
    SimpleImageView emptyImg;

    public SettingsCommonEmpty(String data) {
        super(data);
    }

    @Override
    public int getViewType() {
        // Fixed view type the adapter uses to choose this layout; it must not clash with the view
        // types of other items in the same adapter.
        return 10000;
    }

    @Override
    public int getLayoutId(int itemViewType) {
        return R.layout.settings_item_common_emty;
    }

    @Override
    public void onSetViewsData(BaseViewHolder holder) {
        topTipsText.setText(getString(R.string.settings_alien_empty_title));
        emptyImg.setImageResource(R.drawable.settings_empty);
    }
}
