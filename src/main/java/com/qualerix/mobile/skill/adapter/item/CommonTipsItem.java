/*
 * A footer row that shows its string data as a tip. The string is passed through SpanUtil.colorize
 * with a fixed color before it is set on the icon text view, and clearContent empties the text.
 */
package com.qualerix.mobile.skill.adapter.item;

import android.text.SpannableStringBuilder;

import butterknife.BindView;

import com.qualerix.mobile.appbase.recyclerview.item.BaseFooterItem;
import com.qualerix.mobile.appbase.recyclerview.item.BaseViewHolder;
import com.qualerix.mobile.appbase.util.SpanUtil;
import com.qualerix.mobile.appbase.widget.IconTextView;
import com.qualerix.mobile.skill.R;
import com.qualerix.mobile.skill.R2;

public class CommonTipsItem extends BaseFooterItem<String> {

    @BindView(R2.id.skill_item_bottom_tip_iitv)
    IconTextView tipTv;

    public CommonTipsItem(String data) {
        super(data);
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.skill_item_alarm_bottom_tip;
    }

    @Override
    public void clearContent(BaseViewHolder holder, int viewType, int position) {
        tipTv.setText("");
    }

    @Override
    public void bindContent(BaseViewHolder holder, int viewType, int position) {
        // Uses the same color value as AlarmListEmptyItem's bottom tip.
        SpannableStringBuilder builder = SpanUtil.colorize(getData(), 0x80ffffff);
        tipTv.setText(builder);
    }
}
