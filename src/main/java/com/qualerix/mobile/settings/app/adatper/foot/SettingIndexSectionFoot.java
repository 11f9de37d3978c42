/*
 * Blank footer that closes a section of the settings index. It holds no data and binds no views,
 * so it only supplies a layout and a view type.
 */
package com.qualerix.mobile.settings.app.adatper.foot;

import com.qualerix.mobile.appbase.widget.recyclerview.item.BaseFoot;
import com.qualerix.mobile.appbase.widget.recyclerview.item.BaseViewHolder;
import com.qualerix.mobile.settings.app.R;
import com.qualerix.mobile.settings.app.adatper.SettingAdapterConstants;

public class SettingIndexSectionFoot extends BaseFoot<String> {

    public SettingIndexSectionFoot() {
        super("");
    }

    @Override
    public int getViewType() {
        // Read from SettingAdapterConstants.Foot (1000) rather than written here, so the value
        // changes in one place.
        return SettingAdapterConstants.Foot.SETTING_INDEX;
    }

    @Override
    public void onSetViewsData(BaseViewHolder holder, int position, int totalItemCount) {

    }

    @Override
    public void onReleaseViews(BaseViewHolder holder, int position, int totalItemCount) {

    }

    @Override
    public int getLayoutId(int ViewType) {
        return R.layout.settings_foot_index_section;
    }
}
