/*
 * Runs a phone-number and SMS-code sign-in for a third-party account, then binds the returned
 * token to the user's account. Any edit to either input, and any toggle of the agreement checkbox,
 * recomputes whether the code button and the login button are enabled. A successful code request
 * starts a sixty-second countdown: ActivityHandler re-posts a message every second into
 * handleMessage until the count reaches zero. Login calls the helper with the number and code,
 * passes the returned token to saveToken, and saveToken uploads it through ThirdAuthHelper and
 * finishes with RESULT_OK on success. The loading dialog opened before each network call is hidden
 * in the callback that ends that call.
 */
package com.qualerix.mobile.settings.app.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.BindView;

import com.qualerix.mobile.account.app.helper.AccountHelper;
import com.qualerix.mobile.base.callback.RKCallback;
import com.qualerix.mobile.base.callback.VoidCallback;
import com.qualerix.mobile.lib.base.util.Logger;
import com.qualerix.mobile.lib.thirdauth.KuGouHelper;
import com.qualerix.mobile.lib.xbase.appserver.ThirdAuthHelper;
import com.qualerix.mobile.settings.app.R;
import com.qualerix.mobile.settings.app.R2;
import com.qualerix.mobile.viewcomponent.bar.TitleBar;
import com.qualerix.mobile.viewcomponent.edit.MultiEditText;
import com.qualerix.mobile.viewcomponent.mvp.QualerixActivity;
import com.qualerix.mobile.viewcomponent.mvp.QualerixActivityPresenter;

import java.lang.ref.WeakReference;
import java.util.concurrent.TimeUnit;

public class KuGouLoginActivity extends QualerixActivity {

    /**
     * Length of the resend countdown in seconds (60); handleMessage counts mCountDown down from
     * this value one tick at a time.
     */
    static final long SEND_INTERVAL = TimeUnit.MINUTES.toSeconds(1);
    /**
     * Delay between countdown ticks in milliseconds (1000), passed to sendEmptyMessageDelayed.
     */
    private static final long UPDATE_INTERVAL = TimeUnit.SECONDS.toMillis(1);
    /**
     * True from a successful code request until a tick finds the count at zero; while it is set,
     * code-button clicks are ignored and updateGetVerificationCode keeps the button disabled.
     */
    boolean mIsCountDown = false;
    /**
     * Seconds left before another code may be requested; it only has meaning while mIsCountDown is
     * true.
     */
    long mCountDown;

    @BindView(R2.id.settings_title_bar)
    TitleBar mTitleBar;

    @BindView(R2.id.settings_kugou_phone_input)
    MultiEditText mPhoneNumInput;

    @BindView(R2.id.settings_kugou_get_code)
    TextView mGetVerificationCode;

    @BindView(R2.id.settings_kugou_code_input)
    MultiEditText mVerificationCodeInput;

    @BindView(R2.id.settings_kugou_login)
    Button mLogin;

    @BindView(R2.id.account_activity_agreement) TextView agreementTxt;

    @BindView(R2.id.account_activity_kugou_checkbox) CheckBox checkBox;

    /**
     * The one handler for countdown ticks; it holds the activity only weakly, and onDestroy clears
     * its queue so no tick runs after teardown.
     */
    final ActivityHandler handler = new ActivityHandler(this);

    @Override
    protected int getLayoutId() {
        return R.layout.settings_activity_kugou;
    }

    @Override
    protected QualerixActivityPresenter initPresenter() {
        // This screen has no presenter; the network calls are made directly from this activity's
        // listeners.
        return null;
    }

    @Override
    protected void initVariables(@Nullable Bundle savedInstanceState) {
        mTitleBar.setTitle(getString(R.string.settings_kugou_login_title));
        initViews();
    }

    /**
     * Shared by both inputs: after any edit, both the code button and the login button are
     * re-evaluated from the current text of the two fields.
     */
    private final TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(final CharSequence s, final int start, final int count,
                final int after) {
            // do nothing
        }

        @Override
        public void onTextChanged(final CharSequence s, final int start, final int before,
                final int count) {
            // do nothing
        }

