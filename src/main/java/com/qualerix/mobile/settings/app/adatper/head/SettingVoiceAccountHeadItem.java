/*
 * Header row whose layout is a fixed tip. The string passed in is kept by the base class but never
 * written to a view. The imageView field is set by the binding class and is not read here.
 */
package com.qualerix.mobile.settings.app.adatper.head;

import android.widget.ImageView;

import butterknife.BindView;

import com.qualerix.mobile.appbase.widget.recyclerview.item.BaseHead;
import com.qualerix.mobile.appbase.widget.recyclerview.item.BaseViewHolder;
import com.qualerix.mobile.settings.app.R;
import com.qualerix.mobile.settings.app.R2;

public class SettingVoiceAccountHeadItem extends BaseHead<String> {

    @BindView(R2.id.settings_header_voice_account_tip_txt)
    ImageView imageView;

    public SettingVoiceAccountHeadItem(String data) {
        super(data);
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.settings_header_voice_account_tip;
    }

    @Override
    public void onReleaseViews(BaseViewHolder holder, int position, int total) {

    }

    /**
     * Left empty, so the header always shows the layout as inflated, whatever string it holds.
     */
    @Override
    public void onSetViewsData(BaseViewHolder holder, int position, int total) {
    }
}
