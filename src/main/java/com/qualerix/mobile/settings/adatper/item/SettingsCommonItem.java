/*
 * Renders a CommonItemBean as one row of a recycler list, using the settings_item_common layout.
 * The view fields are filled in by SettingsCommonItem_ViewBinding. resetView clears the text and
 * shows the split line. bindView then sets the title, the content, an optional next-arrow icon,
 * the split-line visibility, whether the root is clickable, and an optional description.
 */
package com.qualerix.mobile.settings.adatper.item;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.qualerix.mobile.appbase.recyclerview.item.BaseViewHolder;
import com.qualerix.mobile.appbase.recyclerview.item.RecyclerItem;
import com.qualerix.mobile.appbase.widget.IconTextView;
import com.qualerix.mobile.settings.R;
import com.qualerix.mobile.settings.bean.CommonItemBean;

/**
 * The type Settings common item.
 */
public class SettingsCommonItem extends RecyclerItem<CommonItemBean> {

    @BindView(R.id.settings_device_common_item_root)
    ViewGroup itemRoot;
    @BindView(R.id.settings_device_common_item_title)
    TextView itemTitle;
    @BindView(R.id.settings_device_common_item_desc)
    TextView itemDesc;
    @BindView(R.id.settings_device_common_item_icon)
    IconTextView iconTxt;
    @BindView(R.id.settings_device_common_item_content)
    TextView itemContent;
    @BindView(R.id.settings_device_common_split_line)
    View splitLine;

    /**
     * Instantiates a new Settings common item.
     *
     * @param bean the bean
     */
    public SettingsCommonItem(CommonItemBean bean) {
        super(bean);
    }

    @Override
    public int getItemType() {
        // Returns the same type and layout as SettingsConnectItem, so both kinds of item describe
        // the same row layout.
        return 1;
    }

    @Override
    public int getLayoutRes(int type) {
        return R.layout.settings_item_common;
    }

    @Override
    public void resetView(BaseViewHolder holder, int position, int type) {
        // The description's visibility and the root's clickability are not reset here, because
        // bindView sets both on every call.
        itemTitle.setText("");
        itemDesc.setText("");
        itemContent.setText("");
        iconTxt.setText("");
        splitLine.setVisibility(View.VISIBLE);
    }

    @Override
    public void bindView(BaseViewHolder holder, int position, int type) {
        itemTitle.setText(getData().getTitle());
        itemContent.setText(getData().getContent());
        if (getData().isEditable()) {
            // The editable-span format string gets the next-arrow icon string as its argument.
            // Non-editable rows get an empty icon text instead.
            iconTxt.setText(
                    String.format(holder.getItemString(R.string.settings_item_editable_span),
                            holder.getItemString(R.string.icon_next)));
        } else {
            iconTxt.setText("");
        }

        if (getData().isSplitLineVisible()) {
            splitLine.setVisibility(View.VISIBLE);
        } else {
            splitLine.setVisibility(View.GONE);
        }

        // Clickability follows the online flag, not the editable flag.
        if (getData().isOnline()) {
            itemRoot.setClickable(true);
        } else {
            itemRoot.setClickable(false);
        }

        // desc text and visible
        if (TextUtils.isEmpty(getData().getDesc())) {
            // An empty or null description hides the view with GONE, so it takes no space in the
            // row.
            itemDesc.setText("");
            itemDesc.setVisibility(View.GONE);
        } else {
            itemDesc.setText(getData().getDesc());
            itemDesc.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Gets item content.
     *
     * @return the item content
     */
    public TextView getItemContent() {
        // Returns null before the item is bound and after unbind.
        return itemContent;
    }

}
