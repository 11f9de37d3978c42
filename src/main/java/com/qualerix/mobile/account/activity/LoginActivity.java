/*
 * Login screen: the user types a phone number and a password, and the next button hands the parsed
 * number and the password to LoginPresenter. initData reads the screen height to size a keyboard
 * threshold, fills the fields, prefilling a saved user name, and shows an alert when the intent
 * carries "sessionInvalid". While resumed, a layout-change listener on the root view detects the
 * soft keyboard opening or closing and re-anchors the scroll view above the bottom bar. Title-bar
 * buttons route to reset password or the account index, and showGetDevicesFailedDialog offers a
 * retry that calls submitLogin again.
 */
package com.qualerix.mobile.account.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;

import com.qualerix.mobile.R;
import com.qualerix.mobile.account.presenter.LoginPresenter;
import com.qualerix.mobile.account.util.ScodeTextFormatter;
import com.qualerix.mobile.appbase.mvp.BasePresenter;
import com.qualerix.mobile.appbase.mvp.QualerixActivity;
import com.qualerix.mobile.appbase.util.SpanUtils;
import com.qualerix.mobile.appbase.widget.IconTextView;
import com.qualerix.mobile.appbase.widget.MultiEditText;
import com.qualerix.mobile.appbase.widget.TitleBar;
import com.qualerix.mobile.lib.base.util.LogUtil;
import com.qualerix.mobile.lib.xbase.account.RKAccountManager;
import com.qualerix.mobile.lib.xbase.tracker.EventTracker;

public class LoginActivity extends QualerixActivity {

    @BindView(R.color.settings_item_divider)
    TitleBar titleBar;
    @BindView(R.color.settings_icon_account)
    IconTextView tipsTv; //提示文字
    @BindView(R.color.settings_item_device_offline)
    MultiEditText topEdit;
    @BindView(R.color.settings_item_device_online)
    MultiEditText bottomEdit;
    @BindView(R.color.settings_spell_select)
    Button nextBt;
    @BindView(R.color.settings_spell_normal)
    TextView goRegisterTv; //去注册文字
    @BindView(R.color.settings_dialog_title_dark)
    RelativeLayout rootView;
    @BindView(R.color.settings_item_content)
    LinearLayout edit_layer;
    @BindView(R.color.settings_grey_80)
    ScrollView scrollView;
    @BindView(R.color.settings_item_icon)
    RelativeLayout bottomBar;

    /**
     * Display height read once in initData; only used to derive keyboardThreshold.
     */
    private int screenHeight;
    /**
     * A third of screenHeight; the root view's bottom must move by more than this for the layout
     * listener to treat it as the keyboard showing or hiding, e.g. a 1920 height gives 640.
     */
    private int keyboardThreshold;
    @Override
    public String getPageType() {
        return "account";
    }

    @Override
    protected boolean isDarkTheme() {
        return true;
    }

    /**
     * Delegates to newPresenter so a subclass can supply its own LoginPresenter; submitLogin casts
     * getPresenter() to LoginPresenter, so whatever is returned must be one.
     */
    @Override
    protected BasePresenter createPresenter() {
        return (newPresenter());
    }

    @Override
    protected int getLayoutId() {
        return com.qualerix.mobile.account.R.layout.account_activity_couple_input;
    }

    protected LoginPresenter newPresenter() {
        return new LoginPresenter(this);
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        screenHeight = getWindowManager().getDefaultDisplay().getHeight();
        keyboardThreshold = screenHeight / 3;
        titleBar.setTitle("");
        titleBar.setLeftIconColor(com.qualerix.mobile.account.R.color.common_white);
        nextBt.setEnabled(false);
        // Removes the inner edit texts' own backgrounds.
        topEdit.getEditText().setBackground(null);
        bottomEdit.getEditText().setBackground(null);
        initViews();
        // The dialog's OK button has no listener, so it only dismisses and the screen stays on
        // login.
        if (getIntent().hasExtra("sessionInvalid")) {
            //session 过期
            createAlertDialogBuilder()
                    .setMessage(com.qualerix.mobile.account.R.string.account_session_invalid)
                    .setPositiveButton(com.qualerix.mobile.account.R.string.common_alert_ok, null)
                    .show();
        }
    }

