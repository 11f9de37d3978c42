/*
 * Runs the phone-and-password login screen. initVariables sets up the fields and hint text,
 * pre-fills the saved user name and may show a session-expired alert. initListeners wires the text
 * watchers, the agreement checkbox, navigation links and the keyboard auto-scroll. The login
 * button is enabled only while the account field is non-blank, the password is non-empty and the
 * checkbox is checked. A login attempt always goes through afterLoginClick to
 * LoginPresenter.login. The retry dialog and a successful result from the slider check page both
 * re-enter that same method.
 */
package com.qualerix.mobile.account.app.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.SpannedString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;

import com.qualerix.mobile.account.app.R;
import com.qualerix.mobile.account.app.R2;
import com.qualerix.mobile.account.app.presenter.LoginPresenter;
import com.qualerix.mobile.account.app.utils.AccountUtils;
import com.qualerix.mobile.appbase.util.EditTextUtils;
import com.qualerix.mobile.base.utils.SizeUtils;
import com.qualerix.mobile.core.account.RKAccountCenter;
import com.qualerix.mobile.lib.base.util.Logger;
import com.qualerix.mobile.lib.xbase.ut.RKUTCenter;
import com.qualerix.mobile.viewcomponent.bar.TitleBar;
import com.qualerix.mobile.viewcomponent.edit.MultiEditText;
import com.qualerix.mobile.viewcomponent.iconfont.IconTextView;

/**
 * 登录页
 */
public class LoginActivity extends AccountBaseActivity<LoginPresenter> {

    /**
     * Sent with startForResult in routeToDoubleCheckPage and matched again in onActivityResult, so
     * both uses must share this value.
     */
    private static final int LOGIN_CHECK_REQUEST_CODE = 1000;

    /**
     * The bound view fields are package-visible because LoginActivity_ViewBinding assigns them
     * directly by id and clears them to null in unbind.
     */
    @BindView(R2.id.account_activity_common_titlebar)
    TitleBar titleBar;
    @BindView(R2.id.account_activity_common_title)
    IconTextView tipsTv;
    @BindView(R2.id.account_activity_common_top_edit)
    MultiEditText topEdit;
    @BindView(R2.id.account_activity_common_bottom_edit)
    MultiEditText bottomEdit;
    @BindView(R2.id.account_activity_login_btn)
    Button nextBt;
    @BindView(R2.id.account_activity_rootView)
    RelativeLayout rootView;
    @BindView(R2.id.account_activity_couple_common_edit_layer)
    LinearLayout edit_layer;
    @BindView(R2.id.account_activity_common_sv)
    ScrollView scrollView;

    @BindView(R2.id.account_activity_agreement)
    TextView agreementTxt;
    @BindView(R2.id.account_activity_register_tv)
    TextView registerTv;
    @BindView(R2.id.account_activity_forget_pwd)
    TextView forgetPwd;
    @BindView(R2.id.account_activity_couple_common_top_title)
    TextView mTopTitleTv;
    @BindView(R2.id.account_activity_couple_common_bottom_title)
    TextView mBottomTitleTv;

    @BindView(R2.id.account_activity_register_checkbox_layer)
    LinearLayout checkboxLayer;
    @BindView(R2.id.account_activity_register_checkbox)
    CheckBox checkBox;

