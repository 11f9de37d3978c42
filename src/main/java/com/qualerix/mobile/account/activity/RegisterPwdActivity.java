/*
 * Collects a new password twice during registration, checks that the two entries agree, and passes
 * the phone number, scode and password to RegisterPresenter. initData derives a keyboard threshold
 * from the display height and then calls initViews, which reads two Intent extras and finishes the
 * activity if either is empty. initListeners wires a text watcher to each field, the eye toggle
 * and the submit button. The watchers keep password equal to the top entry and keep the button
 * enabled only while both entries are non-empty. A layout listener added in onResume pins the
 * scroll view above the bottom bar when the root view shrinks past the threshold, and undoes this
 * when the root view grows back.
 */
package com.qualerix.mobile.account.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import butterknife.BindView;

import com.qualerix.mobile.account.R;
import com.qualerix.mobile.account.R2;
import com.qualerix.mobile.account.presenter.RegisterPresenter;
import com.qualerix.mobile.appbase.mvp.BasePresenter;
import com.qualerix.mobile.appbase.mvp.QualerixActivity;
import com.qualerix.mobile.appbase.util.SpanUtil;
import com.qualerix.mobile.appbase.widget.IconTextView;
import com.qualerix.mobile.appbase.widget.MultiEditText;
import com.qualerix.mobile.appbase.widget.TitleBar;
import com.qualerix.mobile.lib.base.util.LogUtil;
import com.qualerix.mobile.lib.xbase.track.EventTracker;

/**
 * 输入密码界面
 */

public class RegisterPwdActivity extends QualerixActivity{

    @BindView(R2.id.account_activity_common_titlebar)
    TitleBar titleBar;
    @BindView(R2.id.account_activity_common_title)
    IconTextView tipsTv;
    @BindView(R2.id.account_activity_common_top_edit)
    MultiEditText topEdit;
    @BindView(R2.id.account_activity_common_bottom_edit)
    MultiEditText bottomEdit;
    @BindView(R2.id.account_activity_common_fab)
    Button nextBt;
    @BindView(R2.id.account_activity_rootView)
    RelativeLayout rootView;

    @BindView(R2.id.account_activity_common_sv)
    ScrollView scrollView;

    @BindView(R2.id.account_activity_common_bottom_bar)
    RelativeLayout bottomBar;

    /**
     * scode and phoneNum come from Intent extras in initViews and go unchanged to the presenter on
     * submit.
     */
    private String scode;
    private String phoneNum;
    /**
     * Holds the top field's text. Every edit to either field refreshes it. This is the value
     * submitted; the bottom entry is only used for the match check.
     */
    private String password;
    /**
     * One third of the display height, so 1920 px gives 640. Changes to the root view's bottom
     * edge larger than this are treated as the keyboard opening or closing.
     */
    private int keyboardHeightThreshold;
    private int screenHeight;

    @Override
    protected BasePresenter createPresenter() {
        // The submit click casts getPresenter() to RegisterPresenter, so an override of
        // newPresenter must still return that type or a subclass of it.
        return newPresenter();
    }

    @Override
    protected boolean isImmersive() {
        return true;
    }

    @Override
    public String getPageType() {
        return "account";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.account_activity_couple_input;
    }

    protected RegisterPresenter newPresenter() {
        return new RegisterPresenter(this);
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        screenHeight = getWindowManager().getDefaultDisplay().getHeight();
        // Integer division drops the remainder, so 2340 / 3 gives 780. The value must be set
        // before the layout listener from onResume first fires.
        keyboardHeightThreshold = screenHeight / 3;
        // initViews may call finish() and return before any view is configured.
        initViews();
    }

