/*
 * Shows a confirmation dialog after a speech correction and offers a "never remind" checkbox. The
 * Builder creates the dialog in with(), then fills in its text and wires the OK button on the new
 * instance, so with() has to come first. Pressing OK saves the checkbox state under NEVER_REMIND
 * in RKStorageCenter, passes the same state to the caller's listener, dismisses the dialog and
 * logs the tap to analytics.
 */
package com.qualerix.mobile.home.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qualerix.mobile.R;
import com.qualerix.mobile.appbase.widget.dialog.BaseDialog;
import com.qualerix.mobile.base.utils.SizeUtils;
import com.qualerix.mobile.lib.base.util.Logger;
import com.qualerix.mobile.lib.xbase.storage.RKStorageCenter;
import com.qualerix.mobile.lib.xbase.ut.RKUTCenter;

public class AsrErrorCorrectSuccessDialog extends BaseDialog {

    /**
     * Storage key under which the OK handler saves the checkbox state as a boolean.
     */
    public static final String NEVER_REMIND = "neverRemind";
    private Context context;
    private TextView targetText;
    private TextView okText;
    private CheckBox checkBox;
    private LinearLayout checkLayer;

    public AsrErrorCorrectSuccessDialog(@NonNull Context context) {
        super(context, R.style.Common_Dialog);
        this.context = context;
    }

    @Override
    public void initViews() {
        targetText = findViewById(R.id.home_dialog_asr_error_correct_success_origin_text);
        checkLayer = findViewById(R.id.home_dialog_asr_error_correct_success_checkbox_layer);
        checkBox = findViewById(R.id.home_dialog_asr_error_correct_success_checkbox);
        okText = findViewById(R.id.home_dialog_asr_error_success_correct_ok);
        // Tapping anywhere on the surrounding row flips the checkbox, so the whole row works as
        // the toggle.
        checkLayer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkBox.setChecked(!checkBox.isChecked());
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.home_dialog_asr_error_correct_success;
    }

    @Override
    public void setDialogConfig() {
        Window dialogWindow = getWindow();
        if (dialogWindow == null) {
            Logger.e("initWindow window is null");
            return;
        }
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Uses the same width rule as the correction dialog: the getWidth() result less 104dp.
        lp.width = SizeUtils.getWidth() - SizeUtils.dp2px(104);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.dimAmount = 0.3f;
        dialogWindow.setAttributes(lp);
    }

    public interface onShowAgainListener{
        /**
         * Called with true when the user ticked the checkbox before pressing OK.
         */
        void onClick(boolean neverRemind);
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        private AsrErrorCorrectSuccessDialog dialog;

        private Builder() {

        }

        public Builder with(Context context) {
            // Must be called before targetText or actionListener, because both dereference this
            // dialog.
            dialog = new AsrErrorCorrectSuccessDialog(context);
            return this;
        }

        public Builder targetText(String textText) {
            dialog.targetText.setText(textText);
            return this;
        }

        public Builder actionListener(@NonNull onShowAgainListener listener) {
            dialog.okText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The value is stored before the listener runs, so a listener that reads
                    // NEVER_REMIND from storage sees the new value.
                    RKStorageCenter.getInstance().save(NEVER_REMIND,dialog.checkBox.isChecked());
                    listener.onClick(dialog.checkBox.isChecked());
                    dialog.dismiss();
                    RKUTCenter.appHomeAsrCorNoMoreTip(dialog.context.
                            getString(R.string.home_dialog_asr_error_correct_success_ok));
                }
            });
            return this;
        }

        public Builder show() {
            dialog.show();
            return this;
        }

        public AsrErrorCorrectSuccessDialog build() {
            return dialog;
        }
    }
}
