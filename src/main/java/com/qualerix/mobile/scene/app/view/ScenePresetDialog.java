/*
 * Shows a confirmation dialog with a content text and cancel and ok buttons. Ok runs the callback
 * and then dismisses, while cancel only dismisses. The overrides give BaseDialog the layout id,
 * the button wiring and the window sizing. setContent writes to mContentView, which initViews
 * assigns, so it must be called after initViews has run.
 */
package com.qualerix.mobile.scene.app.view;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.qualerix.mobile.viewcomponent.dialog.BaseDialog;
import com.qualerix.mobile.base.utils.SizeUtils;
import com.qualerix.mobile.lib.base.util.Logger;
import com.qualerix.mobile.scene.app.R;

/**
 * 预置场景Dialog
 */

public class ScenePresetDialog extends BaseDialog {

    /**
     * May be null; ok then just dismisses.
     */
    private final ICallback mCallback;
    private TextView mContentView;

    public interface ICallback {
        void onOk();
    }

    public ScenePresetDialog(@NonNull Context context, ICallback callback) {
        super(context);
        this.mCallback = callback;
    }

    @Override
    public int getLayoutId() {
        return R.layout.scene_dialog_perset;
    }

    @Override
    public void initViews() {
        mContentView = findViewById(R.id.scene_dialog_preset_content);
        findViewById(R.id.scene_dialog_preset_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        findViewById(R.id.scene_dialog_preset_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback runs before dismiss, while the dialog is still showing.
                if (mCallback != null) {
                    mCallback.onOk();
                }
                dismiss();
            }
        });
    }

    @Override
    public void setDialogConfig() {
        Window window = getWindow();
        // Without a window, the dialog keeps its default size, dim and background.
        if (window == null) {
            Logger.e("window is null");
            return;
        }
        WindowManager.LayoutParams params = window.getAttributes();
        // Screen width minus 50dp; for example, a 1080px screen at density 3 gives 1080 - 150 =
        // 930px.
        params.width = SizeUtils.getWidth() - SizeUtils.dp2px(50);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // Dims what lies behind the dialog to 30 percent.
        params.dimAmount = 0.3f;
        window.setAttributes(params);
        // A transparent dialog background leaves only the layout's own drawing visible.
        setBackgroundColorInt(Color.TRANSPARENT);
    }

    public ScenePresetDialog setContent(String content) {
        // A null content keeps the current text, and the method returns this so calls can be
        // chained.
        if (content != null) {
            mContentView.setText(content);
        }
        return this;
    }
}
