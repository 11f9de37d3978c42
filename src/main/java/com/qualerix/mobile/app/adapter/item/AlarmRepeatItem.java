/*
 * Shows one repeat option as a name plus a check icon. The icon is visible only while the
 * RepeatOptionBean reports itself selected; resetView hides the icon and blanks the name.
 */
package com.qualerix.mobile.app.adapter.item;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.qualerix.mobile.R;
import com.qualerix.mobile.app.adapter.bean.RepeatOptionBean;
import com.qualerix.mobile.appbase.recyclerview.item.BaseViewHolder;
import com.qualerix.mobile.appbase.recyclerview.item.RecyclerItem;
import com.qualerix.mobile.appbase.widget.IconTextView;

public class AlarmRepeatItem extends RecyclerItem<RepeatOptionBean> {

    @BindView(R.id.app_item_alarm_theme_chooseItv)
    IconTextView chooseItv;

    @BindView(R.id.app_item_alarm_theme_nameTv)
    TextView contentTv;

    public AlarmRepeatItem(RepeatOptionBean alarmEventBean) {
        super(alarmEventBean);
    }


    @Override
    public int getItemType() {
        // Type 5. AlarmThemeItem inflates the same app_item_alarm_select layout but reports 6, so
        // the two items keep separate types.
        return 5;
    }

    @Override
    public int getLayoutId(int i) {
        return R.layout.app_item_alarm_select;
    }

    @Override
    public void resetView(BaseViewHolder baseViewHolder, int i, int i1) {
        // INVISIBLE rather than GONE keeps the icon's space, so the name does not shift when the
        // selection changes.
        chooseItv.setVisibility(View.INVISIBLE);
        contentTv.setText("");
    }

    @Override
    public void bindView(BaseViewHolder baseViewHolder, int i, int i1) {
        chooseItv.setVisibility(getData().isSelected() ? View.VISIBLE : View.INVISIBLE);
        contentTv.setText(getData().getName());
    }

}
