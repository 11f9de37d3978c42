/*
 * Shows one alarm topic's name in the shared select layout. A check icon follows a selected flag
 * that is kept on this item rather than on the AlarmTopic. Callers set the flag with setSelected,
 * and the icon reflects it on the next bindContent.
 */
package com.qualerix.mobile.skill.adapter.item;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.qualerix.mobile.appbase.recyclerview.item.BaseViewHolder;
import com.qualerix.mobile.appbase.recyclerview.item.RecyclerItem;
import com.qualerix.mobile.appbase.widget.IconTextView;
import com.qualerix.mobile.lib.entity.bean.skill.AlarmTopic;
import com.qualerix.mobile.skill.R;
import com.qualerix.mobile.skill.R2;

public class AlarmThemeItem extends RecyclerItem<AlarmTopic> {

    @BindView(R2.id.skill_item_alarm_select_content_tv)
    TextView     themeTv;
    @BindView(R2.id.skill_item_alarm_select_iitv)
    IconTextView chooseView;
    /**
     * Defaults to false, so the icon stays hidden until setSelected(true) is called and the row is
     * bound again.
     */
    private boolean selected;

    public AlarmThemeItem(AlarmTopic data) {
        super(data);
    }

    @Override
    public int getItemViewType() {
        // Type 6 differs from AlarmRepeatItem's 5, even though the layout is the same.
        return 6;
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.skill_item_alarm_select;
    }

    @Override
    public void clearContent(BaseViewHolder holder, int viewType, int position) {
        chooseView.setVisibility(View.INVISIBLE);
        themeTv.setText("");
    }

    @Override
    public void bindContent(BaseViewHolder holder, int viewType, int position) {
        chooseView.setVisibility(selected ? View.VISIBLE : View.INVISIBLE);
        themeTv.setText(getData().getName());
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
