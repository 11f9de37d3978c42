/*
 * Shows one feedback type string as a row whose checkmark appears when it matches the current
 * selection held by an ActionSheetDataSource. setDataSource must be called before the row is
 * bound, because onSetViewsData reads the selection from it on every bind.
 */
package com.qualerix.mobile.settings.app.adatper.item;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.qualerix.mobile.appbase.widget.actionsheet.datasource.ActionSheetDataSource;
import com.qualerix.mobile.appbase.widget.recyclerview.item.BaseItem;
import com.qualerix.mobile.appbase.widget.recyclerview.item.BaseViewHolder;
import com.qualerix.mobile.settings.app.R;
import com.qualerix.mobile.settings.app.R2;
import com.qualerix.mobile.viewcomponent.iconfont.IconTextView;

public class FeedBackTypeItem extends BaseItem<String> {
    /**
     * Shared source of the selected value, assigned only by setDataSource.
     */
    ActionSheetDataSource<String> datasource;

    @BindView(R2.id.settings_item_feedback_name_Tv)
    TextView nameTxt;
    @BindView(R2.id.settings_item_feedback_checkmark)
    IconTextView checkmark;
    @BindView(R2.id.settings_item_feedback_divider)
    View divider;

    public FeedBackTypeItem(String type) {
        super(type);
    }

    public void setDataSource(ActionSheetDataSource<String> dataSource) {
        this.datasource = dataSource;
    }

    @Override
    public int getLayoutId(int type) {
        return R.layout.settings_item_feedback;
    }

    @Override
    public int getViewType() {
        return 0;
    }

    @Override
    public void onSetViewsData(BaseViewHolder viewHolder, int position, int adapterPosition) {

        // Matching is exact string equality: with a selection of "Crash", only the row whose data
        // is "Crash" shows its checkmark and every other row hides it.
        String selectedData = datasource.setSelectedData();

        boolean equals = selectedData.equals(this.getData());
        if (equals) {
            checkmark.setVisibility(View.VISIBLE);
        } else {
            checkmark.setVisibility(View.GONE);
        }

        nameTxt.setText(this.getData());

        // The first adapter row hides its divider and every later row shows one, so dividers sit
        // between rows and never above the first.
        if (adapterPosition == 0) {
            divider.setVisibility(View.GONE);
        } else {
            divider.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onReleaseViews(BaseViewHolder viewHolder, int position, int adapterPosition) {

    }
}
