/*
 * Row model for one entry of an action sheet list. It wraps one value of type T, and when the
 * adapter binds the row it asks the shared ActionDataSource to write the row's label. It then
 * compares the value with the source's selected item to show or hide the check mark. The companion
 * binding class fills the view fields, and setDataSource must be called before the row is bound.
 */
package com.qualerix.mobile.appbase.widget.actionsheet;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.qualerix.mobile.R;
import com.qualerix.mobile.appbase.recyclerview.item.BaseViewHolder;
import com.qualerix.mobile.appbase.recyclerview.item.RecyclerItem;
import com.qualerix.mobile.appbase.widget.IconTextView;

public class ActionItem<T> extends RecyclerItem<T> {

    @BindView(R.color.settings_icon_account)
    IconTextView checkmarkIcon;
    @BindView(R.color.settings_dialog_title_right)
    View divider;
    @BindView(R.color.settings_grey_80)
    TextView nameTv;

    /**
     * Shared with every other row of the same sheet, so all rows read one selection.
     */
    ActionDataSource<T> dataSource;

    public ActionItem(T t) {
        super(t);
    }

    public void setDataSource(ActionDataSource<T> adapter) {
        this.dataSource = adapter;
    }

    @Override
    public int getViewType() {
        return 0;
    }

    @Override
    public int getLayoutId(int i) {
        return com.qualerix.mobile.appbase.R.layout.common_item_action_sheet;
    }

    @Override
    public void onReleaseViews(BaseViewHolder baseViewHolder, int i, int i1) {
        nameTv.setText("");
        checkmarkIcon.setVisibility(View.GONE);
    }

    @Override
    public void onSetViewsData(BaseViewHolder baseViewHolder, int i, int i1) {
        dataSource.setItemName(nameTv, getData());
        // getSelectedItem must return a non-null value, since equals is called on it; a match on
        // equals, not identity, marks the row.
        if (dataSource.getSelectedItem().equals(getData())) {
            checkmarkIcon.setVisibility(View.VISIBLE);
        } else {
            checkmarkIcon.setVisibility(View.GONE);
        }
        // A row bound with i1 of 0 gets no divider line, and every other row shows one.
        if (i1 == 0) {
            divider.setVisibility(View.GONE);
        } else {
            divider.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Changes only the check mark, not the data source's selection, so the next full bind can
     * override it.
     */
    public void setChecked(boolean checked) {
        checkmarkIcon.setVisibility(checked ? View.VISIBLE : View.GONE);
    }
}