        @Override
        public void afterTextChanged(final Editable s) {
            updateGetVerificationCode();
            updateLoginButton();
        }
    };

    @Override
    protected void initListeners() {

        // The title bar's right action closes the screen without setting a result.
        mTitleBar.setRightOnClickListener(v -> finish());

        mPhoneNumInput.addTextChangedListener(mTextWatcher);

        mVerificationCodeInput.addTextChangedListener(mTextWatcher);

        // Checks run in order: empty number, then wrong length, then an active countdown; the
        // loading dialog is shown and a code requested only when all three pass.
        mGetVerificationCode.setOnClickListener(v -> {
            String mobile = mPhoneNumInput.getTextString().trim();
            if (TextUtils.isEmpty(mobile)) {
                showToastShort(R.string.settings_phone_empty);
                return;
            }
            if (!isPhoneNumLegal(mobile)) {
                showToastShort(R.string.settings_phone_empty);
                return;
            }
            // Ignores the click during the countdown; the button is normally disabled then, but
            // this check does not rely on that.
            if (mIsCountDown) {
                return;
            }
            showLoadingDialog();
            KuGouHelper.kuGouVerificationCode(mobile, new VoidCallback() {
                @Override
                public void onSucceed() {
                    // UI work is posted with runOnUiThread, and the destroyed/finishing state is
                    // checked both before posting and inside the posted block, because the
                    // activity can end between the two.
                    if (isDestroyed() || isFinishing()) {
                        return;
                    }
                    runOnUiThread(() -> {

                        if (isDestroyed() || isFinishing()) {
                            return;
                        }
                        hideLoadingDialog();
                        // Starts the countdown: mCountDown becomes 60 and a message is sent at
                        // once, so the label switches to the wait text showing 59 immediately, and
                        // the button can re-enable about 60 seconds later.
                        mIsCountDown = true;
                        mCountDown = SEND_INTERVAL;
                        handler.sendEmptyMessage(0);
                        showToastShort(R.string.settings_get_verification_code_succeed);
                        // Moves focus to the code field and puts the cursor after any text already
                        // in it.
                        mVerificationCodeInput.getEditText().requestFocus();
                        mVerificationCodeInput.setSelection(
                                mVerificationCodeInput.getTextString().length());

                    });
                }

                @Override
                public void onFailed(@NonNull final String errCode, @NonNull String errMsg) {
                    if (isDestroyed() || isFinishing()) {
                        return;
                    }
                    runOnUiThread(() -> {

                        if (isDestroyed() || isFinishing()) {
                            return;
                        }
                        hideLoadingDialog();
                        // Falls back to the generic failure string when the server gives an empty
                        // message.
                        if (TextUtils.isEmpty(errMsg)) {
                            showToastShort(R.string.settings_get_verification_code_failed);
                        } else {
                            showToastShort(errMsg);
                        }
                    });
                }
            });
        });

        mLogin.setOnClickListener(v -> {
            Logger.e("login clicked");
            login();
        });

        // Toggling the agreement checkbox re-evaluates the login button, because login needs it
        // checked.
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                updateLoginButton();
            }
        });
    }

    @Override
    public void onDestroy() {
        // Drops queued countdown ticks so handleMessage does not run against views of a destroyed
        // activity.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public String moduleTag() {
        return "settings";
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Static, so it holds no implicit reference to the activity; the WeakReference lets the
     * activity be collected while ticks are still queued.
     */
    static class ActivityHandler extends Handler {

        private final WeakReference<KuGouLoginActivity> ref;

        ActivityHandler(KuGouLoginActivity activity) {
            ref = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(final Message msg) {
            // Skips the tick once the activity has been collected.
            if (ref.get() != null) {
                ref.get().handleMessage();
            }
        }
    }

    /**
     * One countdown tick. Starting from 60: the first tick shows 59, each later tick one second
     * apart lowers it by one, the sixtieth tick shows 0, and the next tick finds zero, clears
     * mIsCountDown and restores the label. The button is then enabled only if the current number
     * still has 11 characters.
     */
    private void handleMessage() {
        if (mCountDown == 0) {
            mIsCountDown = false;
            mGetVerificationCode.setText(R.string.settings_get_verification_code);
            mGetVerificationCode.setEnabled(isPhoneNumLegal());
        } else {
            mCountDown--;
            mGetVerificationCode.setText(
                    getString(R.string.settings_get_verification_code_wait, mCountDown));
            mGetVerificationCode.setEnabled(false);
            handler.sendEmptyMessageDelayed(0, UPDATE_INTERVAL);
        }
    }

    /**
     * Both inputs take plain text rather than a phone or number keyboard; the code button starts
     * disabled until a legal number is typed.
     */
    private void initViews() {
        mPhoneNumInput.getEditText().setHint(R.string.settings_phone_hint);
        mPhoneNumInput.setInputType(InputType.TYPE_CLASS_TEXT);
        mPhoneNumInput.getEditText()
                .setImeActionLabel(getString(R.string.settings_next),
                        EditorInfo.IME_ACTION_NEXT);
        mGetVerificationCode.setEnabled(false);

        mVerificationCodeInput.getEditText().setHint(R.string.settings_verification_code_hint);
        mVerificationCodeInput.setInputType(InputType.TYPE_CLASS_TEXT);
        mVerificationCodeInput.getEditText()
                .setImeActionLabel(getString(R.string.settings_login), EditorInfo.IME_ACTION_DONE);
        // Pressing the IME Done key on the code field calls login directly, but only while the
        // login button is enabled.
        mVerificationCodeInput.getEditText()
                .setOnEditorActionListener((v, actionId, event) -> {
                    if (actionId == EditorInfo.IME_ACTION_DONE && mLogin.isEnabled()) {
                        login();
                        return true;
                    } else {
                        return false;
                    }
                });
        // The bounds 3 and 9 cover characters 3 through 8 of the agreement string; they must match
        // that string's text, or the service link lands on the wrong characters.
        setAgreementContent(getString(R.string.account_agreement_txt), agreementTxt, 3, 9);
    }

    /**
     * @param textStrings agreement content
     * @param textView view showing the agreement content
     */
    private void setAgreementContent(String textStrings, TextView textView, int serviceStart,
            int serviceEnd) {
        // Two ranges each get an underline and a clickable span: [serviceStart, serviceEnd) for
        // the service link, and the four characters before the final one for the privacy link. For
        // a 20-character string the second range is 15 to 19, covering indices 15 through 18. A
        // string shorter than 5 characters gives a negative start, and setSpan throws.
        final Spannable spannable = new SpannableStringBuilder(textStrings);

        spannable.setSpan(new UnderlineSpan(), serviceStart, serviceEnd,
                Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        spannable.setSpan(new UnderlineSpan(), spannable.length() - 5, spannable.length() - 1,
                Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        ClickableSpan serviceClickSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                //  打开酷狗  服务协议
                Logger.d("serviceClickSpan is click ");
                // An empty URL from the account helper makes the click do nothing; otherwise the
                // URL is opened through the in-app webview route.
                String cooperationAddressUrl = AccountHelper.get()
                        .getLegalUrl("kugou", "service");
                if (TextUtils.isEmpty(cooperationAddressUrl)) {
                    return;
                }
                Router("qualerix://webview/index").putUriParameter("url", cooperationAddressUrl)
                        .start();
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                // Keeps the default link styling from the superclass, then replaces the link
                // colour with the app's main colour.
                ds.setColor(getCompatColor(R.color.qualerix_main_color));
            }
        };
        ClickableSpan privacyClickSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                //   打开隐私
                Logger.d("privacyClickSpan is click ");
                // Same flow as the service link, but asks for the privacy document URL.
                String agreementAddressUrl = AccountHelper.get()
                        .getLegalUrl("kugou", "privacy");
                if (TextUtils.isEmpty(agreementAddressUrl)) {
                    return;
                }
                Router("qualerix://webview/index").putUriParameter("url", agreementAddressUrl)
                        .start();
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getCompatColor(R.color.qualerix_main_color));
            }
        };

        spannable.setSpan(serviceClickSpan, serviceStart, serviceEnd,
                Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        spannable.setSpan(privacyClickSpan, spannable.length() - 5, spannable.length() - 1,
                Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        textView.setText(spannable);
        textView.setHighlightColor(Color.TRANSPARENT);    // set点击后背景颜色为透明
        textView.setMovementMethod(LinkMovementMethod.getInstance());    // link clickable
    }

    /**
     * Login is enabled only when all three hold: an 11-character number, a non-empty trimmed code,
     * and a checked agreement box.
     */
    private void updateLoginButton() {
        String verificationCode = mVerificationCodeInput.getTextString().trim();
        if (!isPhoneNumLegal() || TextUtils.isEmpty(verificationCode) || !checkBox.isChecked()) {
            mLogin.setEnabled(false);
        } else {
            mLogin.setEnabled(true);
        }
    }

    /**
     * Enabled only for a legal number, and only while no countdown is running.
     */
    private void updateGetVerificationCode() {
        if (isPhoneNumLegal()) {
            mGetVerificationCode.setEnabled(!mIsCountDown);
        } else {
            mGetVerificationCode.setEnabled(false);
        }
    }

    /**
     * Second step of login. A null or empty token ends the flow with a failure toast. Otherwise
     * the token is bound under the provider tag, and the loading dialog stays up until that upload
     * answers.
     */
    private void saveToken(String token) {
        if (token == null || TextUtils.isEmpty(token)) {
            hideLoadingDialog();
            showToastShort(R.string.settings_kugou_login_failed);
            return;
        }

        ThirdAuthHelper.getInstance().uploadThirdAuthBind("KUGOU", token, new VoidCallback() {
            @Override public void onSucceed() {
                Logger.e("kugou login onSucceed");
                if (isDestroyed() || isFinishing()) {
                    return;
                }
                hideLoadingDialog();
                showToastShort(R.string.settings_kugou_login_succeed);
                // RESULT_OK tells the calling screen that binding succeeded before this screen
                // closes.
                KuGouLoginActivity.this.setResult(RESULT_OK);
                finish();
            }

            @Override public void onFailed(@NonNull String errCode, @NonNull String errMsg) {
                Logger.e("kugou login onFailed: " + errCode + " " + errMsg);
                if (isDestroyed() || isFinishing()) {
                    return;
                }
                hideLoadingDialog();
                showToastShort(errMsg);
            }
        });
    }

    private boolean isPhoneNumLegal() {
        String mobile = mPhoneNumInput.getTextString().trim();
        return isPhoneNumLegal(mobile);
    }

    /**
     * Legality is only a length check on the trimmed string: any 11 characters pass, and spaces
     * inside the string count, so "138 0000 0000" (13 characters) fails.
     */
    private boolean isPhoneNumLegal(@NonNull String mobile) {
        return mobile.length() == 11;
    }

    /**
     * Checks both fields only for emptiness; the length rule and the checkbox are enforced through
     * the login button's enabled state, and the IME Done path checks that same state before
     * calling here.
     */
    private void login() {
        String mobile = mPhoneNumInput.getTextString().trim();
        String verificationCode = mVerificationCodeInput.getTextString().trim();
        if (TextUtils.isEmpty(mobile)) {
            showToastShort(R.string.settings_phone_empty);
            return;
        }
        if (TextUtils.isEmpty(verificationCode)) {
            showToastShort(R.string.settings_verification_code_empty);
            return;
        }
        showLoadingDialog();
        KuGouHelper.kuGouLogin(mobile, verificationCode, new RKCallback<String>() {
            @Override
            public void onSucceed(String token) {
                if (isDestroyed() || isFinishing()) {
                    return;
                }
                // The loading dialog is left open here; saveToken hides it when the token is empty
                // or when the bind call answers.
                saveToken(token);
            }

            @Override
            public void onFailed(@NonNull final String errCode, @NonNull String errMsg) {
                if (isDestroyed() || isFinishing()) {
                    return;
                }
                hideLoadingDialog();
                if (TextUtils.isEmpty(errMsg)) {
                    showToastShort(R.string.settings_kugou_login_failed);
                } else {
                    showToastShort(errMsg);
                }
            }
        });
    }
}
