/*
 * Dialog built on BaseDialog with a fixed 270 dp width. Construction inflates the layout, binds
 * the title, subtitle, action button and close icon, and wires the close icon. A PushBuilder fills
 * the bound views on an already constructed dialog, and build returns that same instance without
 * showing it. Closing through the icon dismisses the dialog, notifies clickListener if one is set,
 * and records a tracking event with false.
 */
package com.qualerix.mobile.appbase.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.qualerix.mobile.appbase.R;
import com.qualerix.mobile.lib.base.util.DensityUtils;
import com.qualerix.mobile.lib.xbase.track.EventTracker;

public class PushDialog extends BaseDialog {

    private ImageView cancelView;
    private TextView titleView;
    private TextView subtitleView;
    private Button actionButton;

    private OnPushClickListener clickListener;

    public PushDialog(@NonNull Context context) {
        super(context, R.style.Common_Dialog);
    }

    @Override
    public int getLayoutId() {
        return R.layout.push_layout_dialog;
    }

    @Override
    public void initViews() {
        titleView = (TextView) findViewById(R.id.push_layout_dialog_title);
        subtitleView = (TextView) findViewById(R.id.push_layout_dialog_subtitle);
        actionButton = (Button) findViewById(R.id.push_layout_dialog_actionBtn);
        cancelView = (ImageView) findViewById(R.id.push_layout_dialog_cancel_iv);
        // The listeners are attached here because initViews is the hook that runs right after the
        // views are bound inside the constructor.
        initListeners();
    }

    private void initListeners() {
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (clickListener != null) {
                    clickListener.onClick(PushDialog.this, v);
                }
                EventTracker.trackPushDialog(false);
            }
        });
    }

    @Override
    public void initData() {
        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // The width is converted from 270 dp to pixels, for example 540 px at a density of 2.0.
        // The height follows the content.
        layoutParams.width = DensityUtils.dpToPx(270.0F);
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);
    }

    public static PushBuilder newBuilder() {
        return new PushBuilder();
    }

    public interface OnPushClickListener {
        void onClick(PushDialog dialog, View v);
    }

    /**
     * setContext must be called first, because it creates the dialog and every other setter
     * dereferences it, throwing NullPointerException otherwise. Calling setContext again discards
     * earlier settings by creating a new dialog.
     */
    public static class PushBuilder {

        private PushDialog dialog;

        private PushBuilder() {

        }

        public PushBuilder setContext(Context context) {
            dialog = new PushDialog(context);
            return this;
        }

        public PushBuilder setTitle(String title) {
            dialog.titleView.setText(title);
            return this;
        }

        public PushBuilder setSubtitle(String subtitle) {
            dialog.subtitleView.setText(subtitle);
            return this;
        }

        /**
         * The action listener receives the dialog, but the dialog is not dismissed automatically
         * and no tracking event is recorded here.
         */
        public PushBuilder setAction(String action, @NonNull final OnPushClickListener listener) {
            dialog.actionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onClick(dialog, v);
                }
            });
            dialog.actionButton.setText(action);
            return this;
        }

        public PushDialog build() {
            return dialog;
        }
    }
}
