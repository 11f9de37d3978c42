/*
 * Dialog built on BaseDialog. Construction inflates the layout, binds the title, subtitle,
 * scrollable message, action button and close icon, and wires the close icon to dismiss, notify
 * clickListener when set, and record a tracking event with false. An UpdateBuilder fills those
 * views on one dialog instance and can hide the close icon and block cancelling. build returns
 * that instance without showing it.
 */
package com.qualerix.mobile.appbase.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.qualerix.mobile.appbase.R;
import com.qualerix.mobile.lib.xbase.track.EventTracker;

public class UpdateDialog extends BaseDialog{

    private TextView titleView;
    private TextView subtitleView;
    private TextView messageView;
    private Button actionButton;
    private ImageView cancelView;

    private OnUpdateClickListener clickListener;

    public UpdateDialog(@NonNull Context context) {
        super(context, R.style.Common_Dialog);
    }

    @Override
    public int getLayoutId() {
        return R.layout.update_layout_dialog;
    }

    @Override
    public void initViews() {
        titleView = (TextView) findViewById(R.id.update_layout_dialog_title);
        subtitleView = (TextView) findViewById(R.id.update_layout_dialog_subtitle);
        actionButton = (Button) findViewById(R.id.update_layout_dialog_actionBtn);
        cancelView = (ImageView) findViewById(R.id.update_layout_dialog_cancel_iv);
        messageView = (TextView) findViewById(R.id.update_layout_dialog_message);
        // ScrollingMovementMethod lets a long message scroll inside the TextView itself, as long
        // as the layout limits the view's height.
        messageView.setMovementMethod(ScrollingMovementMethod.getInstance());
        initListeners();
    }


    private void initListeners() {
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (clickListener != null) {
                    clickListener.onClick(UpdateDialog.this, v);
                }
                EventTracker.trackUpdateDialog(false);
            }
        });
    }

    @Override
    public void initData() {
        // The window size is left to the theme and layout; the attributes are read and written
        // back unchanged.
        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        window.setAttributes(layoutParams);
    }

    public static UpdateBuilder newBuilder() {
        return new UpdateBuilder();
    }

    public interface OnUpdateClickListener {
        void onClick(UpdateDialog dialog, View v);
    }

    public static class UpdateBuilder {

        private UpdateDialog dialog;

        private UpdateBuilder() {
        }

        /**
         * setContext must come first, since it creates the dialog that every other setter uses.
         * Calling it again starts over with a fresh dialog.
         */
        public UpdateBuilder setContext(Context context) {
            dialog = new UpdateDialog(context);
            return this;
        }

        public UpdateBuilder setTitle(String title) {
            dialog.titleView.setText(title);
            return this;
        }

        public UpdateBuilder setSubtitle(String subtitle) {
            dialog.subtitleView.setText(subtitle);
            return this;
        }

        public UpdateBuilder setMessage(String message) {
            dialog.messageView.setText(message);
            return this;
        }

        /**
         * Passing false also hides the close icon, so neither the back key nor the icon closes the
         * dialog. The action button's listener remains the on-screen way out.
         */
        public UpdateBuilder setCancelable(boolean cancelable) {
            dialog.setCancelable(cancelable);
            dialog.cancelView.setVisibility(cancelable ? View.VISIBLE : View.GONE);
            return this;
        }

        /**
         * The listener receives the dialog and decides whether to dismiss it; the button does not
         * dismiss on its own.
         */
        public UpdateBuilder setAction(String action, @NonNull final OnUpdateClickListener listener) {
            dialog.actionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onClick(dialog, v);
                }
            });
            dialog.actionButton.setText(action);
            return this;
        }

        public UpdateDialog build() {
            return dialog;
        }
    }

}