    @Override
    protected void initListeners() {
        // Each field gets its own watcher instance, so an edit in either field re-evaluates the
        // button and refreshes password.
        topEdit.getEditText().addTextChangedListener(new RegisterPasswordWatcher());
        topEdit.setEyesIconListener(new MultiEditText.EyesIconListener() {
            @Override
            public void onEyesIconToggled(boolean isOpen) {
                LogUtil.debug("top EditText isOpen="+isOpen);
                // The top field's toggle also drives the bottom field. The bottom field gets input
                // type 2 while the toggle is closed and 0 while it is open.
                bottomEdit.setInputType(!isOpen ? 2 : 0);
                Editable bottomText = bottomEdit.getEditText().getText();
                // After the type change, the cursor is put back at the end of the existing text.
                // This step is skipped when the bottom field is empty.
                if(!TextUtils.isEmpty(bottomText)){
                    bottomEdit.getEditText().setSelection(bottomText.toString().length());
                }
            }
        });
        bottomEdit.getEditText().addTextChangedListener(new RegisterPasswordWatcher());
        nextBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button is disabled before validation. validateInput re-enables it only when
                // a check fails, so after a valid submit it stays disabled here.
                disableNextButton();
                if(validateInput()){
                    // The event is reported only after validation passes. register takes its
                    // arguments in the order phone number, scode, password.
                    EventTracker.reportRegisterSubmit(getUriSite());
                    ((RegisterPresenter) getPresenter()).register(phoneNum, scode, password);
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Detects the soft keyboard by how far the root view's bottom edge moves in one layout
        // pass.
        rootView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                       int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // The zero checks skip any pass where either bottom is still 0. With a threshold
                // of 640, a bottom moving from 1920 to 1100 is a drop of 820 and takes this
                // branch. A drop of 300 matches neither branch, so nothing changes.
                if((oldBottom != 0 && bottom != 0 && (oldBottom - bottom) > keyboardHeightThreshold)){
                    LogUtil.debug("tid: "+Thread.currentThread().getId()+", scrollViewBottom: "+scrollView.getBottom()+"bottomBarHeight: "+bottomBar.getHeight() + ", old bottom =" + oldBottom + " bottom=" + bottom + ", diff: " + (bottom - oldBottom));
                    LogUtil.info("scroll diff: "+(scrollView.getMaxScrollAmount() - scrollView.getHeight()));

                    // Anchors the scroll view to the parent top and sets its bottom margin to the
                    // bottom bar's current height, so the content ends above the bar.
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) scrollView.getLayoutParams();
                    params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                    params.bottomMargin = bottomBar.getHeight();

                    scrollView.setLayoutParams(params);
                }
                else if((oldBottom != 0 && bottom != 0 && (bottom - oldBottom) > keyboardHeightThreshold)){
                    LogUtil.debug("bottomBarHeight: "+bottomBar.getHeight() + ", old bottom =" + oldBottom + " bottom=" + bottom + ", diff: " + (bottom - oldBottom));
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) scrollView.getLayoutParams();
                    params.setMargins(0, 0, 0, 0);
                    params.removeRule(RelativeLayout.ALIGN_PARENT_TOP);
                    scrollView.setLayoutParams(params);
                }
            }
        });
    }

    class RegisterPasswordWatcher implements TextWatcher{
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Disables the button first, then re-enables it only when both fields are non-empty.
            // Length and match are checked only on click, in validateInput.
            disableNextButton();
            String topPwd = topEdit.getEditText().getText().toString();
            String bottomPwd = bottomEdit.getEditText().getText().toString();
            // Always taken from the top field, whichever field triggered this call.
            password = topPwd;
            if(!TextUtils.isEmpty(topPwd) && !TextUtils.isEmpty(bottomPwd)) {
                enableNextButton();
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }

    private boolean validateInput(){
        boolean result = false;
        String topPwd = topEdit.getEditText().getText().toString();
        String bottomPwd = bottomEdit.getEditText().getText().toString();
        // Either entry shorter than 6 characters fails. With the 20-character filter from
        // initViews, accepted lengths run from 6 to 20. For example, "abc12" against "abc123"
        // gives the length error, and "abc123" against "abc124" gives the mismatch error.
        if(topPwd.length() < 6 || bottomPwd.length() < 6){
            showToast(R.string.account_pwd_length_error);
            // The button is re-enabled after each failed check so the user can correct the entries
            // and submit again.
            enableNextButton();
        }
        else if(!topPwd.equals(bottomPwd)){
            showToast(R.string.account_pwd_diff_error);
            enableNextButton();
        }
        else{
            result = true;
        }
        return result;
    }

    private void initViews(){
        // Both extras are required. If either is missing or empty, the activity finishes before
        // any view is set up.
        scode = getIntent().getStringExtra("newScode");
        phoneNum = getIntent().getStringExtra("phoneNum");
        LogUtil.debug("scode="+(TextUtils.isEmpty(scode) ? scode : "***")+" phoneNum="+phoneNum);
        if(TextUtils.isEmpty(scode) || TextUtils.isEmpty(phoneNum)){
            LogUtil.error("scode or phoneNum is null finish");
            finish();
            return;
        }

        titleBar.setTitle("");
        titleBar.setLeftIconColor(R.color.common_white);
        titleBar.setTitleColor(R.color.common_white);
        setTips(getString(R.string.account_register_setpwd_tips));
        // Both fields start with input type 2. Only the top field shows the eye icon, and its
        // listener switches the bottom field's type as well.
        topEdit.setInputType(2);
        topEdit.getEditText().setHint(getString(R.string.account_register_setpwd_edit_top_hint));
        topEdit.setShowPasswordIcon(true);
        // Caps the entry at 20 characters. setFilters replaces any filters already on the field
        // rather than adding to them.
        topEdit.getEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});

        bottomEdit.setInputType(2);
        bottomEdit.getEditText().setHint(getString(R.string.account_register_setpwd_edit_bottom_hint));
        bottomEdit.getEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
    }

    public void disableNextButton(){
        nextBt.setEnabled(false);
    }

    public void enableNextButton(){
        nextBt.setEnabled(true);
    }

    private void setTips(String tips){
        // Colors the whole tip text with the color parsed from "#9B9B9B" before it is shown in
        // tipsTv.
        SpannableStringBuilder builder = SpanUtil.colorize(tips, parseColor("#9B9B9B"));
        tipsTv.setText(builder);
    }

}
