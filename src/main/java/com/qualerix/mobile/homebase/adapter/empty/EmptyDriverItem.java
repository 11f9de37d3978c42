/*
 * A list row for when there are no drivers. It reuses the common text row but always shows the
 * fixed empty-driver tip instead of its data.
 */
package com.qualerix.mobile.homebase.adapter.empty;

import android.widget.TextView;

import com.qualerix.mobile.appbase.recyclerview.item.BaseViewHolder;
import com.qualerix.mobile.homebase.R;
import com.qualerix.mobile.homebase.adapter.item.CommonTextItem;

/**
 * 没有驱动时列表中的一行提示
 */
public class EmptyDriverItem extends CommonTextItem {

    public EmptyDriverItem() {
        super();
        // The data is set to an empty string, and bindView ignores it in favour of a string
        // resource.
        setData("");
    }

    @Override
    public void bindView(BaseViewHolder holder, int position, int type) {
        TextView text = holder.getItemView().findViewById(R.id.homebase_common_text_Tv);
        text.setText(R.string.homebase_driver_empty_tips);
    }
}
