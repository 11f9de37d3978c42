/*
 * Shows a popup anchored to the bottom of the screen with modify and delete actions for one
 * Contacts entry, usually set up through the nested Builder. It uses the same layout and view ids
 * as ManagePopupWindow, but its listener receives a Contacts object. The Builder creates the
 * window, stores the entry and the listener on it, and can show it before build returns the
 * window. Either action passes the stored entry to the listener, if one is set, and then dismisses
 * the popup.
 */
package com.qualerix.mobile.settings.app.view;

import android.content.Context;
import android.graphics.drawable.PaintDrawable;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.qualerix.mobile.appbase.widget.popwindows.BasePopupWindow;
import com.qualerix.mobile.lib.xbase.media.helper.Contacts;
import com.qualerix.mobile.settings.app.R;

/**
 * <p>
 * 视频管理页面
 */
public class VideoManagePopupWindow extends BasePopupWindow {
    private OnClickListener mMoreItemClickListener;
    private LinearLayout modifyLayer;
    private LinearLayout deleteLayer;
    private Context context;
    /**
     * The entry both actions report. It stays null unless Builder.correctItem is called.
     */
    private Contacts correctBean;

    public VideoManagePopupWindow(@NonNull Context context) {
        super(context);
        this.context = context;
    }

    public void setMoreItemOnClickListener(@NonNull OnClickListener listener) {
        this.mMoreItemClickListener = listener;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.correct_popupwindow_manage;
    }

    @Override
    protected void setPopupWindowConfig() {
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setAnimationStyle(R.style.toggle_dialog_anim);
        setBackgroundDrawable(new PaintDrawable());
        // Focusable plus outside-touchable lets a tap outside the popup close it.
        setFocusable(true);
        setOutsideTouchable(true);
    }

    @Override
    protected void initViews() {
        // These layouts must be found before initListener attaches click handlers to them.
        modifyLayer = mRootView.findViewById(R.id.home_pop_asr_error_modify);
        deleteLayer = mRootView.findViewById(R.id.home_pop_asr_error_delete);
    }

    public void show() {
        showAtLocation(Gravity.BOTTOM, 0, 0);
    }

    @Override
    protected void initListener() {
        super.initListener();

        modifyLayer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mMoreItemClickListener != null) {
                    mMoreItemClickListener.onModifyClick(correctBean);
                }
                dismiss();
            }
        });

        deleteLayer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mMoreItemClickListener != null) {
                    mMoreItemClickListener.onDeleteClick(correctBean);
                }
                // The popup closes after either action, even when no listener has been set.
                dismiss();
            }
        });
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    public interface OnClickListener {

        void onModifyClick(Contacts bean);

        void onDeleteClick(Contacts bean);
    }

    public static class Builder {
        private VideoManagePopupWindow popupWindow;

        public Builder(Context context) {
            popupWindow = new VideoManagePopupWindow(context);
        }

        /**
         * Stores the entry directly on the popup. It should be set before show so the actions
         * report the intended item.
         */
        public Builder correctItem(Contacts contacts) {
            popupWindow.correctBean = contacts;
            return this;
        }


        public Builder click(OnClickListener listener) {
            popupWindow.setMoreItemOnClickListener(listener);
            return this;
        }

        /**
         * Shows the popup and returns the builder, so build can still be chained afterwards.
         */
        public Builder show() {
            popupWindow.show();
            return this;
        }

        public VideoManagePopupWindow build() {
            return popupWindow;
        }
    }

}
