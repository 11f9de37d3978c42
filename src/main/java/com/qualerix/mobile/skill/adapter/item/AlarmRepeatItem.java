/*
 * Shows one repeat option as a text row with a check icon, which is visible only when the option
 * reports itself as selected. It shares the skill_item_alarm_select layout with AlarmThemeItem but
 * returns its own view type.
 */
package com.qualerix.mobile.skill.adapter.item;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.qualerix.mobile.appbase.recyclerview.item.BaseViewHolder;
import com.qualerix.mobile.appbase.recyclerview.item.RecyclerItem;
import com.qualerix.mobile.appbase.widget.IconTextView;
import com.qualerix.mobile.skill.R;
import com.qualerix.mobile.skill.R2;
import com.qualerix.mobile.skill.adapter.model.RepeatOption;

/**
 * 闹钟重复选项
 */
public class AlarmRepeatItem extends RecyclerItem<RepeatOption> {

    @BindView(R2.id.skill_item_alarm_select_content_tv)
    TextView contentTv;
    @BindView(R2.id.skill_item_alarm_select_iitv)
    IconTextView chooseItv;

    public AlarmRepeatItem(RepeatOption data) {
        super(data);
    }

    @Override
    public int getItemViewType() {
        // Type 5 differs from AlarmThemeItem's 6, even though both items use the same layout.
        return 5;
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.skill_item_alarm_select;
    }

    @Override
    public void clearContent(BaseViewHolder holder, int viewType, int position) {
        // INVISIBLE rather than GONE keeps the icon's space, so the row text stays in the same
        // place whether or not the option is selected.
        chooseItv.setVisibility(View.INVISIBLE);
        contentTv.setText("");
    }

    @Override
    public void bindContent(BaseViewHolder holder, int viewType, int position) {
        // The selection state is read from the RepeatOption itself on every bind.
        chooseItv.setVisibility(getData().isSelected() ? View.VISIBLE : View.INVISIBLE);
        contentTv.setText(getData().getName());
    }
}
