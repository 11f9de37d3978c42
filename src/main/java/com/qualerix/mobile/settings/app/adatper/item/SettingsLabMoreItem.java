/*
 * Shows the title and subtitle of one laboratory entry in a footer row built from a
 * LaboratoryItemBean.
 */
package com.qualerix.mobile.settings.app.adatper.item;

import android.widget.TextView;

import butterknife.BindView;

import com.qualerix.mobile.appbase.widget.recyclerview.item.BaseItem;
import com.qualerix.mobile.appbase.widget.recyclerview.item.BaseViewHolder;
import com.qualerix.mobile.lib.xbase.appserver.bean.LaboratoryItemBean;
import com.qualerix.mobile.settings.app.R;
import com.qualerix.mobile.settings.app.R2;

public class SettingsLabMoreItem extends BaseItem<LaboratoryItemBean> {
    @BindView(R2.id.settings_foot_lab_more_title)
    TextView titleTxt;

    @BindView(R2.id.settings_foot_lab_more_subtitle)
    TextView subTitleTxt;

    public SettingsLabMoreItem(LaboratoryItemBean bean) {
        super(bean);
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.settings_foot_lab_more;
    }

    @Override
    public int getViewType() {
        // Returns 0, the same view type that SettingsPhotoItem returns.
        return 0;
    }

    /**
     * Nothing needs resetting because both texts are rewritten on every bind.
     */
    @Override
    public void onReleaseViews(BaseViewHolder holder, int position, int viewType) {

    }

    @Override
    public void onSetViewsData(BaseViewHolder holder, int position, int viewType) {
        // Requires non-null data, since there is no null check before reading the title and
        // subtitle.
        titleTxt.setText(getData().getTitle());
        subTitleTxt.setText(getData().getSubtitle());
    }
}
