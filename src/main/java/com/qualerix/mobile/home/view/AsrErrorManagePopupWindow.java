/*
 * Shows a bottom popup with modify and delete actions for one correction entry. The Builder
 * creates the popup in its constructor, stores the entry and the listener on it, and then shows
 * it. Either action passes the stored entry to the listener if one has been set, and then
 * dismisses the popup, so each tap closes it after at most one callback.
 */
package com.qualerix.mobile.home.view;

import android.content.Context;
import android.graphics.drawable.PaintDrawable;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.qualerix.mobile.R;
import com.qualerix.mobile.appbase.widget.popwindows.BasePopupWindow;
import com.qualerix.mobile.rkvui.asr.model.AsrErrorCorrectBean;

public class AsrErrorManagePopupWindow extends BasePopupWindow {

    public interface OnClickListener{
        void onModifyClick(AsrErrorCorrectBean asrErrorCorrectBean);
        void onDeleteClick(AsrErrorCorrectBean asrErrorCorrectBean);
    }

    /**
     * The entry passed to both callbacks. It stays null unless asrErrorItem was called on the
     * builder.
     */
    private AsrErrorCorrectBean asrErrorCorrectBean;
    private LinearLayout modifyLayer;
    private LinearLayout deleteLayer;
    private OnClickListener mMoreItemClickListener;

    public AsrErrorManagePopupWindow(@NonNull Context context) {
        super(context);
    }

    public void setMoreItemOnClickListener(@NonNull OnClickListener listener) {
        mMoreItemClickListener = listener;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.home_popupwindow_asr_error_manage;
    }

    @Override
    protected void setPopupWindowConfig() {
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setAnimationStyle(R.style.toggle_dialog_anim);
        // A background drawable is set so that the outside-touch setting below can dismiss the
        // popup when the user taps outside it.
        setBackgroundDrawable(new PaintDrawable());
        // Making the popup focusable lets it receive key events such as Back while it is open.
        setFocusable(true);
        setOutsideTouchable(true);
    }

    @Override
    protected void initViews() {
        // The root view is provided by the base class, and this method reads it to bind the two
        // action rows.
        modifyLayer = mRootView.findViewById(R.id.home_pop_asr_error_modify);
        deleteLayer = mRootView.findViewById(R.id.home_pop_asr_error_delete);
    }

    public void show() {
        // Anchors the popup to the bottom of the window with no offset.
        showAtLocation(Gravity.BOTTOM,0,0);
    }

    @Override
    protected void initListener() {
        // The base class's listener setup runs before the two action rows are wired.
        super.initListener();
        modifyLayer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mMoreItemClickListener != null) {
                    // If no listener is set, the tap is dropped, but the popup still closes below.
                    mMoreItemClickListener.onModifyClick(asrErrorCorrectBean);
                }
                dismiss();
            }
        });
        deleteLayer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mMoreItemClickListener != null) {
                    mMoreItemClickListener.onDeleteClick(asrErrorCorrectBean);
                }
                dismiss();
            }
        });
    }
    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    public static class Builder {
        private AsrErrorManagePopupWindow asrMorePopupWindow;

        /**
         * Creates the popup immediately, so every later builder call acts on this single instance.
         */
        public Builder(Context context) {
            asrMorePopupWindow = new AsrErrorManagePopupWindow(context);
        }

        public Builder asrErrorItem(AsrErrorCorrectBean asrErrorCorrectBean) {
            asrMorePopupWindow.asrErrorCorrectBean = asrErrorCorrectBean;
            return this;
        }

        public Builder click(OnClickListener listener) {
            asrMorePopupWindow.setMoreItemOnClickListener(listener);
            return this;
        }

        public Builder show() {
            asrMorePopupWindow.show();
            return this;
        }

        public AsrErrorManagePopupWindow build() {
            return asrMorePopupWindow;
        }
    }
}
