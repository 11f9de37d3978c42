/*
 * A selectable row in the alarm repeat choice list: it shows an AlarmSelectBean's name and shows a
 * check icon only when the bean reports isChoose. It shares its layout with AlarmThemeItem but
 * reports the REPEAT view type.
 */
package com.qualerix.mobile.skill.app.adapter.item;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.qualerix.mobile.appbase.widget.recyclerview.item.BaseItem;
import com.qualerix.mobile.appbase.widget.recyclerview.item.BaseViewHolder;
import com.qualerix.mobile.skill.app.R;
import com.qualerix.mobile.skill.app.adapter.AppConstants;
import com.qualerix.mobile.skill.app.adapter.bean.AlarmSelectBean;
import com.qualerix.mobile.viewcomponent.iconfont.IconTextView;

public class AlarmRepeatItem extends BaseItem<AlarmSelectBean> {
  @BindView(R.id.skill_item_alarm_theme_chooseItv)
  IconTextView chooseItv;

  @BindView(R.id.skill_item_alarm_theme_nameTv)
  TextView contentTv;

  public AlarmRepeatItem(AlarmSelectBean data) {
    super(data);
  }

  @Override
  public int getLayoutId(int viewType) {
    return R.layout.skill_item_alarm_select;
  }

  @Override
  public void onReleaseViews(BaseViewHolder holder, int position, int sectionItemPosition) {
    // INVISIBLE rather than GONE keeps the icon's space in the layout, so the name text stays in
    // place whether or not the row is chosen.
    chooseItv.setVisibility(View.INVISIBLE);
    contentTv.setText("");
  }

  @Override
  public void onSetViewsData(BaseViewHolder holder, int position, int sectionItemPosition) {
    chooseItv.setVisibility(getData().isChoose() ? View.VISIBLE : View.INVISIBLE);
    contentTv.setText(getData().getName());
  }

  @Override
  public int getViewType() {
    return AppConstants.Item.REPEAT;
  }
}