    /**
     * Set to a third of screenHeight in initVariables; the keyboard test in autoScrollView
     * recomputes screenHeight / 3 rather than reading this field.
     */
    private int keyHeight;
    private int screenHeight;
    /**
     * 0 means no keyboard scroll is applied; a positive value is the offset already used for the
     * current keyboard showing.
     */
    private int scrollToPosition = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.account_activity_couple_input;
    }

    @Override
    protected LoginPresenter initPresenter() {
        return new LoginPresenter(this);
    }

    @Override
    protected void initVariables(@Nullable Bundle savedInstanceState) {
        // Used as the baseline for deciding whether the soft keyboard is open.
        screenHeight = getWindowManager().getDefaultDisplay().getHeight();
        keyHeight = screenHeight / 3;
        titleBar.setTitle("");
        topEdit.getEditText().setBackground(null);
        bottomEdit.getEditText().setBackground(null);
        // The cast assumes bottomEdit sits directly in a LinearLayout; any other parent layout
        // makes this throw ClassCastException.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) bottomEdit.getLayoutParams();
        params.setMargins(0, SizeUtils.dp2px(30), 0, 0);
        bottomEdit.setLayoutParams(params);
        mTopTitleTv.setVisibility(View.GONE);
        mBottomTitleTv.setVisibility(View.GONE);
        initLoginView();
        setAgreementContent(getString(R.string.account_agreement_txt), agreementTxt, 3, 9);
        setRegisterContent();

        // Only the presence of the extra is checked; its value is ignored.
        if (getIntent().hasExtra("sessionInvalid")) {
            makeAlertDialog().setMessage(R.string.account_session_invalid).setPositiveButton(R.string.common_btn_ok, null).show();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    protected void initListeners() {
        // Each watcher knows which field it observes, so phone formatting is applied only to the
        // top field.
        topEdit.getEditText().addTextChangedListener(new MyTextWatcher(true));
        bottomEdit.getEditText().addTextChangedListener(new MyTextWatcher(false));

        /**
         * 忘记密码
         * */
        forgetPwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RKUTCenter.accountLoginForgetPasswordClick(getUriSite());
                Router("qualerix://account/resetPassword").start();
            }
        });
        //点击标题栏返回
        titleBar.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Router("qualerix://account/index").start();
                finish();
            }
        });

        //登录
        nextBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Logger.d("Login Btn id onClicked.");
                afterLoginClick();
                RKUTCenter.accountLoginClick(getUriSite());
            }
        });

        //注册
        registerTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Router("qualerix://account/register").start();
            }
        });

        // Re-checks the same enable rule as the text watchers, because ticking the box does not
        // fire a text change.
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                String topString = topEdit.getEditText().getText().toString().trim();
                String bottomString = bottomEdit.getEditText().getText().toString();
                if (!TextUtils.isEmpty(EditTextUtils.filterSpace(topString)) && !TextUtils.isEmpty(bottomString) && isChecked) {
                    setNextEnable(nextBt);
                } else {
                    setNextDisable(nextBt);
                }
            }
        });

        // Attached last, after every listener, and it relies on screenHeight already being set in
        // initVariables.
        autoScrollView(rootView, nextBt);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Router("qualerix://account/index").start();
    }

    /**
     * Shared by the login button, the retry dialog and the check-page result. It reads the current
     * field contents each time, so a retry sends whatever is typed at that moment. The account has
     * spaces filtered out and the password is sent untouched.
     */
    private void afterLoginClick() {
        String topString = topEdit.getEditText().getText().toString().trim();
        String bottomString = bottomEdit.getEditText().getText().toString();
        topString = EditTextUtils.filterSpace(topString);
        showLoadingDialog(false);
        AccountUtils.showPrivateProtocol(true);
        getPresenter().login(topString, bottomString);
    }

    private void initLoginView() {
        // If no user name was saved, the account field is left empty.
        String loginName = RKAccountCenter.Companion.getInstance().getSaveUserName();
        topEdit.setInputType(1);
        topEdit.setShowClearIcon(true);
        setHintSize(getString(R.string.account_login_top_hint), topEdit);
        bottomEdit.setInputType(2);
        bottomEdit.setShowPasswordIcon(true);
        setHintSize(getString(R.string.account_login_bottom_hint), bottomEdit);
        if (!TextUtils.isEmpty(loginName)) {
            // The cursor goes to the end of the formatted text so that further typing appends to
            // it.
            topEdit.getEditText().setText(EditTextUtils.formatPhoneNum(loginName));
            topEdit.getEditText().setSelection(topEdit.getEditText().getText().length());
        }
        // The button starts disabled whatever was pre-filled, and only the watchers or the
        // checkbox listener can enable it.
        setNextDisable(nextBt);
    }

    private void setHintSize(String content, MultiEditText editText) {
        SpannableString spannableString = new SpannableString(content);
        // The true flag makes 14 a dp value, so the hint has the same physical size on every
        // screen density.
        AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(14, true);
        spannableString.setSpan(absoluteSizeSpan, 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        editText.getEditText().setHint(new SpannedString(spannableString));
    }

    /**
     * Public entry that enables the button directly, without checking the fields or the checkbox.
     */
    public void setNextEnable() {
        setNextEnable(nextBt);
    }

    class MyTextWatcher implements TextWatcher {
        private boolean isTop;

        public MyTextWatcher(boolean isTop) {
            this.isTop = isTop;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        /**
         * Disables first and then re-enables only when all three conditions hold. Any edit that
         * empties a field, or happens while the box is unchecked, therefore leaves the button
         * disabled.
         */
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            setNextDisable(nextBt);
            // Only the account is trimmed, so a password made only of spaces still counts as
            // non-empty.
            String topString = topEdit.getEditText().getText().toString().trim();
            String bottomString = bottomEdit.getEditText().getText().toString();

            if (isTop) {
                EditTextUtils.phoneNumTextChange(s, start, before, topEdit);
            }

            if (!TextUtils.isEmpty(topString) && !TextUtils.isEmpty(bottomString) && checkBox.isChecked()) {
                setNextEnable(nextBt);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

    /**
     * The positive button retries the full login through afterLoginClick, and the negative button
     * only dismisses the dialog.
     */
    public void showGetDevicesFailedDialog() {
        makeAlertDialog()
                .setTitle(getString(R.string.account_get_devices_failed_dialog_title))
                .setPositiveButton(getString(R.string.account_get_devices_failed_dialog_sure), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        Logger.d("GetDevicesFailedDialog sure is click ");
                        afterLoginClick();
                    }
                })
                .setNegativeButton(getString(R.string.account_get_devices_failed_dialog_cancel), null).show();
    }

    /**
     * 设置注册按钮文字内容
     */
    private void setRegisterContent() {
        // The colour span runs from index 6 to the end of the string. The resource text must be at
        // least 6 characters long, or setSpan throws IndexOutOfBoundsException.
        // SPAN_EXCLUSIVE_INCLUSIVE extends the span to text appended at its end.
        SpannableStringBuilder registerBuilder = new SpannableStringBuilder(getString(R.string.account_register_text));
        ForegroundColorSpan redSpan = new ForegroundColorSpan(getCompatColor(R.color.qualerix_main_color));
        registerBuilder.setSpan(redSpan, 6, registerBuilder.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        registerTv.setText(registerBuilder);
    }

    /**
     * Opens the slider check page. Its result comes back through onActivityResult with
     * LOGIN_CHECK_REQUEST_CODE.
     */
    public void routeToDoubleCheckPage() {
        Router("qualerix://account/login/check")
                .startForResult(LOGIN_CHECK_REQUEST_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a RESULT_OK from the check page retries the login; a back press or cancel does
        // nothing here.
        if (resultCode == Activity.RESULT_OK && requestCode == LOGIN_CHECK_REQUEST_CODE) {
            afterLoginClick();
        }
    }

    private void autoScrollView(final View root, final View scrollToView) {
        // The listener is never removed, so it runs on every layout pass of the root for the life
        // of the activity.
        root.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                Rect rect = new Rect();
                root.getWindowVisibleDisplayFrame(rect);
                // This is the height covered below the visible frame, mostly by the soft keyboard.
                int rootInvisibleHeight = root.getRootView().getHeight() - rect.bottom;
                Logger.d("rootInvisibleHeight = " + rootInvisibleHeight);
                // Example: screenHeight 1920 and rect.bottom 1100 in a 1920-high root give 820
                // hidden pixels. That is more than 640, so the keyboard counts as shown.
                if (rootInvisibleHeight > screenHeight / 3) {
                    // Once an offset is stored, later layouts while the keyboard stays up return
                    // early and neither recompute nor scroll again.
                    if (scrollToPosition > 0) return;
                    int[] location = new int[2];
                    scrollToView.getLocationInWindow(location);
                    // Scrolls just far enough to show the button bottom plus an 18dp gap. Example:
                    // button top 1200, height 120 and 54px gap (18dp at density 3) with
                    // rect.bottom 1100 give 274.
                    int scrollHeight = (location[1] + scrollToView.getHeight() + SizeUtils.dp2px(18)) - rect.bottom;
                    Logger.d("scrollHeight = " + scrollHeight + ", scrollToPosition = " + scrollToPosition);
                    scrollToPosition = scrollHeight;
                } else {
                    Logger.d("键盘隐藏");
                    // Resetting to 0 lets the next keyboard showing compute a fresh offset and
                    // scrolls the form back to the top.
                    scrollToPosition = 0;
                }
                Logger.d("scrollToPosition = " + scrollToPosition);
                scrollView.scrollTo(0, scrollToPosition);
            }
        });
    }

    @Override
    public String moduleTag() {
        return "account";
    }

}
