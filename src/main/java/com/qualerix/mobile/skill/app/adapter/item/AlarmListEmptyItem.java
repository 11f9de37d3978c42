/*
 * A placeholder row for an empty alarm list, filled from a SkillEmptyBean. The title goes to the
 * top tips view, and the subtitle is styled through SpanUtil.genStringWithQuote into the bottom
 * one. The bean's resource id is loaded, centered, into the image view. onReleaseViews clears only
 * the two texts; the image stays until the next load replaces it.
 */
package com.qualerix.mobile.skill.app.adapter.item;

import android.text.SpannableStringBuilder;
import android.widget.TextView;

import butterknife.BindView;

import com.qualerix.mobile.appbase.util.SpanUtil;
import com.qualerix.mobile.appbase.widget.recyclerview.item.BaseItem;
import com.qualerix.mobile.appbase.widget.recyclerview.item.BaseViewHolder;
import com.qualerix.mobile.viewcomponent.imageloader.ImageLoad;
import com.qualerix.mobile.appbase.imageload.SimpleImageView;
import com.qualerix.mobile.skill.app.R;
import com.qualerix.mobile.skill.app.adapter.AppConstants;
import com.qualerix.mobile.skill.app.adapter.bean.SkillEmptyBean;

public class AlarmListEmptyItem extends BaseItem<SkillEmptyBean> {
  @BindView(R.id.skill_alarm_list_empty_iv)
  SimpleImageView emptyIv;

  @BindView(R.id.skill_alarm_list_empty_top_tips)
  TextView emptyTopTips;

  @BindView(R.id.skill_alarm_list_empty_bottom_tips)
  TextView emptyBottomTips;

  public AlarmListEmptyItem(SkillEmptyBean data) {
    super(data);
  }

  @Override
  public int getLayoutId(int viewType) {
    return R.layout.skill_item_alarm_list_empty;
  }

  @Override
  public void onReleaseViews(BaseViewHolder holder, int position, int sectionItemPosition) {
    emptyTopTips.setText("");
    emptyBottomTips.setText("");
  }

  @Override
  public void onSetViewsData(BaseViewHolder holder, int position, int sectionItemPosition) {
    // The color argument is ARGB: alpha 0x80, about half opacity, over white. Which part of the
    // subtitle it colors is decided inside SpanUtil.
    SpannableStringBuilder spannableStringBuilder = SpanUtil
        .genStringWithQuote(getData().getSubTitle(), 0x80FFFFFF);
    emptyTopTips.setText(getData().getTitle());
    emptyBottomTips.setText(spannableStringBuilder);

    ImageLoad.load(getData().getResId()).center().into(emptyIv);
  }

  @Override
  public int getViewType() {
    return AppConstants.Item.EMPTY_TIPS;
  }
}
