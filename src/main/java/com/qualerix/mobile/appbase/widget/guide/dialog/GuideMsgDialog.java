/*
 * Shows a one-button guide message dialog that can close itself after a countdown. Callers build
 * it through Builder. with() creates the dialog, the later calls set its text, countdown and
 * confirm action, and show() displays it. While a countdown runs, the handler relabels the confirm
 * button once a second and dismisses the dialog at zero. dismiss() drops any pending tick.
 */
package com.qualerix.mobile.appbase.widget.guide.dialog;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.qualerix.mobile.appbase.R;
import com.qualerix.mobile.appbase.widget.dialog.BaseDialog;
import com.qualerix.mobile.base.utils.SizeUtils;
import com.qualerix.mobile.lib.base.util.Logger;

/**
 * 新手引导弹窗
 */
public class GuideMsgDialog extends BaseDialog {

    /**
     * Seconds left before the dialog closes itself. It must be set before show(), and zero or less
     * means no countdown.
     */
    private int countDown;
    private TextView tvConfirmed;
    private TextView tvContent;
    private static final int MSG_COUNT_DOWN = 1;
    /**
     * Tied to the Looper of the thread that creates the dialog. With countDown 10, the first tick
     * shows "确定(10s)", lowers the count to 9 and schedules the next tick 1000 ms later. The tick
     * that finds 0 dismisses, so the dialog closes about ten seconds after show().
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == MSG_COUNT_DOWN) {
                if (countDown > 0) {
                    tvConfirmed.setText(String.format("确定(%ss)", countDown));
                    countDown--;
                    handler.sendEmptyMessageDelayed(MSG_COUNT_DOWN, 1000);
                    Logger.d("GuideMsgDialog: countdown->" + countDown);
                } else {
                    dismiss();
                }
            }
        }
    };

    public GuideMsgDialog(@NonNull Context context) {
        super(context, R.style.Common_Dialog);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_guide_msg;
    }

    @Override
    public void initViews() {
        tvContent = findViewById(R.id.tv_tip_content);
        tvConfirmed = findViewById(R.id.tv_conformed);
        setCanceledOnTouchOutside(false);
    }

    @Override
    public void setDialogConfig() {
        Window window = getWindow();
        if (window == null) {
            Logger.e("initWindow window is null");
            return;
        }
        WindowManager.LayoutParams params = window.getAttributes();
        // Width is SizeUtils.getWidth() less 70dp in pixels, height follows the content, and the
        // area behind is dimmed by 0.3.
        params.width = SizeUtils.getWidth() - SizeUtils.dp2px(70);
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.dimAmount = 0.3f;
        window.setAttributes(params);
    }


    private void setContent(String content) {
        // Null or empty text hides the content view so it takes no space.
        if (!TextUtils.isEmpty(content)) {
            tvContent.setText(content);
            tvContent.setVisibility(View.VISIBLE);
        } else {
            tvContent.setVisibility(View.GONE);
        }
    }

    @Override
    public void show() {
        super.show();
        checkIfNeedCountDown();
    }

    @Override
    public void dismiss() {
        // When a tick is queued, this removes every pending message of this handler, so no tick
        // runs after the dialog has closed.
        if (handler.hasMessages(MSG_COUNT_DOWN)) {
            handler.removeCallbacksAndMessages(null);
        }
        super.dismiss();
    }


    private void checkIfNeedCountDown() {
        if (countDown > 0) {
            handler.sendEmptyMessage(MSG_COUNT_DOWN);
        }
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    /**
     * Every method except with() uses the dialog that with() created, so with() must be called
     * first.
     */
    public static class Builder {

        private GuideMsgDialog dialog;

        private Builder() {

        }

        public Builder with(Context context) {
            this.dialog = new GuideMsgDialog(context);
            return this;
        }

        public Builder setContent(String content) {
            this.dialog.setContent(content);
            return this;
        }

        public Builder countDown(int countDown) {
            this.dialog.countDown = countDown;
            return this;
        }

        /**
         * A click closes the dialog, which also stops the countdown, and then calls the listener
         * if one was given.
         */
        public Builder actionListener(@NonNull OnClickListener listener) {
            this.dialog.tvConfirmed.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (listener != null) {
                        listener.onClick();
                    }
                }
            });
            return this;
        }

        public Builder show() {
            this.dialog.show();
            return this;
        }

        public GuideMsgDialog build() {
            return this.dialog;
        }
    }

    public interface OnClickListener {
        void onClick();
    }
}
