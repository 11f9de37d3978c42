/*
 * Renders a generic device-setting row from a DeviceSettingBean. It shows name, value and
 * description texts, each hidden when empty. A next arrow appears when the bean has a link URL,
 * and a switch appears only for the "SWITCH" action. Switch changes go through one shared listener
 * that reports this item and the new state to an optional SwitchListener. setSwitch changes the
 * checked state without firing that listener.
 */
package com.qualerix.mobile.settings.app.adatper.item;

import android.support.v7.widget.SwitchCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.BindView;

import com.qualerix.mobile.appbase.widget.recyclerview.item.BaseItem;
import com.qualerix.mobile.appbase.widget.recyclerview.item.BaseViewHolder;
import com.qualerix.mobile.core.device.model.DeviceSettingBean;
import com.qualerix.mobile.settings.app.R;
import com.qualerix.mobile.viewcomponent.iconfont.IconTextView;

public class SettingsCommonItem extends BaseItem<DeviceSettingBean> {

    public static final int SETTINGS_ITEM_TYPE_COMMON = 1;

    @BindView(R.id.settings_device_common_item_name)
    TextView nameTxt;

    @BindView(R.id.settings_device_common_item_desc)
    TextView descTxt;

    @BindView(R.id.settings_device_common_item_icon)
    IconTextView nextIcon;

    @BindView(R.id.settings_device_common_item_value)
    TextView valueTxt;

    @BindView(R.id.settings_device_common_switch)
    SwitchCompat switchCompat;

    @BindView(R.id.settings_device_common_split_line)
    View splitLine;

    /**
     * May stay null; in that case switch toggles are ignored.
     */
    private SwitchListener switchListener;

    public void setSwitchListener(SwitchListener switchListener) {
        this.switchListener = switchListener;
    }

    public SettingsCommonItem(DeviceSettingBean data) {
        super(data);
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.settings_item_common;
    }

    @Override
    public void onReleaseViews(BaseViewHolder holder, int pos, int type) {

    }

    @Override
    public void onSetViewsData(BaseViewHolder holder, int pos, int type) {
        String name = getData().getName();
        String value = getData().getValue();
        String desc = getData().getDescription();
        setText(name, nameTxt);
        setText(value, valueTxt);
        setText(desc, descTxt);
        String link = getData().getLinkUrl();
        // INVISIBLE rather than GONE, so the arrow's space is kept and the row layout doesn't
        // shift between rows with and without a link.
        if (TextUtils.isEmpty(link)) {
            nextIcon.setVisibility(View.INVISIBLE);
        } else {
            nextIcon.setVisibility(View.VISIBLE);
        }

        String action = getData().getAction();
        // Only the exact string "SWITCH" shows the switch; a null action or any other value hides
        // it.
        if (!"SWITCH".equals(action)) {
            switchCompat.setVisibility(View.GONE);
        } else {
            switchCompat.setVisibility(View.VISIBLE);
        }
        // Must run after the visibility step above, because setSwitch only acts on a visible
        // switch. A status of "open" means checked, and anything else means unchecked.
        setSwitch("open".equals(getData().getSwitchStatus()));
        switchCompat.setOnCheckedChangeListener(listener);
    }

    /**
     * An empty or null text hides the view entirely instead of leaving a blank line.
     */
    private void setText(String text, TextView textView) {
        if (textView == null) {
            return;
        }
        textView.setVisibility(TextUtils.isEmpty(text) ? View.GONE: View.VISIBLE);
        textView.setText(text);
    }

    /**
     * Shared by every bind and by setSwitch, so detaching and re-attaching always restores the
     * same callback. It passes this item so the receiver knows which row changed.
     */
    CompoundButton.OnCheckedChangeListener listener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (switchListener != null) {
                switchListener.onSwitch(SettingsCommonItem.this, isChecked);
            }
        }
    };

    /**
     * Detaches the listener around setChecked, so a programmatic change isn't reported as a user
     * toggle. When the switch is hidden, its checked state is left unchanged.
     */
    public void setSwitch(boolean on) {
        if (switchCompat.getVisibility() == View.VISIBLE) {
            switchCompat.setOnCheckedChangeListener(null);
            switchCompat.setChecked(on);
            switchCompat.setOnCheckedChangeListener(listener);
        }
    }

    /**
     * Exposes the value view so the caller can update the displayed value directly.
     */
    public TextView getValueTxt() {
        return valueTxt;
    }

    @Override
    public int getViewType() {
        return SETTINGS_ITEM_TYPE_COMMON;
    }

    public interface SwitchListener {
        void onSwitch(SettingsCommonItem item, boolean check);
    }
}
