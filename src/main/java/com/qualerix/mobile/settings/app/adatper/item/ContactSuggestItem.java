/*
 * Row in a list of contact suggestions that shows the suggestion's name. It uses fixed view type
 * 10, and release blanks the text so a recycled view shows no stale name.
 */
package com.qualerix.mobile.settings.app.adatper.item;

import android.widget.TextView;

import butterknife.BindView;

import com.qualerix.mobile.appbase.widget.recyclerview.item.BaseItem;
import com.qualerix.mobile.appbase.widget.recyclerview.item.BaseViewHolder;
import com.qualerix.mobile.core.account.model.ContactSuggest;
import com.qualerix.mobile.settings.app.R;
import com.qualerix.mobile.settings.app.R2;

public class ContactSuggestItem extends BaseItem<ContactSuggest> {

    @BindView(R2.id.Settings_contact_suggest_tv)
    TextView suggestTxt;

    public ContactSuggestItem(ContactSuggest data) {
        super(data);
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.settings_item_contact_suggest;
    }

    @Override
    public void onReleaseViews(BaseViewHolder holder, int position, int total) {
        // Undoes the text set in onSetViewsData before the view is reused.
        suggestTxt.setText("");
    }

    @Override
    public void onSetViewsData(BaseViewHolder holder, int position, int total) {
        // The name comes from the ContactSuggest passed to the constructor.
        suggestTxt.setText(getData().getName());
    }

    @Override
    public int getViewType() {
        // A fixed type id that separates suggestion rows from other item kinds in the adapter.
        return 10;
    }
}
