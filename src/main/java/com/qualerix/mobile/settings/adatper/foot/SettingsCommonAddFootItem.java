/*
 * Footer row with one add button: the button text is the item's String data, and taps anywhere on
 * the row go to a listener supplied from outside.
 */
package com.qualerix.mobile.settings.adatper.foot;

import android.view.View;

import butterknife.BindView;

import com.qualerix.mobile.appbase.recyclerview.item.BaseFooterItem;
import com.qualerix.mobile.appbase.recyclerview.item.BaseViewHolder;
import com.qualerix.mobile.appbase.widget.IconTextView;
import com.qualerix.mobile.settings.R;
import com.qualerix.mobile.settings.R2;

public class SettingsCommonAddFootItem extends BaseFooterItem<String> {

    /**
     * Supplied through setClickListener; stays null until then.
     */
    private View.OnClickListener clickListener;

    @BindView(R2.id.settings_add_btn)
    IconTextView addBtn;

    public SettingsCommonAddFootItem(String data) {
        super(data);
    }

    @Override
    public int getLayoutId(int itemViewType) {
        return R.layout.settings_footer_common_add;
    }

    @Override
    public void onBindView(BaseViewHolder holder, int position, int totalCount) {

    }

    @Override
    public void onSetViewsData(BaseViewHolder holder, int position, int totalCount) {
        addBtn.setText(getData());
        // The listener is read when the row is bound, so setClickListener has to be called first;
        // otherwise null is set and the row gets no click handler.
        holder.getItemView().setOnClickListener(clickListener);
    }

    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }
}
