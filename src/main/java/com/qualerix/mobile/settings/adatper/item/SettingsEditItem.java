/*
 * A row with a title and an editable text field, bound to a CommonItemBean. bindView copies the
 * title and content into the views and shows or hides the split line from the bean's flag;
 * resetView clears both texts and makes the line visible again.
 */
package com.qualerix.mobile.settings.adatper.item;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.qualerix.mobile.appbase.recyclerview.item.BaseViewHolder;
import com.qualerix.mobile.appbase.recyclerview.item.RecyclerItem;
import com.qualerix.mobile.settings.R;
import com.qualerix.mobile.settings.R2;
import com.qualerix.mobile.settings.bean.CommonItemBean;

/**
 * 设备的通用item
 */
public class SettingsEditItem extends RecyclerItem<CommonItemBean> {

    @BindView(R2.id.settings_device_common_item_title)
    TextView itemTitle;
    @BindView(R2.id.setting_txt_edit)
    EditText editTxt;
    @BindView(R2.id.settings_device_common_split_line)
    View splitLine;

    @Override
    public int getItemType() {
        return 1;
    }

    @Override
    public int getLayoutId(int position) {
        return R.layout.settings_item_edit;
    }

    @Override
    public void resetView(BaseViewHolder vh, int position, int layoutPosition) {
        itemTitle.setText("");
        editTxt.setText("");
        splitLine.setVisibility(View.VISIBLE);
    }

    @Override
    public void bindView(BaseViewHolder vh, int position, int layoutPosition) {
        // getData() must be non-null by now; the protected constructor passes null, so a bean has
        // to be set before binding.
        itemTitle.setText(getData().getTitle());
        editTxt.setText(getData().getContent());

        // 分割线
        if (getData().isSplitLineVisible()) {
            splitLine.setVisibility(View.VISIBLE);
        } else {
            splitLine.setVisibility(View.GONE);
        }
    }

    /**
     * Only subclasses or classes in this package can create it, and it starts with null data.
     */
    protected SettingsEditItem() {
        super(null);
    }

}
