/*
 * Renders a row from a Triple holding a title, a content string and a key, reusing the common
 * settings layout. bindView colours the content grey and pads it with trailing spaces. It shows
 * the next-arrow icon for every key except the two named in the branch; those get no icon and
 * wider padding.
 */
package com.qualerix.mobile.settings.adatper.item;

import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import butterknife.BindView;

import com.qualerix.mobile.appbase.recyclerview.item.BaseViewHolder;
import com.qualerix.mobile.appbase.recyclerview.item.RecyclerItem;
import com.qualerix.mobile.appbase.widget.IconTextView;
import com.qualerix.mobile.lib.base.util.Triple;
import com.qualerix.mobile.settings.R;

/**
 * The type Settings connect item.
 */
public class SettingsConnectItem extends RecyclerItem<Triple<String, String, String>> {

    @BindView(R.id.settings_device_common_item_title)
    TextView itemTitle;
    @BindView(R.id.settings_device_common_item_icon)
    IconTextView accessoryTxt;
    @BindView(R.id.settings_device_common_item_content)
    TextView itemContent;

    /**
     * Instantiates a new Settings connect item.
     *
     * @param bean the bean
     */
    public SettingsConnectItem(Triple<String, String, String> bean) {
        super(bean);
    }

    @Override
    public int getItemType() {
        return 1;
    }

    @Override
    public int getLayoutRes(int type) {
        return R.layout.settings_item_common;
    }

    @Override
    public void resetView(BaseViewHolder holder, int position, int type) {
        // Restores the arrow icon at text size 10 (setTextSize takes sp) and clears the title. The
        // content is not cleared because bindView always replaces it.
        accessoryTxt.setText(getString(R.string.icon_next));
        accessoryTxt.setTextSize(10);
        itemTitle.setText("");
    }

    @Override
    public void bindView(BaseViewHolder holder, int position, int type) {
        itemTitle.setText(getData().first);

        SpannableStringBuilder styledString = new SpannableStringBuilder();
        // A null key in third throws NullPointerException here. The two listed keys get eight
        // trailing spaces and no icon; any other key gets three spaces and the arrow.
        if (!getData().third.equals("wechat_num") && !getData().third.equals("call_tel")) {
            styledString.append(getData().second).append("   ");
            accessoryTxt.setText(getString(R.string.icon_next));
        } else {
            styledString.append(getData().second).append("        ");
            accessoryTxt.setText("");
        }
        // The colour covers only the characters of second, not the padding. For example, "abc" is
        // coloured over positions 0 to 3. With EXCLUSIVE_EXCLUSIVE, text later inserted at either
        // edge stays uncoloured.
        styledString.setSpan(new ForegroundColorSpan(Color.parseColor("#A9ABB0")), 0, getData().second.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        itemContent.setText(styledString);
    }
}
