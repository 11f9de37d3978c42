/*
 * Regular list item (it extends BaseItem, not BaseFoot) that shows a LaboratoryItemBean's title
 * and subtitle in settings_foot_lab_more.
 */
package com.qualerix.mobile.settings.app.adatper.foot;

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

    public SettingsLabMoreItem(LaboratoryItemBean data) {
        super(data);
    }

    @Override
    public int getLayoutId(int ViewType) {
        return R.layout.settings_foot_lab_more;
    }

    @Override
    public void onSetViewsData(BaseViewHolder mViewHolder, int position, int totalItemCount) {
        // getData() must be non-null here. Both fields are read fresh on each bind, so a recycled
        // row shows the current bean.
        titleTxt.setText(getData().getTitle());
        subTitleTxt.setText(getData().getSubtitle());
    }

    @Override
    public void onReleaseViews(BaseViewHolder holder, int position, int totalItemCount) {

    }

    @Override
    public int getViewType() {
        // View type 0, the same number as Section.SETTING_INDEX_DEVICE in SettingAdapterConstants.
        return 0;
    }
}
