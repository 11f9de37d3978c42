/*
 * Shows one alarm as a swipeable row. bindContent fills the time text from the bean's hour and
 * minute through TimeFormatter and the mode text from its date. It also wires taps on the content
 * area and the delete button to an AlarmListener set with setListener. clearContent empties both
 * texts and turns swiping off, and bindContent turns it back on, so a row can be swiped only while
 * it holds data. The listener is read at click time, so it can be set after the row is bound.
 */
package com.qualerix.mobile.skill.adapter.item;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.qualerix.mobile.appbase.recyclerview.item.BaseViewHolder;
import com.qualerix.mobile.appbase.recyclerview.item.RecyclerItem;
import com.qualerix.mobile.appbase.widget.SwipeMenuLayout;
import com.qualerix.mobile.lib.entity.bean.skill.AlarmContentBean;
import com.qualerix.mobile.skill.R;
import com.qualerix.mobile.skill.R2;
import com.qualerix.mobile.skill.util.TimeFormatter;

/**
 * <pre>
 *     desc   :闹钟item
 * </pre>
 */

public class AlarmItem extends RecyclerItem<AlarmContentBean> {
    @BindView(2131624233)
    SwipeMenuLayout swipeMenuLayout;
    @BindView(R2.id.skill_item_alarm_content_lyt)
    RelativeLayout  contentLayer;
    @BindView(R2.id.skill_item_alarm_content_tv)
    TextView        contentTv;
    @BindView(R2.id.skill_item_alarm_mode_tv)
    TextView        modeTv;
    @BindView(R2.id.skill_item_alarm_delete)
    TextView        deleteBtn;
    /**
     * Optional; while it is null, taps on the content area and on the delete button do nothing.
     */
    private AlarmListener listener;

    public AlarmItem(AlarmContentBean data) {
        super(data);
    }

    @Override
    public int getItemViewType() {
        // View type 1 differs from the types returned by the other items in this package.
        return 1;
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.skill_item_alarm;
    }

    @Override
    public void clearContent(BaseViewHolder holder, int viewType, int position) {
        contentTv.setText("");
        modeTv.setText("");
        //清除状态后，要禁用SwipeMenuLayout
        swipeMenuLayout.setSwipeEnable(false);
        // Both the swipe flag and the view's enabled state are cleared, mirroring the pair that
        // bindContent sets again at its end.
        swipeMenuLayout.setEnabled(false);
    }

    @Override
    public void bindContent(BaseViewHolder holder, int viewType, final int position) {
        // Both click handlers capture the position given to this bind call, so a tap reports that
        // position rather than one looked up when the tap happens.
        contentLayer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != listener) {
                    listener.onContentClick(position);
                }
            }
        });
        deleteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != listener) {
                    // The row's SwipeMenuLayout is passed along with the position, so the caller
                    // gets hold of this row's swipe menu.
                    listener.onDeleteClick(position, swipeMenuLayout);
                }
            }
        });
        // The time text comes from formatTime with the bean's hour and minute, and modeTv shows
        // the bean's date string unchanged.
        contentTv.setText(TimeFormatter.formatTime(getData().getHour(), getData().getMinute()));
        modeTv.setText(getData().getDate());
        swipeMenuLayout.setSwipeEnable(true);
        swipeMenuLayout.setEnabled(true);
    }

    public void setListener(AlarmListener listener) {
        this.listener = listener;
    }

    /**
     * 闹钟列表的Item点击事件
     */
    public interface AlarmListener {

        /**
         * 删除点击事件
         *
         * @param position 点击的Item位置
         */
        void onDeleteClick(int position, SwipeMenuLayout swipeMenuLayout);

        /**
         * 内容点击
         *
         * @param position 位置
         */
        void onContentClick(int position);
    }
}
