/*
 * Shows one alarm as a swipeable list row. bindView fills the time and date texts from the
 * AlarmContentBean, turns swiping on, and sends taps on the content area and on the delete button
 * to an AlarmItemListener. resetView blanks both texts and turns swiping off again. The listener
 * is stored by setActionListener and read only when a tap happens, so it can be set before or
 * after binding; with none set, taps do nothing.
 */
package com.qualerix.mobile.app.adapter.item;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.qualerix.mobile.R;
import com.qualerix.mobile.app.util.AlarmTimeFormatter;
import com.qualerix.mobile.appbase.recyclerview.item.BaseViewHolder;
import com.qualerix.mobile.appbase.recyclerview.item.RecyclerItem;
import com.qualerix.mobile.appbase.widget.SwipeMenuLayout;
import com.qualerix.mobile.lib.xbase.app.bean.AlarmContentBean;

public class AlarmItem extends RecyclerItem<AlarmContentBean> {

    @BindView(R.id.app_alarm_item_swipe_layer)
    SwipeMenuLayout swipeMenuLayout;

    @BindView(R.id.app_alarm_item_content_layer)
    RelativeLayout contentLayer;

    @BindView(R.id.app_alarm_item_content_tv)
    TextView contentTv;

    @BindView(R.id.app_alarm_item_repeat_tv)
    TextView modeTv;

    @BindView(R.id.app_alarm_item_deleteBtn)
    TextView deleteBtn;

    private AlarmItemListener actionListener;

    public AlarmItem(AlarmContentBean alarmBean) {
        super(alarmBean);
    }

    @Override
    public int getItemType() {
        // Type 1, different from every other item here that sets its own type (0, 2, 4, 5, 6, 7).
        return 1;
    }

    @Override
    public int getLayoutId(int i) {
        return R.layout.app_item_alarm;
    }

    @Override
    public void resetView(BaseViewHolder baseViewHolder, int i, int i1) {
        contentTv.setText("");
        modeTv.setText("");
        swipeMenuLayout.setSwipeEnable(false);
        swipeMenuLayout.setEnabled(false);
    }

    @Override
    public void bindView(BaseViewHolder baseViewHolder, int i, final int position) {

        contentLayer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (actionListener != null) actionListener.onContentClick(position);
            }
        });

        deleteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (actionListener != null) {
                    actionListener.onDeleteClick(position, swipeMenuLayout);
                }
            }
        });

        // The time text is built from hour and minute through AlarmTimeFormatter.formatTime rather
        // than read as a stored string; the second text shows getDate() unchanged.
        contentTv.setText(AlarmTimeFormatter.formatTime(getData().getHour(), getData().getMinute()));
        modeTv.setText(getData().getDate());
        // These two calls undo the disabling in resetView, so a bound row can be swiped and a
        // reset row cannot.
        swipeMenuLayout.setSwipeEnable(true);
        swipeMenuLayout.setEnabled(true);
    }

    public void setActionListener(AlarmItemListener actionListener) {
        this.actionListener = actionListener;
    }

    /**
     * Both callbacks get the position captured at bind time; onDeleteClick also gets this row's
     * SwipeMenuLayout so the receiver can act on that row's swipe state.
     */
    public interface AlarmItemListener {
        void onDeleteClick(int adapterPosition, SwipeMenuLayout swipeMenuLayout);

        void onContentClick(int adapterPosition);
    }
}
