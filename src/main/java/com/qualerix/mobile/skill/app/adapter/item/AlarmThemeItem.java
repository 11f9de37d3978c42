/*
 * A selectable row in the alarm theme list that shows an AlarmTopic's name with a check icon.
 * Unlike AlarmRepeatItem, the checked state is held in this item rather than in the bean, and is
 * set from outside with setChecked. A change shows only the next time onSetViewsData runs.
 */
package com.qualerix.mobile.skill.app.adapter.item;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.qualerix.mobile.appbase.widget.recyclerview.item.BaseItem;
import com.qualerix.mobile.appbase.widget.recyclerview.item.BaseViewHolder;
import com.qualerix.mobile.skill.app.R;
import com.qualerix.mobile.skill.app.adapter.AppConstants;
import com.qualerix.mobile.skill.skill.model.AlarmTopic;
import com.qualerix.mobile.viewcomponent.iconfont.IconTextView;

public class AlarmThemeItem extends BaseItem<AlarmTopic> {
  @BindView(R.id.skill_item_alarm_theme_nameTv)
  TextView themeTv;

  @BindView(R.id.skill_item_alarm_theme_chooseItv)
  IconTextView chooseView;

  /**
   * Defaults to false, so a new item shows no check until setChecked(true) is called.
   */
  private boolean checked;

  public AlarmThemeItem(AlarmTopic data) {
    super(data);
  }

  @Override
  public int getLayoutId(int viewType) {
    return R.layout.skill_item_alarm_select;
  }

  @Override
  public void onReleaseViews(BaseViewHolder holder, int position, int sectionItemPosition) {
    chooseView.setVisibility(View.INVISIBLE);
    themeTv.setText("");
  }

  @Override
  public void onSetViewsData(BaseViewHolder holder, int position, int sectionItemPosition) {
    chooseView.setVisibility(checked ? View.VISIBLE : View.INVISIBLE);
    themeTv.setText(getData().getName());
  }

  public void setChecked(boolean checked) {
    this.checked = checked;
  }

  @Override
  public int getViewType() {
    return AppConstants.Item.THEME;
  }
}
