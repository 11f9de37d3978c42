/*
 * Watches a view's global layouts to tell whether the soft keyboard is showing and reports only
 * changes of that state to one listener. After a register call attaches the layout listener, each
 * layout pass compares the visible window frame with the screen height and flips keyboardVisible
 * when the state changes; unregisterLisenter detaches it again.
 */
package com.qualerix.mobile.appbase.util;

import android.app.Activity;
import android.graphics.Rect;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewTreeObserver;

import com.qualerix.mobile.base.utils.SizeUtils;
import com.qualerix.mobile.lib.base.util.Logger;

public class KeyboardStatusDetector {
    private KeyboardVisibilityListener mVisibilityListener;
    /**
     * Last reported state, starting false, so a first layout with the keyboard hidden triggers no
     * callback.
     */
    boolean keyboardVisible;

    private View mView;

    public interface KeyboardVisibilityListener {
        void onVisibilityChanged(boolean visible);
    }

    /*
 * 以屏幕高度的1/3为基准判断软键盘是否弹出
 */
    private static final int SOFT_KEY_BOARD_MIN_HEIGHT = 100;

    ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            Rect r = new Rect();
            mView.getWindowVisibleDisplayFrame(r);
            int screenHeight = SizeUtils.getHeight();
            // Example: screenHeight 1920 and r.bottom 1100 give a difference of 820, which is
            // above 640 (a third of 1920), so the keyboard counts as visible.
            int heightDifference = screenHeight - (r.bottom);
            boolean visible = heightDifference > screenHeight / 3;
            if (visible) {
                Logger.d("键盘弹出");
                if (!keyboardVisible) {
                    keyboardVisible = true;
                    callbackVisiableChange();
                }
            } else {
                Logger.d("键盘隐藏");
                if (keyboardVisible) {
                    keyboardVisible = false;
                    callbackVisiableChange();
                }
            }

        }
    };

    private void callbackVisiableChange(){
        if(mVisibilityListener!=null){
            mVisibilityListener.onVisibilityChanged(keyboardVisible);
        }
    }

    /**
     * fragment.getView() is null before the fragment's view exists, and registerView then fails
     * with a NullPointerException on getViewTreeObserver.
     */
    public KeyboardStatusDetector registerFragment(Fragment fragment) {
        registerView(fragment.getView());
        return this;
    }


    public KeyboardStatusDetector registerActivity(Activity a) {
        registerView(a.getWindow().getDecorView().findViewById(android.R.id.content));
        return this;
    }

    public void registerView(View v) {
        // Only the latest view is kept, and unregisterLisenter removes the listener from that view
        // only.
        mView = v;
        v.getViewTreeObserver().addOnGlobalLayoutListener(onGlobalLayoutListener);
    }

    public void unregisterLisenter(){
        if(mView !=null && onGlobalLayoutListener !=null){
            mView.getViewTreeObserver().removeOnGlobalLayoutListener(onGlobalLayoutListener);
        }

    }

    public KeyboardStatusDetector setmVisibilityListener(KeyboardVisibilityListener visibilityListener) {
        this.mVisibilityListener = visibilityListener;
        return this;
    }


}
