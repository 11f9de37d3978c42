/*
 * Shows one CommonItemBean as a switch row with a title, an optional description, and a cover view
 * that is visible only when the bean is not editable. Callers set the checked and click listeners
 * before the row is shown, because onSetViewsData and setSwitchOn read the stored fields at that
 * time. setSwitchOn detaches the checked listener while it changes the switch. onReleaseViews
 * removes both listeners when the row is recycled.
 */
package com.qualerix.mobile.settings.adatper.item;

import android.support.v7.widget.SwitchCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.BindView;

import com.qualerix.mobile.appbase.recyclerview.item.BaseViewHolder;
import com.qualerix.mobile.appbase.recyclerview.item.RecyclerItem;
import com.qualerix.mobile.settings.R;
import com.qualerix.mobile.settings.R2;
import com.qualerix.mobile.settings.bean.CommonItemBean;

public class SettingsSwitchItem extends RecyclerItem<CommonItemBean> {

    @BindView(R2.id.settings_device_switch_view)
    View parentView;

    @BindView(R2.id.settings_device_switch_item_title)
    TextView itemTitle;

    @BindView(R2.id.settings_device_switch_item_desc)
    TextView itemDesc;

    @BindView(R2.id.settings_control_switch)
    SwitchCompat switchButton;

    @BindView(R2.id.settings_cover_view)
    View coverView;


    private View.OnClickListener clickListener;
    private CompoundButton.OnCheckedChangeListener checkedListener;

    public SettingsSwitchItem(CommonItemBean data) {
        super(data);
    }

    @Override
    public int getViewType() {
        return 0;
    }

    @Override
    public int getLayoutId(int i) {
        return R.layout.settings_item_switch;
    }

    @Override
    public void onReleaseViews(BaseViewHolder holder, int position, int closeLevel) {
        itemTitle.setText("");
        itemDesc.setText("");
        switchButton.setOnCheckedChangeListener(null);
        coverView.setOnClickListener(null);
    }

    @Override
    public void onSetViewsData(BaseViewHolder holder, int position, int openLevel) {
        itemTitle.setText(getData().getTitle());
        // A null or empty description hides the text with GONE, so the row collapses to the title
        // alone.
        if (TextUtils.isEmpty(getData().getDesc())) {
            itemDesc.setText("");
            itemDesc.setVisibility(View.GONE);
        } else {
            itemDesc.setText(getData().getDesc());
            itemDesc.setVisibility(View.VISIBLE);
        }


        // A bean that is not editable makes the cover visible, and its clicks then go to
        // clickListener.
        coverView.setVisibility(getData().isEditable() ? View.GONE : View.VISIBLE);
        setSwitchOn(getData().isOpen());
        coverView.setOnClickListener(clickListener);

    }

    public void setCheckedListener(CompoundButton.OnCheckedChangeListener checkedListener) {
        this.checkedListener = checkedListener;
    }

    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Changes the switch without notifying: the listener is removed, the state is set, then
     * checkedListener is restored, so a change made in code never reaches it as a toggle.
     */
    public void setSwitchOn(boolean isOn) {
        switchButton.setOnCheckedChangeListener(null);
        if (isOn) {
            switchButton.setChecked(true);
        } else {
            switchButton.setChecked(false);
        }
        switchButton.setOnCheckedChangeListener(checkedListener);
    }
}
