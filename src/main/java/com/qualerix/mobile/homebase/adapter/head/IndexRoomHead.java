/*
 * Header row of a recycler list that shows a room name with settings, help and room click targets,
 * a red dot and a refresh icon. Callers store listeners and the dot flag through the setters, and
 * bindView then pushes that state onto the views bound through @BindView. unbindView clears the
 * text and the click listeners. The refresh icon's alpha and rotation are driven directly by
 * setRefreshAlpha, startRefreshAnimal and stopRefreshAnimal. Those three do nothing while the icon
 * field is null, as it is before binding and after unbind.
 */
package com.qualerix.mobile.homebase.adapter.head;

import android.animation.Animator;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.qualerix.mobile.R;
import com.qualerix.mobile.appbase.recyclerview.item.BaseViewHolder;
import com.qualerix.mobile.appbase.recyclerview.item.HeadItem;
import com.qualerix.mobile.appbase.util.AnimUtil;
import com.qualerix.mobile.appbase.widget.IconTextView;
import com.qualerix.mobile.lib.base.util.Logger;
import com.qualerix.mobile.lib.entity.bean.homebase.RoomBean;

public class IndexRoomHead extends HeadItem<RoomBean> {


    @BindView(R.id.homebase_index_room_tv)
    TextView roomTxt;

    @BindView(R.id.homebase_index_setting_icon)
    LinearLayout settingIcon;

    @BindView(R.id.homebase_index_help_icon)
    LinearLayout helpIcon;

    @BindView(R.id.homebase_index_room_rl)
    RelativeLayout roomRl;

    @BindView(R.id.homebase_index_room_dot)
    View dot;

    @BindView(R.id.homebase_index_room_refresh_icon)
    IconTextView refreshIcon;


    /**
     * The listeners are kept in fields rather than set on the views at once, so each bindView can
     * attach them again. A setter called after bindView takes effect only at the next bind.
     */
    private View.OnClickListener settingClickListener;

    private View.OnClickListener roomClickListener;

    private View.OnClickListener helpClickListener;

    /**
     * Read only in bindView, so changing it shows or hides the dot only after a rebind.
     */
    private boolean dotVisible;


    public IndexRoomHead(RoomBean roomBean) {
        super(roomBean);
    }

    @Override
    public int getLayoutId(int padding) {
        return R.layout.homebase_header_index_room;
    }

    @Override
    public void unbindView(BaseViewHolder holder, int position, int padding) {
        // Clearing the text and the listeners stops a recycled view from showing this room or
        // firing this item's callbacks.
        roomTxt.setText("");
        roomRl.setOnClickListener(null);
        settingIcon.setOnClickListener(null);
        helpIcon.setOnClickListener(null);
    }

    @Override
    public void bindView(BaseViewHolder holder, int position, int padding) {
        settingIcon.setOnClickListener(settingClickListener);
        // A null or empty room name hides the whole room area (GONE, so it takes no space) instead
        // of showing blank text.
        roomRl.setVisibility(TextUtils.isEmpty(getData().getName()) ? View.GONE : View.VISIBLE);
        roomTxt.setText(getData().getName());
        roomRl.setOnClickListener(roomClickListener);
        helpIcon.setOnClickListener(helpClickListener);
        //判断是否显示小红点
        dot.setVisibility(dotVisible ? View.VISIBLE : View.GONE);
    }


    public void setSettingClickListener(View.OnClickListener clickListener) {
        settingClickListener = clickListener;
    }

    public void setRoomClickListener(View.OnClickListener clickListener) {
        roomClickListener = clickListener;
    }

    public void setHelpClickListener(View.OnClickListener clickListener) {
        helpClickListener = clickListener;
    }

    public void setDotVisible(boolean dotVisible) {
        this.dotVisible = dotVisible;
    }

    /**
     * 刷新按钮透明度
     */
    public void setRefreshAlpha(float alpha) {
        // The null check lets callers set alpha before the views are bound or after unbind has
        // nulled them without a crash.
        if (null != refreshIcon) {
            refreshIcon.setAlpha(alpha);
        }
    }

    /**
     * 启动indexRoomHead中包含的刷新图标的动画
     */
    public void startRefreshAnimal() {
        Logger.log("startRefreshAnimal is called ");

        if (null != refreshIcon) {
            AnimUtil.startRotate(refreshIcon);
        }
    }

    /**
     * 停止indexRoomHead中包含的刷新图标的动画
     */
    public void stopRefreshAnimal() {
        Logger.log("stopRefreshAnimal is called ");

        if (null != refreshIcon) {
            // The value 500 and a listener are passed to AnimUtil.stopRotate, and only the
            // listener's end callback does any work.
            AnimUtil.stopRotate(refreshIcon, 500,new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    Logger.log("refreshIcon onAnimationEnd");
                    // Once the stop animation ends, any view animation still attached to the icon
                    // is cleared.
                    refreshIcon.clearAnimation();
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }
            });

        }
    }
}
