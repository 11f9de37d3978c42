/*
 * Message dialog assembled by a nested fluent Builder. The setters only record title, message,
 * button texts, listeners and cancelability. create inflates the message layout, fills it, wires
 * button clicks and root touches, and returns a dialog with the Common_Dialog theme and a window
 * animation. Every button click dismisses the dialog after any listener has run. The returned
 * dialog is not shown; the caller shows it.
 */
package com.qualerix.mobile.appbase.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qualerix.mobile.appbase.R;

public class MessageDialog extends Dialog {

    public MessageDialog(Context context) {
        super(context);
    }

    public MessageDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Each create call inflates a fresh layout and builds a new dialog from the fields recorded so
     * far.
     */
    public static class Builder {

        private Context context;
        private boolean cancelable = true;
        private String title;
        private String message;
        private String positiveText;
        private String negativeText;
        private DialogInterface.OnClickListener positiveListener;
        private DialogInterface.OnClickListener negativeListener;
        private View customView = null;
        private View contentView = null;
        private int animationStyle = R.style.Common_Theme;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setTitle(int titleId) {
            // getText returns a CharSequence, so the cast to String holds only for plain string
            // resources; styled text would throw ClassCastException. The same applies to the
            // button-text overloads that take resource ids.
            this.title = (String) context.getText(titleId);
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        /**
         * Set the positive button resource and it's listener
         *
         * @param positiveButtonText string resource id
         */
        public Builder setPositiveButton(int positiveButtonText, DialogInterface.OnClickListener listener) {
            this.positiveText = (String) context.getText(positiveButtonText);
            this.positiveListener = listener;
            return this;
        }

        public Builder setPositiveButton(String positiveButtonText, DialogInterface.OnClickListener listener) {
            this.positiveText = positiveButtonText;
            this.positiveListener = listener;
            return this;
        }

        /**
         * Set the negative button resource and it's listener
         *
         * @param negativeButtonText string resource id
         */
        public Builder setNegativeButton(int negativeButtonText, DialogInterface.OnClickListener listener) {
            this.negativeText = (String) context.getText(negativeButtonText);
            this.negativeListener = listener;
            return this;
        }

        public Builder setNegativeButton(String negativeButtonText, DialogInterface.OnClickListener listener) {
            this.negativeText = negativeButtonText;
            this.negativeListener = listener;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public MessageDialog create() {
            // The Common_Dialog theme sets the window style. The enter and exit animation is
            // applied separately at the end of create.
            final MessageDialog dialog = new MessageDialog(context, R.style.Common_Dialog);
            // Because the layout is inflated without a parent, the root's own layout_ attributes
            // are ignored and the dialog window decides the content size.
            contentView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                    .inflate(R.layout.common_dialog_message, null, false);
            // With a custom view, the title and message are not filled and the container's
            // children are replaced by that view.
            if (customView != null) {
                ViewGroup container = (ViewGroup) contentView.findViewById(R.id.viewContainer);
                container.removeAllViews();
                container.addView(customView);
            } else {
                // A null or empty title hides the title view instead of leaving blank space for
                // it.
                if (!TextUtils.isEmpty(title)) {
                    ((TextView) contentView.findViewById(R.id.title)).setText(title);
                    contentView.findViewById(R.id.title).setVisibility(View.VISIBLE);
                } else {
                    contentView.findViewById(R.id.title).setVisibility(View.GONE);
                }
                ((TextView) contentView.findViewById(R.id.message)).setText(message);
            }
            // set the negative button
            TextView negativeBtn = (TextView) contentView.findViewById(R.id.negativeButton);
            // The negative button appears when either a text or a listener is set. With only a
            // listener it keeps the layout's default text, and with only a text a click simply
            // dismisses the dialog.
            if (negativeText == null && negativeListener == null) {
                negativeBtn.setVisibility(View.GONE);
            } else {
                negativeBtn.setVisibility(View.VISIBLE);
                if (negativeText != null) {
                    negativeBtn.setText(negativeText);
                }
                if (negativeListener != null) {
                    negativeBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The listener runs before dismissal and may dismiss the dialog
                            // itself. The isShowing check avoids a second dismiss in that case.
                            negativeListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                            if (dialog.isShowing()) {
                                dialog.dismiss();
                            }
                        }
                    });
                } else {
                    negativeBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (dialog.isShowing()) {
                                dialog.dismiss();
                            }
                        }
                    });
                }
            }
            // set the confirm button
            TextView positiveBtn = (TextView) contentView.findViewById(R.id.positiveButton);
            // The positive button follows the same visibility and dismiss rules as the negative
            // one, reporting BUTTON_POSITIVE to its listener.
            if (positiveText == null && positiveListener == null) {
                positiveBtn.setVisibility(View.GONE);
            } else {
                positiveBtn.setVisibility(View.VISIBLE);
                if (positiveListener != null) {
                    positiveBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            positiveListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                            if (dialog.isShowing()) {
                                dialog.dismiss();
                            }
                        }
                    });
                } else {
                    positiveBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (dialog.isShowing()) {
                                dialog.dismiss();
                            }
                        }
                    });
                }
                if (positiveText != null) {
                    positiveBtn.setText(positiveText);
                }
            }
            dialog.setContentView(contentView);
            dialog.setCancelable(cancelable);
            // When cancelable, any touch that reaches the root view's own handler dismisses the
            // dialog and is consumed. Touches taken by the buttons' click listeners go to those
            // buttons instead.
            if (cancelable) {
                contentView.findViewById(R.id.rootView).setOnTouchListener(new View
                        .OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        return true;
                    }
                });
            }
            // Applies the enter and exit animations from animationStyle, which defaults to
            // Common_Theme.
            dialog.getWindow().setWindowAnimations(animationStyle);
            return dialog;
        }
    }
}
