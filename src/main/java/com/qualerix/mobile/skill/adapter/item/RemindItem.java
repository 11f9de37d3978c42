/*
 * Shows one reminder as a row inside a SwipeMenuLayout, with content text, a date-and-time line
 * and a delete button. bindContent sets the texts and wires the delete button to a DeleteListener
 * set through setListener. clearContent only empties the two texts. getTimeText chooses the time
 * part of the second line from the bean's repeat value.
 */
package com.qualerix.mobile.skill.adapter.item;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.qualerix.mobile.appbase.recyclerview.item.BaseViewHolder;
import com.qualerix.mobile.appbase.recyclerview.item.RecyclerItem;
import com.qualerix.mobile.appbase.widget.SwipeMenuLayout;
import com.qualerix.mobile.lib.base.util.LogUtil;
import com.qualerix.mobile.lib.entity.bean.skill.AlarmContentBean;
import com.qualerix.mobile.skill.R;
import com.qualerix.mobile.skill.R2;
import com.qualerix.mobile.skill.util.TimeFormatter;

/**
 * <pre>
 *     desc   :提醒页的items
 * </pre>
 */

public class RemindItem extends RecyclerItem<AlarmContentBean> {

    @BindView(2131624252)
    SwipeMenuLayout swipeMenuLayout;
    @BindView(R2.id.skill_item_remind_content_tv)
    TextView        contentTv;
    @BindView(R2.id.skill_item_remind_time_tv)
    TextView        timeTv;
    @BindView(R2.id.skill_item_remind_delete)
    TextView        deleteTv;
    /**
     * Read at click time; while it is still null, pressing delete does nothing.
     */
    private DeleteListener listener;

    public RemindItem(AlarmContentBean data) {
        super(data);
    }

    @Override
    public int getItemViewType() {
        return 2;
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.skill_item_remind;
    }

    @Override
    public void clearContent(BaseViewHolder holder, int viewType, int position) {
        contentTv.setText("");
        timeTv.setText("");
    }

    @Override
    public void bindContent(BaseViewHolder holder, int viewType, final int position) {
        contentTv.setText(getData().getContent());
        // The date string and the time text are joined with no separator, and the date comes
        // first.
        timeTv.setText(getData().getDate() + getTimeText());
        // The click handler captures the position of this bind call and passes it on together with
        // this row's swipe layout.
        deleteTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != listener) {
                    listener.onDeleteClick(position, swipeMenuLayout);
                }
            }
        });
    }

    public void setListener(DeleteListener listener) {
        this.listener = listener;
    }

    /**
     * Chooses the formatter by the repeat value. An empty repeat or "-1" goes to formatSingleTime,
     * and any other value, for example "1,2", goes to formatTime; both receive the bean's hour and
     * minute. When the item has no data, it logs an error and returns null.
     */
    private String getTimeText() {
        AlarmContentBean data = getData();
        if (null == data) {
            LogUtil.e("remindItem data is null");
            return null;
        }

        if (TextUtils.isEmpty(data.getRepeat()) || "-1".equals(data.getRepeat())) {
            return TimeFormatter.formatSingleTime(getData().getHour(), getData().getMinute());
        } else {
            return TimeFormatter.formatTime(getData().getHour(), getData().getMinute());
        }
    }

    public interface DeleteListener {
        /**
         * 删除点击事件
         *
         * @param position 点击的Item位置
         */
        void onDeleteClick(int position, SwipeMenuLayout swipeMenuLayout);
    }
}
