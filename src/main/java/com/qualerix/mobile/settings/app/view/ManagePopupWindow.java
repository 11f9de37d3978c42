/*
 * Shows a popup anchored to the bottom of the screen with modify and delete actions for one
 * ContactBean, usually set up through the nested Builder. The Builder creates the window, puts the
 * bean and the listener on it, and can show it before build returns the window. BasePopupWindow
 * supplies mRootView and the hooks overridden here. Either action passes the stored bean to the
 * listener, if one is set, and then dismisses the popup.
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
import com.qualerix.mobile.core.device.model.ContactBean;
import com.qualerix.mobile.settings.app.R;

/**
 * <p>
 * 管理页面
 */
public class ManagePopupWindow extends BasePopupWindow {
    private OnClickListener mMoreItemClickListener;
    private LinearLayout modifyLayer;
    private LinearLayout deleteLayer;
    private Context context;
    /**
     * The bean both actions report. It stays null unless Builder.correctItem is called.
     */
    private ContactBean correctBean;

    public ManagePopupWindow(@NonNull Context context) {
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
        // Focusable plus outside-touchable lets a tap outside the popup close it. The
        // PaintDrawable background goes with these settings.
        setFocusable(true);
        setOutsideTouchable(true);
    }

    @Override
    protected void initViews() {
        // initListener uses these two layouts, so they must be looked up before the listeners are
        // attached.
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
                // The popup closes after either action, whether or not a listener was set.
                dismiss();
            }
        });

        deleteLayer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mMoreItemClickListener != null) {
                    mMoreItemClickListener.onDeleteClick(correctBean);
                }
                dismiss();
            }
        });
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    public interface OnClickListener {

        void onModifyClick(ContactBean bean);

        void onDeleteClick(ContactBean bean);
    }

    public static class Builder {
        private ManagePopupWindow popupWindow;

        public Builder(Context context) {
            popupWindow = new ManagePopupWindow(context);
        }

        /**
         * Writes the bean straight into the popup's field. Call this before show so the actions
         * report the intended item.
         */
        public Builder correctItem(ContactBean bean) {
            popupWindow.correctBean = bean;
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

        public ManagePopupWindow build() {
            return popupWindow;
        }

    }

}
