/*
 * A settings list row for a CommonItemBean with a title, content, optional description and image,
 * an edit indicator and a split line. bindView drives every optional part from the bean. Editable
 * rows get the next-icon text, and rows that are not online lose clickability on the root. An
 * empty description hides its view, and a non-positive icon id hides the image. resetView clears
 * the texts and makes the split line visible again.
 */
package com.qualerix.mobile.settings.adatper.item;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.qualerix.mobile.appbase.recyclerview.item.BaseViewHolder;
import com.qualerix.mobile.appbase.recyclerview.item.RecyclerItem;
import com.qualerix.mobile.appbase.widget.IconTextView;
import com.qualerix.mobile.settings.R;
import com.qualerix.mobile.settings.R2;
import com.qualerix.mobile.settings.bean.CommonItemBean;

/**
 * 设备列表的主页item
 */
public class SettingsIndexItem extends RecyclerItem<CommonItemBean> {

    @BindView(R2.id.settings_item_common_image)
    ImageView itemImage;
    @BindView(R2.id.settings_device_common_item_root)
    ViewGroup itemRoot;
    @BindView(R2.id.settings_device_common_item_title)
    TextView itemTitle;
    @BindView(R2.id.settings_device_common_item_desc)
    TextView itemDesc;
    @BindView(R2.id.settings_device_common_item_icon)
    IconTextView iconTxt;
    @BindView(R2.id.settings_device_common_item_content)
    TextView itemContent;
    @BindView(R2.id.settings_device_common_split_line)
    View splitLine;


    public SettingsIndexItem(CommonItemBean commonItemBean) {
        super(commonItemBean);
    }

    @Override
    public int getItemType() {
        return 1;
    }

    @Override
    public int getLayoutId(int position) {
        return R.layout.settings_item_index;
    }

    @Override
    public void resetView(BaseViewHolder vh, int position, int layoutPosition) {
        itemTitle.setText("");
        itemDesc.setText("");
        itemContent.setText("");
        iconTxt.setText("");
        // Image visibility and root clickability are not reset here; bindView sets both in each of
        // its branches.
        splitLine.setVisibility(View.VISIBLE);
    }

    @Override
    public void bindView(BaseViewHolder vh, int position, int layoutPosition) {
        itemTitle.setText(getData().getTitle());
        itemContent.setText(getData().getContent());

        // icon
        if (getData().isEditable()) {
            // The icon_next string is substituted into the editable-span format string;
            // non-editable rows get empty icon text.
            iconTxt.setText(String.format(vh.getItemString(R.string.settings_item_editable_span), vh.getItemString(R.string.icon_next)));
        } else {
            iconTxt.setText("");
        }

        // 分割线
        if (getData().isSplitLineVisible()) {
            splitLine.setVisibility(View.VISIBLE);
        } else {
            splitLine.setVisibility(View.GONE);
        }

        // 是否允许item点击
        if (getData().isOnline()) {
            // Clickability follows isOnline: an offline row is still drawn, but its root stops
            // taking clicks.
            itemRoot.setClickable(true);
        } else {
            itemRoot.setClickable(false);
        }

        // TextUtils.isEmpty treats null and "" alike, so either one hides the description.
        if (TextUtils.isEmpty(getData().getDesc())) {
            itemDesc.setText("");
            itemDesc.setVisibility(View.GONE);
        } else {
            itemDesc.setText(getData().getDesc());
            itemDesc.setVisibility(View.VISIBLE);
        }

        // An id of 0 or less hides the image; only a positive id is passed to getDrawable.
        if (getData().getIconResId() > 0) {
            itemImage.setImageDrawable(getDrawable(getData().getIconResId()));
            itemImage.setVisibility(View.VISIBLE);
        } else {
            itemImage.setVisibility(View.GONE);
        }
    }
}
