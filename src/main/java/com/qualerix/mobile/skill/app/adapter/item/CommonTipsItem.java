/*
 * A list foot row that shows one tip string in an icon-font text view. The string is styled by
 * SpanUtil.genStringWithQuote with a half-transparent white color. onReleaseViews blanks the text,
 * and onSetViewsData builds the span again from the data on every bind.
 */
package com.qualerix.mobile.skill.app.adapter.item;

import android.text.SpannableStringBuilder;

import butterknife.BindView;

import com.qualerix.mobile.appbase.util.SpanUtil;
import com.qualerix.mobile.appbase.widget.recyclerview.item.BaseFoot;
import com.qualerix.mobile.appbase.widget.recyclerview.item.BaseViewHolder;
import com.qualerix.mobile.skill.app.R;
import com.qualerix.mobile.viewcomponent.iconfont.IconTextView;

public class CommonTipsItem extends BaseFoot<String> {
  @BindView(R.id.skill_alarm_bottom_tip_tv)
  IconTextView tipTv;

  public CommonTipsItem(String data) {
    super(data);
  }

  @Override
  public int getLayoutId(int viewType) {
    return R.layout.skill_item_alarm_bottom_tip;
  }

  @Override
  public void onReleaseViews(BaseViewHolder holder, int position, int sectionItemPosition) {
    tipTv.setText("");
  }

  @Override
  public void onSetViewsData(BaseViewHolder holder, int position, int sectionItemPosition) {
    SpannableStringBuilder spannableStringBuilder = SpanUtil.genStringWithQuote(getData(), 0x80FFFFFF);
    tipTv.setText(spannableStringBuilder);
  }
}
