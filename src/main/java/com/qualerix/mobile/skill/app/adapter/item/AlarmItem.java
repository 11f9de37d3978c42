/*
 * A swipeable list row for one alarm: the content line shows the alarm's hour and minute formatted
 * by AlarmUtil, and a second line shows the bean's date text. Taps on the content area and on the
 * delete button go to one SwipeListener, with the section item position. For delete, the swipe
 * layout is passed too so the receiver can act on it. onSetViewsData turns swiping on, and
 * onReleaseViews turns it off while clearing both texts.
 */
package com.qualerix.mobile.skill.app.adapter.item;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.qualerix.mobile.appbase.widget.SwipeMenuLayout;
import com.qualerix.mobile.appbase.widget.recyclerview.item.BaseItem;
import com.qualerix.mobile.appbase.widget.recyclerview.item.BaseViewHolder;
import com.qualerix.mobile.core.channel.model.AlarmContentBean;
import com.qualerix.mobile.skill.app.R;
import com.qualerix.mobile.skill.app.adapter.AppConstants;
import com.qualerix.mobile.skill.skill.util.AlarmUtil;

public class AlarmItem extends BaseItem<AlarmContentBean> {
  @BindView(R.id.skill_alarm_item_swipe_layer)
  SwipeMenuLayout swipeMenuLayout;

  @BindView(R.id.skill_alarm_item_content_layer)
  RelativeLayout contentLayer;

  @BindView(R.id.skill_alarm_item_content_tv)
  TextView contentTv;

  @BindView(R.id.skill_alarm_item_repeat_tv)
  TextView modeTv;

  @BindView(R.id.skill_alarm_item_deleteBtn)
  TextView deleteBtn;


  public AlarmItem(AlarmContentBean data) {
    super(data);
  }

  @Override
  public int getLayoutId(int viewType) {
    return R.layout.skill_item_alarm;
  }

  @Override
  public void onReleaseViews(BaseViewHolder holder, final int position, final int sectionItemPosition) {
    contentTv.setText("");
    modeTv.setText("");
    // Swipe and enabled state are switched off here and back on in onSetViewsData, so a row
    // between the two calls cannot be swiped.
    swipeMenuLayout.setSwipeEnable(false);
    swipeMenuLayout.setEnabled(false);
  }

  @Override
  public void onSetViewsData(BaseViewHolder holder, final int position, final int sectionItemPosition) {
    swipeMenuLayout.setSwipeEnable(true);
    swipeMenuLayout.setEnabled(true);
    // Both handlers capture sectionItemPosition from this call, not a live adapter position, and
    // read the listener at tap time. With no listener set, a tap does nothing.
    contentLayer.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (null != listener) {
          listener.onItemClick(sectionItemPosition);
        }

      }
    });

    deleteBtn.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (null != listener) {
          listener.onDeleteClick(sectionItemPosition, swipeMenuLayout);
        }
      }
    });

    contentTv.setText(AlarmUtil.formatAmPmDate(getData().getHour(), getData().getMinute()));
    modeTv.setText(getData().getDate());
  }

  /**
   * One listener serves both click kinds; it is set through setDeleteListener.
   */
  private SwipeListener listener;

  public interface SwipeListener {
    void onDeleteClick(int position, SwipeMenuLayout swipeMenuLayout);

    void onItemClick(int position);
  }

  public void setDeleteListener(SwipeListener listener) {
    this.listener = listener;
  }

  @Override
  public int getViewType() {
    return AppConstants.Item.ALARM_TYPE;
  }
}
