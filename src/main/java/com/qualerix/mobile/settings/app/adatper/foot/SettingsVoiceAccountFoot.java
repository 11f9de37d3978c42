/*
 * Static footer for a voice-account list: it inflates settings_foot_voice_account, binds no views,
 * sets no listeners, and inherits its view type from BaseFoot.
 */
package com.qualerix.mobile.settings.app.adatper.foot;

import com.qualerix.mobile.appbase.widget.recyclerview.item.BaseFoot;
import com.qualerix.mobile.appbase.widget.recyclerview.item.BaseViewHolder;
import com.qualerix.mobile.settings.app.R;

public class SettingsVoiceAccountFoot extends BaseFoot<String> {

    public SettingsVoiceAccountFoot(String data) {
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
        return R.layout.settings_foot_voice_account;
    }
}
