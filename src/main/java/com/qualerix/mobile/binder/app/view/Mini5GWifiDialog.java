/*
 * Shows a bottom-anchored dialog fragment that inflates the 5G Wi‑Fi layout and sizes its window
 * to the screen width less 40 dp. onCreate sets a no-title style, and onCreateView inflates the
 * view and then adjusts the window. The remaining lifecycle overrides only log.
 */
package com.qualerix.mobile.binder.app.view;

import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.qualerix.mobile.base.utils.SizeUtils;
import com.qualerix.mobile.binder.app.R;
import com.qualerix.mobile.lib.base.util.Logger;

public class Mini5GWifiDialog extends DialogFragment {

    /**
     * Computed once at class load; on a 1080 px wide screen where 40 dp is 120 px, it is 960.
     */
    private static final float DIALOG_SIZE = SizeUtils.getWidth() - SizeUtils.dp2px(40);

    private View mRootView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.WifiListDialogFragment);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Logger.d("WifiListDialogFragment onCreateView is called ");
        mRootView = View.inflate(getActivity(), R.layout.binder_popup_window_5g, null);
        // Called from onCreateView because the dialog and its window exist by then; in onCreate
        // getDialog() would still return null.
        initWindow();
        return mRootView;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        Logger.d("WifiListDialogFragment is dismiss ");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.d("WifiListDialogFragment onDestroy");
    }

    @Override
    public void onDetach() {
        super.onDetach();
        Logger.d("WifiListDialogFragment onDetach");
    }

    private void initWindow() {
        final Window window = getDialog().getWindow();
        if (null == window) {
            Logger.e("initWindow window is null");
            return;
        }

        // A 30 dp bottom padding on the decor view keeps the content off the screen's bottom edge.
        window.getDecorView().setPadding(0, 0, 0, SizeUtils.dp2px(30));

        WindowManager.LayoutParams params = window.getAttributes();
        params.dimAmount = 0.6f;
        params.gravity = Gravity.BOTTOM;
        // Width is fixed to DIALOG_SIZE truncated to whole pixels, while the height wraps the
        // content.
        params.width = (int) DIALOG_SIZE;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.windowAnimations = R.style.toggle_dialog_anim;
        window.setAttributes(params);
    }
}
