/*
 * Row for one action on a voice account, chosen by the String passed in. "edit" shows an edit icon
 * with the label 编辑声纹 (edit voiceprint). "delete" shows a dislike icon with 删除 (delete). Any other
 * string hides the icon and blanks the label. onSetViewsData does all the work on each bind,
 * getViewType returns 0, and onReleaseViews does nothing.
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

public class VoiceAccountActionItem extends BaseItem<String> {

    @BindView(R2.id.settings_item_voice_account_action_icon)
    IconTextView actionIcon;
    @BindView(R2.id.settings_item_voice_account_action_name_txt)
    TextView nameTxt;
    @BindView(R2.id.settings_item_voice_account_action_divider)
    View divider;

    public VoiceAccountActionItem(String action) {
        super(action);
    }

    @Override
    public int getViewType() {
        return 0;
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
        // The divider is hidden only when sectionItemPosition is 0 and shown for every other value.
        divider.setVisibility(sectionItemPosition == 0 ? View.GONE : View.VISIBLE);
        // The icon is made visible first, so a recycled row that the default branch hid shows the
        // icon again for edit or delete.
        actionIcon.setVisibility(View.VISIBLE);
        // A switch on a String calls equals on getData(), so a null action throws
        // NullPointerException instead of reaching default.
        switch (getData()) {
            case "edit":
                actionIcon.setText(R.string.icon_edit);
                nameTxt.setText("编辑声纹");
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
}
