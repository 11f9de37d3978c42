/*
 * Shows one step of a binding progress list: a dot, a step text and an optional check icon, with
 * the colour taken from the step bean. updateStepItem can be called from outside with new step
 * data. It always stores the bean, but it touches views only once onSetViewsData has set isInit,
 * because before that the bound fields are not filled.
 */
package com.qualerix.mobile.binder.app.adatper.item;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.qualerix.mobile.appbase.widget.recyclerview.item.BaseItem;
import com.qualerix.mobile.appbase.widget.recyclerview.item.BaseViewHolder;
import com.qualerix.mobile.binder.app.R;
import com.qualerix.mobile.binder.app.R2;
import com.qualerix.mobile.binder.app.adatper.bean.BindStepBean;
import com.qualerix.mobile.lib.base.util.Logger;
import com.qualerix.mobile.viewcomponent.iconfont.IconTextView;

public class BindStatusStepItem extends BaseItem<BindStepBean> {

    @BindView(R2.id.binder_item_common_step_point)
    TextView point;
    @BindView(R2.id.binder_item_common_step_tip)
    TextView stepTip;
    @BindView(R2.id.binder_item_common_check_icon)
    IconTextView checkIcon;

    /**
     * Becomes true on the first onSetViewsData and is never reset, including by onReleaseViews.
     */
    private boolean isInit;

    public BindStatusStepItem(BindStepBean data) {
        super(data);
    }

    @Override
    public int getViewType() {
        return 2000;
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.binder_item_common_step_tip;
    }

    @Override
    public void onSetViewsData(BaseViewHolder holder, int position, int groupPosition) {
        isInit = true;
        // Routing the first bind through updateStepItem gives one rendering path for both binding
        // and later updates.
        updateStepItem(getData());
    }

    @Override
    public void onReleaseViews(BaseViewHolder holder, int position, int groupPosition) {
    }

    public void updateStepItem(BindStepBean bind) {
        Logger.d("bind = " + bind);
        // The bean is stored before the isInit check, so an early update is not lost: the next
        // onSetViewsData renders it.
        setData(bind);
        if(!isInit){
            Logger.w("updateStepItem but item not init so ignore ");
            return;
        }
        checkIcon.setVisibility(getData().isHasIcon() ? View.VISIBLE : View.GONE);
        // This checks the visibility set one line earlier, so it is true exactly when isHasIcon is
        // true.
        if (checkIcon.getVisibility() == View.VISIBLE) {
            checkIcon.setTextColor(getColor(R.color.qualerix_main_color));
        }
        stepTip.setText(getData().getContent());
        // The bean's colour is a colour resource id passed to getColor, not a ready ARGB value.
        // The dot and the text share it.
        stepTip.setTextColor(getColor(getData().getColor()));
        point.setTextColor(getColor(getData().getColor()));
    }
}
