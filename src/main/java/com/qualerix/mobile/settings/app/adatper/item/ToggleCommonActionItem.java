/*
 * Renders one row of an action list whose String data picks the icon and label. Three known keys
 * each get a fixed icon resource and a fixed label, and any other key hides the icon and blanks
 * the text. The first row of a section hides its divider.
 */
package com.qualerix.mobile.settings.app.adatper.item;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.qualerix.mobile.appbase.widget.recyclerview.item.BaseItem;
import com.qualerix.mobile.appbase.widget.recyclerview.item.BaseViewHolder;
import com.qualerix.mobile.settings.app.R;
import com.qualerix.mobile.settings.app.R2;
import com.qualerix.mobile.viewcomponent.iconfont.IconTextView;

public class ToggleCommonActionItem extends BaseItem<String> {

    @BindView(R2.id.settings_item_voice_account_action_icon)
    IconTextView actionIcon;

    @BindView(R2.id.settings_item_voice_account_action_divider)
    View divider;

    @BindView(R2.id.settings_item_voice_account_action_name_txt)
    TextView nameTxt;

    public ToggleCommonActionItem(String data) {
        super(data);
    }

    @Override
    public int getLayoutId(int i) {
        return R.layout.settings_item_voice_account_action;
    }

    @Override
    public void onReleaseViews(BaseViewHolder baseViewHolder, int sectionKey, int sectionItemPosition) {

    }

    @Override
    public void onSetViewsData(BaseViewHolder baseViewHolder, int sectionKey, int sectionItemPosition) {
        // Position 0 has no row above it in its section, so its divider is hidden; for example
        // positions 0, 1 and 2 give GONE, VISIBLE and VISIBLE.
        divider.setVisibility(sectionItemPosition == 0 ? View.GONE : View.VISIBLE);
        // Reset on every bind because the default branch below hides the icon and onReleaseViews
        // does nothing to restore it.
        actionIcon.setVisibility(View.VISIBLE);
        // Switching on a String needs non-null data: a null key throws NullPointerException here
        // instead of reaching the default branch.
        switch (getData()) {
            case "againRecord":
                actionIcon.setText(R.string.icon_record);
                nameTxt.setText("重新录制");
                break;
            case "play":
                actionIcon.setText(R.string.icon_record_play);
                nameTxt.setText("试听");
                break;
            case "delete":
                actionIcon.setText(R.string.icon_dislike);
                nameTxt.setText("删除");
                break;
            default:
                actionIcon.setVisibility(View.GONE);
                nameTxt.setText("");
                break;
        }

    }

    @Override
    public int getViewType() {
        return 0;
    }
}
