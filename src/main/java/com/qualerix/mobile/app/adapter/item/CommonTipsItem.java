/*
 * Shows one line of tip text, the String this item holds, passed through SpanUtils.buildColorSpan
 * with the fixed color value 0x80FFFFFF; resetView blanks it. The item type and data handling come
 * from StringRecyclerItem, because this class does not override getItemType.
 */
package com.qualerix.mobile.app.adapter.item;

import android.text.SpannableStringBuilder;

import butterknife.BindView;

import com.qualerix.mobile.R;
import com.qualerix.mobile.appbase.recyclerview.item.BaseViewHolder;
import com.qualerix.mobile.appbase.recyclerview.item.StringRecyclerItem;
import com.qualerix.mobile.appbase.util.SpanUtils;
import com.qualerix.mobile.appbase.widget.IconTextView;

public class CommonTipsItem extends StringRecyclerItem<String> {

    @BindView(R.id.app_alarm_bottom_tip_tv)
    IconTextView tipTv;

    public CommonTipsItem(String content) {
        super(content);
    }

    @Override
    public int getLayoutId(int i) {
        return R.layout.app_item_alarm_bottom_tip;
    }

    @Override
    public void resetView(BaseViewHolder baseViewHolder, int i, int i1) {
        tipTv.setText("");
    }

    @Override
    public void bindView(BaseViewHolder baseViewHolder, int position, int i1) {
        SpannableStringBuilder result = SpanUtils.buildColorSpan(getData(), 0x80FFFFFF);
        tipTv.setText(result);
    }


}
