/*
 * Empty-state row for voice accounts that inflates settings_empty_voice_account and binds nothing,
 * so the layout shows exactly as defined.
 */
package com.qualerix.mobile.settings.app.adatper.empty;

import com.qualerix.mobile.appbase.widget.recyclerview.item.BaseEmpty;
import com.qualerix.mobile.appbase.widget.recyclerview.item.BaseViewHolder;
import com.qualerix.mobile.settings.app.R;

public class VoiceAccountEmpty extends BaseEmpty<String> {

    /**
     * Returned by getViewType; because the field is static, every instance reports the same value.
     */
    private static int TYPE = 10010;

    public VoiceAccountEmpty(String data) {
        super(data);
    }

    @Override
    public int getLayoutId(int ViewType) {
        return R.layout.settings_empty_voice_account;
    }

    @Override
    public int getViewType() {
        return TYPE;
    }

    @Override
    public void onSetViewsData(BaseViewHolder holder) {

    }
}
