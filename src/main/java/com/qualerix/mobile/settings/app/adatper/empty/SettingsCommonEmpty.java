/*
 * Empty-state row for settings lists: on bind it fills the top text and the image from fixed
 * resources, so it looks the same at every position.
 */
package com.qualerix.mobile.settings.app.adatper.empty;

import android.widget.TextView;

import butterknife.BindView;

import com.qualerix.mobile.appbase.widget.recyclerview.item.BaseEmpty;
import com.qualerix.mobile.appbase.widget.recyclerview.item.BaseViewHolder;
import com.qualerix.mobile.appbase.imageload.SimpleImageView;
import com.qualerix.mobile.settings.app.R;
import com.qualerix.mobile.settings.app.R2;

public class SettingsCommonEmpty extends BaseEmpty<String> {

    /**
     * All three fields are set by SettingsCommonEmpty_ViewBinding, which reads the same ids
     * through R.
     */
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
    public int getLayoutId(int viewType) {
        return R.layout.settings_item_common_emty;
    }

    @Override
    public int getViewType() {
        // 10000 is this row's view type. Unlike the footers, it comes through BaseEmpty, whose
        // onSetViewsData takes only the holder.
        return 10000;
    }

    @Override
    public void onSetViewsData(BaseViewHolder holder) {
        // getString is inherited from the item's base class, and the title and image are reapplied
        // on each bind.
        topTipsText.setText(getString(R.string.settings_alien_empty_title));
        emptyImg.setImageResource(R.drawable.settings_empty);
    }
}
