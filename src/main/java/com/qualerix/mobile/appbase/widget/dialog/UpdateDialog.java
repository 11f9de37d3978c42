/*
 * Shows an update prompt with a title, subtitle, scrollable message, action button and optional
 * close icon, all filled in through the nested Builder. The Builder writes straight into the
 * dialog's views, so each setter after with() relies on initViews having already assigned them.
 * Calling any setter before with() fails on the null dialog. The close icon dismisses the dialog,
 * notifies the negative listener if one was set, and reports false to RKUTCenter.updateDialog. The
 * action button only forwards to its listener and leaves dismissing to the caller.
 */
package com.qualerix.mobile.appbase.widget.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.qualerix.mobile.appbase.R;
import com.qualerix.mobile.lib.xbase.ut.RKUTCenter;

public class UpdateDialog extends BaseDialog {

    private TextView titleTxt;
    private TextView subTitleTxt;
    private TextView messageTxt;
    private Button actionBtn;
    private ImageView cancelIv;
    private OnClickListener mListener;


    public UpdateDialog(@NonNull Context context) {
        super(context, R.style.Common_Dialog);
    }

    @Override
    public int getLayoutId() {
        return R.layout.update_layout_dialog;
    }

    @Override
    public void initViews() {
        titleTxt = findViewById(R.id.update_layout_dialog_title);
        subTitleTxt = findViewById(R.id.update_layout_dialog_subtitle);
        actionBtn = findViewById(R.id.update_layout_dialog_actionBtn);
        cancelIv = findViewById(R.id.update_layout_dialog_cancel_iv);
        messageTxt = findViewById(R.id.update_layout_dialog_message);
        // Lets a long message scroll inside its TextView instead of being cut off at the layout's
        // height.
        messageTxt.setMovementMethod(ScrollingMovementMethod.getInstance());
        initListener();
    }

    private void initListener() {
        cancelIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismisses before calling the listener, so the listener sees a dialog that is
                // already dismissed; when no listener is set, the call is skipped.
                dismiss();
                if (null != mListener) {
                    mListener.onClick(UpdateDialog.this, view);
                }
                RKUTCenter.updateDialog(false);
            }
        });
    }


    @Override
    public void setDialogConfig() {
        Window window = getWindow();
        window.setAttributes(window.getAttributes());
    }


    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        private UpdateDialog dialog;

        private Builder() {

        }

        public Builder with(Context context) {
            dialog = new UpdateDialog(context);
            return this;
        }

        public Builder title(String title) {
            dialog.titleTxt.setText(title);
            return this;
        }


        public Builder subTitle(String subTitle) {
            dialog.subTitleTxt.setText(subTitle);
            return this;
        }


        public Builder message(String message) {
            dialog.messageTxt.setText(message);
            return this;
        }

        /**
         * Links back-key cancelling to the close icon: with false, the icon is GONE and
         * setCancelable(false) blocks the back key, so the action button is the only way out.
         */
        public Builder cancelable(boolean bool) {
            dialog.setCancelable(bool);
            dialog.cancelIv.setVisibility(bool ? View.VISIBLE : View.GONE);
            return this;
        }

        public Builder negativeListener(@NonNull OnClickListener clickListener) {
            dialog.mListener = clickListener;
            return this;
        }

        /**
         * Wraps the listener so it receives this dialog along with the clicked view; nothing here
         * dismisses the dialog, so the listener must do that itself if needed.
         */
        public Builder actionListener(String nameText, @NonNull OnClickListener clickListener) {
            dialog.actionBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    clickListener.onClick(dialog, view);
                }
            });
            dialog.actionBtn.setText(nameText);
            return this;
        }


        public UpdateDialog build() {
            return dialog;
        }
    }

    public interface OnClickListener {
        void onClick(UpdateDialog dialog, View view);
    }
}
