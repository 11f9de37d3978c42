/*
 * Shows one alarm reminder as a swipeable list row: the content text, a time line built from the
 * bean's date plus a formatted hour and minute, and a delete button revealed by the swipe layout.
 * onSetViewsData fills the ButterKnife-bound views and wires the delete click, and onReleaseViews
 * blanks the two texts. The owner registers a DeleteClickListener through setDeleteListener. The
 * listener is read at click time, so it may be set before or after binding.
 */
package com.qualerix.mobile.skill.app.adapter.item;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.qualerix.mobile.appbase.widget.SwipeMenuLayout;
import com.qualerix.mobile.appbase.widget.recyclerview.item.BaseItem;
import com.qualerix.mobile.appbase.widget.recyclerview.item.BaseViewHolder;
import com.qualerix.mobile.core.channel.model.AlarmContentBean;
import com.qualerix.mobile.lib.base.util.Logger;
import com.qualerix.mobile.skill.app.R;
import com.qualerix.mobile.skill.app.R2;
import com.qualerix.mobile.skill.app.adapter.AppConstants;
import com.qualerix.mobile.skill.skill.util.AlarmUtil;

public class RemindItem extends BaseItem<AlarmContentBean> {

    @BindView(R2.id.skill_remind_item_content_tv)
    TextView contentTv;

    @BindView(R2.id.skill_remind_item_time_tv)
    TextView timeTv;

    @BindView(R2.id.skill_remind_item_deleteBtn)
    TextView deleteTv;

    @BindView(R2.id.skill_remind_item_swipe_layer)
    SwipeMenuLayout swipeMenuLayout;

    /**
     * Null until setDeleteListener is called; a delete tap with no listener registered does
     * nothing.
     */
    private DeleteClickListener listener;

    public RemindItem(AlarmContentBean data) {
        super(data);
    }

    @Override
    public int getViewType() {
        return AppConstants.Item.REMIND_TYPE;
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.skill_item_remind;
    }

    @Override
    public void onReleaseViews(BaseViewHolder holder, int sectionPosition, int sectionItemPosition) {
        contentTv.setText("");
        timeTv.setText("");
    }

    @Override
    public void onSetViewsData(BaseViewHolder holder, int sectionPosition, int sectionItemPosition) {
        contentTv.setText(getData().getContent());
        // The formatted hour and minute are appended directly after the date string, with no
        // separator between them.
        timeTv.setText(getData().getDate() + formatRemindDate());
        deleteTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The position is the item's index within its section as captured when this
                    // bind ran; the swipe layout is handed over with it.
                    listener.onDeleteClick(sectionItemPosition, swipeMenuLayout);
                }
            }
        });
    }

    public void setDeleteListener(DeleteClickListener listener) {
        this.listener = listener;
    }

    /**
     * One-off reminders use the remind date format, repeating ones the AM/PM format.
     */
    private String formatRemindDate() {
        AlarmContentBean alarmContentBean = getData();
        if (alarmContentBean == null) {
            Logger.e("remindItem data is null");
            return null;
        }
        // An empty repeat value or "-1" takes the first branch, so repeat "" with hour 8 and
        // minute 30 goes to formatRemindDate(8, 30). Any other value, such as "0", goes to
        // formatAmPmDate.
        if (TextUtils.isEmpty(alarmContentBean.getRepeat())
                || "-1".equals(alarmContentBean.getRepeat())) {
            return AlarmUtil.formatRemindDate(getData().getHour(), getData().getMinute());
        }
        return AlarmUtil.formatAmPmDate(getData().getHour(), getData().getMinute());
    }

    public interface DeleteClickListener {

        void onDeleteClick(int position, SwipeMenuLayout swipeMenuLayout);
    }
}