    private void initViews() {
        // A saved user name is shown through formatPhoneNum, and the cursor is placed after it so
        // typing continues at the end.
        String username = RKAccountManager.getInstance().getSavedUserName();

        titleBar.setRightText(getString(com.qualerix.mobile.account.R.string.account_reset_password_txt));
        setTipsText(getString(com.qualerix.mobile.account.R.string.account_login_title));

        topEdit.setInputType(1);
        topEdit.setShowClearIcon(true);
        topEdit.getEditText().setHint(getString(com.qualerix.mobile.account.R.string.account_login_top_hint));
        bottomEdit.setInputType(2);
        bottomEdit.getEditText().setHint(getString(com.qualerix.mobile.account.R.string.account_login_bottom_hint));
        bottomEdit.setShowPasswordIcon(true);
        goRegisterTv.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(username)) {
            topEdit.getEditText().setText(ScodeTextFormatter.formatPhoneNum(username));
            topEdit.getEditText().setSelection(topEdit.getEditText().getText().length());
        }
    }

    public void disableNextButton() {
        nextBt.setEnabled(false);
    }

    public void enableNextButton() {
        nextBt.setEnabled(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Zero bottoms are skipped, which ignores passes with no earlier layout. With a threshold
        // of 640, a bottom falling from 1800 to 1000 (difference 800) counts as the keyboard
        // showing; a rise of more than 640 counts as it hiding. Shifts of 640 or less leave the
        // layout alone.
        rootView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // 判断当前键盘是展开还是收起
                if (oldBottom != 0 && bottom != 0 && (oldBottom - bottom) > keyboardThreshold) {
                    // 键盘展开
                    LogUtil.debug("tid: " + Thread.currentThread().getId() + ", scrollViewBottom: " + scrollView.getBottom() + "bottomBarHeight: "
                            + bottomBar.getHeight() + ", old bottom =" + oldBottom + " bottom=" + bottom + ", diff: " + (bottom - oldBottom));
                    LogUtil.info("scroll diff: " + (scrollView.getMaxScrollAmount() - scrollView.getHeight()));
                    // Pins the scroll view to the parent top and leaves a bottom margin of
                    // bottomBar's height, so the fields stay scrollable above the bar while the
                    // keyboard is up.
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) scrollView.getLayoutParams();
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                    layoutParams.bottomMargin = (bottomBar.getHeight());
                    scrollView.setLayoutParams(layoutParams);
                } else if (oldBottom != 0 && bottom != 0 && (bottom - oldBottom) > keyboardThreshold) {
                    // 键盘收起
                    LogUtil.debug("bottomBarHeight: " + bottomBar.getHeight() + ", old bottom =" + oldBottom + " bottom=" + bottom + ", diff: " + (bottom - oldBottom));
                    // Undoes the keyboard layout: margins go back to zero and the top rule is
                    // removed, so the scroll view returns to its position from the layout file.
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) scrollView.getLayoutParams();
                    layoutParams.setMargins(0, 0, 0, 0);
                    layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_TOP);
                    scrollView.setLayoutParams(layoutParams);
                }
            }
        });
    }

    @Override
    protected void initListeners() {
        // The flag tells each watcher whether it watches the top field, which is the only one it
        // formats as a phone number.
        topEdit.getEditText().addTextChangedListener(new InputWatcher(true));
        bottomEdit.getEditText().addTextChangedListener(new InputWatcher(false));

        goRegisterTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startRouter("qualerix://account/register").start();
            }
        });

        titleBar.setRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventTracker.trackResetPasswordClick(getUriSite());
                startRouter("qualerix://account/resetPassword").start();

            }
        });

        titleBar.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startRouter("qualerix://account/index").start();
                finish();
            }
        });

        nextBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtil.debug("Login Btn id onClicked.");
                // The login request is submitted before the click is tracked.
                submitLogin();
                EventTracker.trackLoginClick(getUriSite());

            }
        });

    }

    @Override
    public void onBackPressed() {
        // After the default back handling, the index route is started.
        super.onBackPressed();
        startRouter("qualerix://account/index").start();
    }

    private void submitLogin() {
        // Only the user name is trimmed; the password is sent exactly as typed, and parsePhoneNum
        // turns the formatted text into the number given to the presenter.
        String username = topEdit.getEditText().getText().toString().trim();
        String password = bottomEdit.getEditText().getText().toString();

        String phoneNumber = ScodeTextFormatter.parsePhoneNum(username);

        showStatus(false);
        ((LoginPresenter) getPresenter()).login(phoneNumber, password);
    }

    /**
     * One instance per field, created in initListeners; all instances read both fields to decide
     * the button state.
     */
    class InputWatcher implements TextWatcher {

        private boolean isTopEdit;

        public InputWatcher(boolean isTopEdit) {
            this.isTopEdit = isTopEdit;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // 检查输入状态
            disableNextButton();
            // The button is disabled first and re-enabled only when the trimmed user name and the
            // untrimmed password are both non-empty, so a password of spaces alone still enables
            // it.
            String username = topEdit.getEditText().getText().toString().trim();
            String password = bottomEdit.getEditText().getText().toString();

            if (isTopEdit) {
                // The user name above was read before this formatting runs on the top field.
                ScodeTextFormatter.formatEditText(s, start, before, topEdit.getEditText());
            }

            if (!TextUtils.isEmpty(username) && !TextUtils.isEmpty(password)) {
                enableNextButton();
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

    /**
     * The confirm button re-runs submitLogin with the fields' current text; cancel only dismisses.
     */
    public void showGetDevicesFailedDialog() {
        createAlertDialogBuilder()
                .setTitle(getString(com.qualerix.mobile.account.R.string.account_get_devices_failed_dialog_title))
                .setPositiveButton(getString(com.qualerix.mobile.account.R.string.account_get_devices_failed_dialog_sure), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        LogUtil.debug("GetDevicesFailedDialog sure is click ");
                        submitLogin();
                    }
                })
                .setNegativeButton(getString(com.qualerix.mobile.account.R.string.account_get_devices_failed_dialog_cancel), null)
                .show();
    }

    /**
     * Wraps the text in a span coloured #9B9B9B before showing it in tipsTv.
     */
    private void setTipsText(String text) {
        SpannableStringBuilder sp = SpanUtils.buildColoredText(text, parseColor("#9B9B9B"));
        tipsTv.setText(sp);
    }


}
