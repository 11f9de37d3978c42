/*
 * Shows a dialog that lets the user correct speech-recognition text, then hands the corrected text
 * to a caller-supplied listener. The Builder creates the dialog and then wires its views, so
 * with() has to be called before any other builder method. Each setter uses the dialog's views as
 * soon as it is called, which means those views must already be bound once the dialog is
 * constructed. The OK handler cleans the edited text and reports one of three outcomes to the
 * listener: the cleaned text, an empty string for rejected input, or ONLY_QUALERIX.
 */
package com.qualerix.mobile.home.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.qualerix.mobile.R;
import com.qualerix.mobile.appbase.util.SoftKeyBoardUtil;
import com.qualerix.mobile.appbase.widget.dialog.BaseDialog;
import com.qualerix.mobile.base.app.AppCenter;
import com.qualerix.mobile.base.utils.SizeUtils;
import com.qualerix.mobile.lib.base.util.Logger;
import com.qualerix.mobile.lib.base.util.StringUtils;
import com.qualerix.mobile.lib.xbase.ut.RKUTCenter;

public class AsrErrorCorrectDialog extends BaseDialog {

    private TextView titleTxt;
    private TextView cancelTxt;
    private TextView okTxt;
    private EditText asrContentEdit;
    private Context context;
    /**
     * Sent to the listener in place of text when the corrected input held nothing but the vendor
     * name.
     */
    public final static String ONLY_QUALERIX = "-1";

    /**
     * Receives the corrected text, an empty string when the input was rejected, or ONLY_QUALERIX.
     */
    public interface OnClickListener{
        void onClick(String newText);
    }

    public AsrErrorCorrectDialog(@NonNull Context context) {
        super(context, R.style.Common_Dialog);
        this.context = context;
    }

    @Override
    public void initViews() {
        titleTxt = findViewById(R.id.home_dialog_asr_error_correct_origin_text);
        asrContentEdit = findViewById(R.id.home_dialog_asr_error_correct_content);
        cancelTxt = findViewById(R.id.home_dialog_asr_error_correct_cancel);
        okTxt = findViewById(R.id.home_dialog_asr_error_correct_ok);
        initListener();
    }

    @Override
    public int getLayoutId() {
        return R.layout.home_dialog_asr_error_correct;
    }

    @Override
    public void setDialogConfig() {
        Window dialogWindow = getWindow();
        if (dialogWindow == null) {
            Logger.e("initWindow window is null");
            return;
        }
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // The width is the getWidth() result less a 104dp margin. For example, a width of 1080 px
        // where dp2px(104) gives 312 yields a 768 px dialog.
        lp.width = SizeUtils.getWidth() - SizeUtils.dp2px(104);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // Dims the content behind the dialog to 30%.
        lp.dimAmount = 0.3f;
        dialogWindow.setAttributes(lp);
    }

    private void initListener() {
        asrContentEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The OK button is grey and not clickable while the field is empty, and it takes
                // the main colour once any character is typed.
                if (editable.length() <= 0) {
                    okTxt.setTextColor(getColor(R.color.common_gray_text));
                    okTxt.setClickable(false);
                } else {
                    okTxt.setTextColor(getColor(R.color.qualerix_main_color));
                    okTxt.setClickable(true);
                }
            }
        });
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        private AsrErrorCorrectDialog dialog;

        private Builder() {

        }

        /**
         * Must be called first, because every other builder method dereferences the dialog created
         * here.
         */
        public Builder with(Context context) {
            dialog = new AsrErrorCorrectDialog(context);
            return this;
        }

        public Builder originText(String originText) {
            dialog.titleTxt.setText(originText);
            return this;
        }

        public Builder targetText(String targetText) {
            dialog.asrContentEdit.setText(targetText);
            // Selects the whole prefilled text, so the first keystroke replaces it rather than
            // appending to it.
            Selection.selectAll(dialog.asrContentEdit.getText());
            dialog.asrContentEdit.setHighlightColor(ContextCompat.getColor(dialog.context,R.color.default_text_selected_color));
            return this;
        }

        public Builder negativeListener() {
            dialog.cancelTxt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Dismisses first and then reports the unchanged field text with the cancel
                    // label to the analytics centre.
                    dialog.dismiss();
                    RKUTCenter.appHomeAsrCorTouch(dialog.asrContentEdit.getText().toString(),
                            dialog.context.getString(R.string.settings_cancel));
                }
            });
            return this;
        }

        public Builder actionListener(@NonNull OnClickListener listener) {
            dialog.okTxt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The click handler checks the text again on its own, so a click on an empty
                    // field still reports "" to the listener.
                    String newAsrText = dialog.asrContentEdit.getText().toString();
                    if (TextUtils.isEmpty(newAsrText)) {
                        Logger.e("newAsrText is empty do nothing");
                        listener.onClick("");
                        return;
                    }
                    // Strips punctuation and then every space before validating. For example, "打开
                    // 灯。" becomes "打开灯", while an input made only of punctuation becomes empty and
                    // is reported as "".
                    newAsrText = StringUtils.clearAllPunctuation(newAsrText);
                    newAsrText = newAsrText.replaceAll(" ","");
                    if (TextUtils.isEmpty(newAsrText)) {
                        Logger.e("newAsrText after trim empty do nothing");
                        listener.onClick("");
                        return;
                    }
                    // Text that fails the Chinese-only check is rejected with "" before the
                    // vendor-prefix check runs.
                    if (!StringUtils.isChineseString(newAsrText)) {
                        Logger.e("newAsrText is not all chinese");
                        listener.onClick("");
                        return;
                    }
                    //判断是否是 rokid开头的
                    String vendor = AppCenter.Companion.getInfo().getVendorName();
                    if (StringUtils.isStartsWithQualerix(newAsrText,vendor)) {
                        //直接截取掉rokid
                        newAsrText = newAsrText.substring(vendor.length());
                    }
                    // Empty here means the text was only the vendor name, which is reported as
                    // ONLY_QUALERIX rather than "".
                    if (TextUtils.isEmpty(newAsrText)) {
                        Logger.d("asr targetText is only have qualerix");
                        listener.onClick(ONLY_QUALERIX);
                        return;
                    }
                    // Only this successful path logs to analytics, and it reports the raw field
                    // text rather than the cleaned text. The handler does not dismiss the dialog
                    // itself.
                    listener.onClick(newAsrText);
                    RKUTCenter.appHomeAsrCorTouch(dialog.asrContentEdit.getText().toString(),
                            dialog.context.getString(R.string.settings_confirm));
                }
            });
            return this;
        }

        public Builder show() {
            // Requests the soft keyboard for the edit field before the dialog is shown.
            SoftKeyBoardUtil.showSoftKeyboard(dialog.context,dialog.asrContentEdit);
            dialog.show();
            return this;
        }

        public AsrErrorCorrectDialog build() {
            return dialog;
        }
    }
}
