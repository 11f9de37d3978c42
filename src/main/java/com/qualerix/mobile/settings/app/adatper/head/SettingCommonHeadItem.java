/*
 * Header row for a recycler list that shows a single string as its title. The binding class fills
 * headerTxt from the inflated layout, then onSetViewsData writes the string given to the
 * constructor into it. Release does nothing, so the text stays until the next bind replaces it.
 */
package com.qualerix.mobile.settings.app.adatper.head;

import android.widget.TextView;

import butterknife.BindView;

import com.qualerix.mobile.appbase.widget.recyclerview.item.BaseHead;
import com.qualerix.mobile.appbase.widget.recyclerview.item.BaseViewHolder;
import com.qualerix.mobile.settings.app.R;
import com.qualerix.mobile.settings.app.R2;

public class SettingCommonHeadItem extends BaseHead<String> {

    @BindView(R2.id.settings_rv_header)
    TextView headerTxt;

    public SettingCommonHeadItem(String data) {
        super(data);
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.settings_item_header;
    }

    @Override
    public void onReleaseViews(BaseViewHolder holder, int position, int total) {

    }

    @Override
    public void onSetViewsData(BaseViewHolder holder, int position, int total) {
        // The string comes from the base class, which keeps the constructor argument; it is the
        // only state the item holds.
        headerTxt.setText(getData());
    }
}
