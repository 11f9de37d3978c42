/*
 * Shows one string as a section header row in a recycler list, putting the text into the header
 * view each time the row is bound.
 */
package com.qualerix.mobile.settings.adatper.head;

import android.widget.TextView;

import butterknife.BindView;

import com.qualerix.mobile.appbase.recyclerview.item.BaseViewHolder;
import com.qualerix.mobile.appbase.recyclerview.item.BaseRVItem;
import com.qualerix.mobile.settings.R;

public class SettingCommonHeadItem extends BaseRVItem<String> {
    @BindView(R.id.settings_header_name_txt)
    TextView headerTxt;

    public SettingCommonHeadItem(String data) {
        super(data);
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.settings_item_header;
    }

    @Override
    public void onReleaseViews(BaseViewHolder holder, int viewType, int position) {

    }

    /**
     * The text is read from the item's data on every bind, so a changed string shows only after
     * the row is bound again.
     */
    @Override
    public void onSetViewsData(BaseViewHolder holder, int viewType, int position) {
        headerTxt.setText(getData());
    }
}
