package com.qualerix.mobile.settings.app.adatper.item;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import butterknife.BindView;

import com.qualerix.mobile.appbase.widget.recyclerview.item.BaseItem;
import com.qualerix.mobile.appbase.widget.recyclerview.item.BaseViewHolder;
import com.qualerix.mobile.base.utils.Triple;
import com.qualerix.mobile.settings.app.R;
import com.qualerix.mobile.viewcomponent.iconfont.IconTextView;

/**
 * Shows a contact-style row in the common setting layout from a Triple. The first value is the
 * title, the second the gray value text, and the third a key that decides whether the next arrow
 * is shown. For example, ("Phone", "123", "call_tel") shows "Phone" and a gray "123" with no
 * arrow, while any other key shows the arrow. onReleaseViews puts the arrow back and clears the
 * title.
 */
public class SettingsConnectItem extends BaseItem<Triple<String, String, String>> {

    /**
     * Same view type and layout as SettingsCommonItem, so the two items share one row type.
     */
    public static final int SETTINGS_ITEM_TYPE_COMMON = 1;

    @BindView(R.id.settings_device_common_item_name)
    TextView itemTitle;

    @BindView(R.id.settings_device_common_item_value)
    TextView itemContent;

    @BindView(R.id.settings_device_common_item_icon)
    IconTextView accessoryTxt;

    public SettingsConnectItem(Triple<String, String, String> data) {
        super(data);
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.settings_item_common;
    }

    @Override
    public void onReleaseViews(BaseViewHolder holder, int pos, int type) {
        accessoryTxt.setText(getString(R.string.icon_next));
        itemTitle.setText("");
    }

    @Override
    public void onSetViewsData(BaseViewHolder holder, int pos, int type) {
        itemTitle.setText(getData().getFirst());

        SpannableStringBuilder accountBuilder = new SpannableStringBuilder();
        // Only the keys "wechat_num" and "call_tel" hide the arrow; both branches append the same
        // value text.
        if (getData().getThird().equals("wechat_num") || getData().getThird().equals("call_tel")) {
            accountBuilder.append(getData().getSecond());
            accessoryTxt.setText("");
        } else {
            accountBuilder.append(getData().getSecond());
            accessoryTxt.setText(getString(R.string.icon_next));
        }
        // The gray span runs from 0 to the value's length, so it covers the whole appended text.
        accountBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#A9ABB0")), 0, getData().getSecond().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        itemContent.setText(accountBuilder);
    }

    @Override
    public int getViewType() {
        return SETTINGS_ITEM_TYPE_COMMON;
    }
}
