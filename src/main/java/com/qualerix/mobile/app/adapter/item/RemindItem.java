/*
 * Shows one reminder row from an AlarmContentBean: its content text, and a time line made of the
 * date followed by a time chosen by getTimeText. A tap on the delete button goes to a
 * RemindItemListener set through setActionListener, along with the bound position and the row's
 * SwipeMenuLayout. With no listener set, the tap does nothing. resetView blanks the two texts.
 */
package com.qualerix.mobile.app.adapter.item;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.qualerix.mobile.R;
import com.qualerix.mobile.app.util.AlarmTimeFormatter;
import com.qualerix.mobile.appbase.recyclerview.item.BaseViewHolder;
import com.qualerix.mobile.appbase.recyclerview.item.RecyclerItem;
import com.qualerix.mobile.appbase.widget.SwipeMenuLayout;
import com.qualerix.mobile.lib.base.util.Logger;
import com.qualerix.mobile.lib.xbase.app.bean.AlarmContentBean;

public class RemindItem extends RecyclerItem<AlarmContentBean> {

    @BindView(R.id.app_remind_item_swipe_layer)
    SwipeMenuLayout swipeMenuLayout;

    @BindView(R.id.app_remind_item_content_tv)
    TextView contentTv;

    @BindView(R.id.app_remind_item_time_tv)
    TextView timeTv;

    @BindView(R.id.app_remind_item_deleteBtn)
    TextView deleteTv;

    private RemindItemListener actionListener;

    public RemindItem(AlarmContentBean alarmBean) {
        super(alarmBean);
    }

    @Override
    public int getItemType() {
        // Type 2, different from the other items here.
        return 2;
    }

    @Override
    public int getLayoutId(int i) {
        return R.layout.app_item_remind;
    }

    @Override
    public void resetView(BaseViewHolder baseViewHolder, int i, int i1) {
        contentTv.setText("");
        timeTv.setText("");
    }

    @Override
    public void bindView(BaseViewHolder baseViewHolder, int i, final int position) {

        contentTv.setText(getData().getContent());
        // getDate() and the time text are joined directly, with nothing added between them.
        timeTv.setText(getData().getDate() + getTimeText());
        // The listener captures the position passed to this bind and reads actionListener only
        // when the tap happens.
        deleteTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (actionListener != null) {
                    actionListener.onDeleteClick(position, swipeMenuLayout);
                }
            }
        });
    }

    public void setActionListener(RemindItemListener actionListener) {
        this.actionListener = actionListener;
    }


    /**
     * Only deletion is reported; unlike AlarmItemListener, there is no content-click callback.
     */
    public interface RemindItemListener {
        void onDeleteClick(int adapterPosition, SwipeMenuLayout swipeMenuLayout);
    }


    /**
     * Picks the formatter from the repeat value. A repeat such as "1" uses formatTime; null, empty
     * or "-1" uses formatOnceTime. Both use the same hour and minute. With no data, it logs and
     * returns null.
     */
    private String getTimeText(){
        AlarmContentBean data  = getData();
        if (data == null) {
            Logger.d("remindItem data is null");
            return null;
        } else {
            // A repeat of "-1" counts as no repeat
            return !TextUtils.isEmpty(data.getRepeat()) && !"-1".equals(data.getRepeat())?AlarmTimeFormatter.formatTime(getData().getHour(), getData().getMinute()):AlarmTimeFormatter.formatOnceTime(getData().getHour(), getData().getMinute());
        }
    }
}
