/*
 * Shows one alarm theme as the AlarmTopic's name plus a check icon. Unlike AlarmRepeatItem, the
 * selection is not read from the data but kept in this item's own selected flag. That flag starts
 * false, changes only through setSelected, and shows up on the next bindView.
 */
package com.qualerix.mobile.app.adapter.item;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.qualerix.mobile.R;
import com.qualerix.mobile.appbase.recyclerview.item.BaseViewHolder;
import com.qualerix.mobile.appbase.recyclerview.item.RecyclerItem;
import com.qualerix.mobile.appbase.widget.IconTextView;
import com.qualerix.mobile.lib.xbase.app.bean.AlarmTopic;

public class AlarmThemeItem extends RecyclerItem<AlarmTopic> {

    @BindView(R.id.app_item_alarm_theme_chooseItv)
    IconTextView chooseView;

    @BindView(R.id.app_item_alarm_theme_nameTv)
    TextView themeTv;

    private boolean selected;

    public AlarmThemeItem(AlarmTopic themeBean) {
        super(themeBean);
    }

    @Override
    public int getItemType() {
        // Type 6. It shares the app_item_alarm_select layout with AlarmRepeatItem, which reports
        // type 5.
        return 6;
    }

    @Override
    public int getLayoutId(int i) {
        return R.layout.app_item_alarm_select;
    }

    @Override
    public void resetView(BaseViewHolder baseViewHolder, int i, int i1) {

        chooseView.setVisibility(View.INVISIBLE);
        themeTv.setText("");
    }

    @Override
    public void bindView(BaseViewHolder baseViewHolder, int position, int i1) {

        // A selected value of true gives VISIBLE; false, the default, gives INVISIBLE, the same
        // state resetView leaves.
        chooseView.setVisibility(selected ? View.VISIBLE : View.INVISIBLE);
        themeTv.setText(getData().getName());
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
