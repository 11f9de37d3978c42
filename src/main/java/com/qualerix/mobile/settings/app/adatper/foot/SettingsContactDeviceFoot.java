/*
 * Static footer for a contact-device list: it inflates settings_foot_contact_video, binds no
 * views, and takes its view type from BaseFoot because it does not override getViewType.
 */
package com.qualerix.mobile.settings.app.adatper.foot;

import com.qualerix.mobile.appbase.widget.recyclerview.item.BaseFoot;
import com.qualerix.mobile.appbase.widget.recyclerview.item.BaseViewHolder;
import com.qualerix.mobile.settings.app.R;

public class SettingsContactDeviceFoot extends BaseFoot<String> {

    public SettingsContactDeviceFoot(String data) {
        super(data);
    }

    @Override
    public void onSetViewsData(BaseViewHolder holder, int position, int totalItemCount) {

    }


    @Override
    public void onReleaseViews(BaseViewHolder holder, int position, int totalItemCount) {

    }

    @Override
    public int getLayoutId(int ViewType) {
        return R.layout.settings_foot_contact_video;
    }
}
