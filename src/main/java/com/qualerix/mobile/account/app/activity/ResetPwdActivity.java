/*
 * Collects a numeric password twice during a password reset and passes it to ResetPwdPresenter
 * together with the phone number and the code from the launching intent. initVariables hides the
 * field titles and sets the margins, then initForgetView configures both fields, or closes the
 * screen if either extra is empty. MyTextWatcher keeps mPwd equal to the top field's text and
 * enables the button only while both fields hold text. A tap disables the button and calls
 * resetPassword only if checkPwd accepts the input, while a global layout listener scrolls the
 * form so the button stays above the soft keyboard.
 */
package com.qualerix.mobile.account.app.activity;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;

import com.qualerix.mobile.account.app.R;
import com.qualerix.mobile.account.app.R2;
import com.qualerix.mobile.account.app.presenter.ResetPwdPresenter;
import com.qualerix.mobile.base.utils.SizeUtils;
import com.qualerix.mobile.lib.base.util.Logger;
import com.qualerix.mobile.viewcomponent.bar.TitleBar;
import com.qualerix.mobile.viewcomponent.edit.MultiEditText;
import com.qualerix.mobile.viewcomponent.iconfont.IconTextView;

public class ResetPwdActivity extends AccountBaseActivity<ResetPwdPresenter> {

    @BindView(R2.id.account_activity_common_titlebar) TitleBar titleBar;
    @BindView(R2.id.account_activity_common_title) IconTextView tipsTv;

    @BindView(R2.id.account_activity_couple_common_top_title) TextView topTitleTv;
    @BindView(R2.id.account_activity_common_top_edit) MultiEditText topEdit;

    @BindView(R2.id.account_activity_couple_common_bottom_title) TextView bottomTitleTv;
    @BindView(R2.id.account_activity_common_bottom_edit) MultiEditText bottomEdit;

    @BindView(R2.id.account_activity_login_btn) Button nextBt;

    @BindView(R2.id.account_activity_rootView) RelativeLayout rootView;

    @BindView(R2.id.account_activity_common_sv) ScrollView scrollView;

    @BindView(R2.id.account_activity_agreement) TextView agreementTxt;
    @BindView(R2.id.account_activity_register_tv) TextView registerTv;
    @BindView(R2.id.account_activity_forget_pwd) TextView forgetPwd;
    @BindView(R2.id.account_activity_register_checkbox_layer)
    LinearLayout account_activity_register_checkbox_layer; // 协议

    /**
     * Both come from intent extras in initForgetView and go to resetPassword unchanged.
     */
    private String mScode;
    private String mPhoneNum;
    /**
     * Set from the top field's text on every change in either field.
     */
    private String mPwd;
    private int screenHeight;
    private int keyHeight; // 判断为软件盘弹出的最小高度（高度的1/3）
    /**
     * Offset last given to scrollView: 0 while the keyboard is hidden; once positive, it is kept
     * until the keyboard hides.
     */
    private int scrollToPosition = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.account_activity_couple_input;
    }

    @Override
    protected ResetPwdPresenter initPresenter() {
        return new ResetPwdPresenter(this);
    }

    @Override
    protected void initVariables(@Nullable Bundle savedInstanceState) {
        int margin;
        int marginBottom;
        LinearLayout.LayoutParams params;

        // Read once; the listener uses a third of this as the keyboard threshold, e.g. 2400 px
        // gives 800 px.
        screenHeight = this.getWindowManager().getDefaultDisplay().getHeight(); //获取屏幕高度
        keyHeight = screenHeight / 3; //弹起高度为屏幕高度的1/3

        topTitleTv.setVisibility(View.GONE); // 这个手机密码的不显示
        bottomTitleTv.setVisibility(View.GONE); // 这个手机密码的不显示

        margin = SizeUtils.dp2px(30);
        // 这里设置点位置
        params = (LinearLayout.LayoutParams)bottomEdit.getLayoutParams();
        params.setMargins(0, margin, 0, 0);
        bottomEdit.setLayoutParams(params);

        // 这里是边距的距离
        marginBottom = SizeUtils.dp2px(30);
        // The button gets 50 dp above and 30 dp below, the same as on the registration screen.
        LinearLayout.LayoutParams nextParam = (LinearLayout.LayoutParams)nextBt.getLayoutParams();
        nextParam.setMargins(0, SizeUtils.dp2px(50), 0, marginBottom);
        nextBt.setLayoutParams(nextParam);

        initForgetView();
    }

    @Override
    protected void initListeners() {
        // Both fields use a watcher of the same type, so a change in either one rechecks the
        // button.
        topEdit.getEditText().addTextChangedListener(new MyTextWatcher());
        topEdit.setEyesIconListener(new MultiEditText.EyesIconListener() {
            @Override
            public void eyesChange(boolean isOpen) {
                Logger.d("top EditText isOpen=" + isOpen);
                // The bottom field keeps its numeric input whether the eye is open or closed.
                bottomEdit.setInputType(InputType.TYPE_CLASS_NUMBER);

                // After the input type is set again, the cursor is moved to the end of any
                // existing text; an empty field is skipped.
                Editable editable = bottomEdit.getEditText().getText();
                if (!TextUtils.isEmpty(editable)) {
                    bottomEdit.getEditText().setSelection(editable.toString().length());
                }
            }
        });
        bottomEdit.getEditText().addTextChangedListener(new MyTextWatcher());

        nextBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Disabled before validation; only MyTextWatcher enables it again, once both
                // fields are filled. checkPwd also receives the button.
                setNextDisable();
                if (checkPwd(topEdit.getTextString(), bottomEdit.getTextString(), nextBt)) {
                    // The argument order here is phone number, password, code, which differs from
                    // registerUser on the registration screen.
                    getPresenter().resetPassword(mPhoneNum, mPwd, mScode);
                }
            }
        });

        autoScrollView(rootView, nextBt);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void initForgetView() {
        // A missing extra comes back as null, which TextUtils.isEmpty treats like an empty string,
        // so either case leads to finish().
        mScode = getIntent().getStringExtra("newScode");
        mPhoneNum = getIntent().getStringExtra("phoneNum");
        Logger.d("scode isEmpty=" + TextUtils.isEmpty(mScode) + " phoneNum=" + mPhoneNum);
        if (!TextUtils.isEmpty(mScode) && !TextUtils.isEmpty(mPhoneNum)) {

            registerTv.setVisibility(View.GONE);
            forgetPwd.setVisibility(View.GONE);
            account_activity_register_checkbox_layer.setVisibility(View.GONE);
            titleBar.setTitle(getString(R.string.account_reset_title));
            tipsTv.setText(getString(R.string.account_reset_tips));

            // 并做不同的处理和设置（文字提示、输入框）
            bottomEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
            bottomEdit.getEditText().setHint(getString(R.string.account_reset_bottom_title));
            // setFilters replaces any filters already on the field; both fields get the cap from
            // Companion.getMAX_LENGTH().
            bottomEdit.getEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(Companion.getMAX_LENGTH())});
            bottomEdit.getEditText().setTextSize(14.0F);

            topEdit.getEditText().setTextSize(14.0F);
            // 这里是纯数字输入
            topEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
            topEdit.setShowPasswordIcon(true);
            topTitleTv.setText(getString(R.string.account_reset_top_title));
            topEdit.getEditText().setHint(getString(R.string.account_register_setpwd_edit_top_hint));
            topEdit.getEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(Companion.getMAX_LENGTH())});

            nextBt.setText(getString(R.string.account_next_btn));

        } else {
            Logger.e("scode or phoneNum is null finish");
            finish();
        }
    }

    /**
     * Each passes nextBt to the base-class overload, for the click handler and MyTextWatcher.
     */
    public void setNextDisable() {
        setNextDisable(nextBt);
    }

    public void setNextEnable() {
        setNextEnable(nextBt);
    }

    private void autoScrollView(final View root, final View scrollToView) {
        // The listener stays attached, so it runs on every layout pass, including each keyboard
        // show or hide.
        root.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                Rect rect = new Rect();
                //获取root在窗体的可视区域
                root.getWindowVisibleDisplayFrame(rect);
                //获取root在窗体的不可视区域高度(被其他View遮挡的区域高度)
                int rootInvisibleHeight = root.getRootView().getHeight() - rect.bottom;
                //若不可视区域高度大于screenHeight/3，则说明键盘弹出了
                Logger.d("rootInvisibleHeight = " + rootInvisibleHeight);
                if (rootInvisibleHeight > screenHeight / 3) {
                    // Computed once per keyboard showing and reset to 0 on hide. While the offset
                    // is not positive, each layout pass computes it again.
                    if (scrollToPosition > 0) {
                        return;
                    }
                    int[] scrollToViewPos = new int[2];
                    scrollToView.getLocationInWindow(scrollToViewPos);
                    // Example: a button top of 900, a height of 120 and 18 dp = 54 px at 3x
                    // density, against a visible bottom of 1000, gives 74 px. A negative result is
                    // stored and computed again on the next pass.
                    int scrollHeight = (scrollToViewPos[1] + scrollToView.getHeight() + SizeUtils.dp2px(18))
                        - rect.bottom;
                    Logger.d("scrollHeight = " + scrollHeight + ", scrollToPosition = " + scrollToPosition);
                    scrollToPosition = scrollHeight;
                } else {
                    Logger.d("键盘隐藏");
                    scrollToPosition = 0;
                }
                Logger.d("scrollToPosition = " + scrollToPosition);
                // Runs in both branches, so a hidden keyboard scrolls the form back to offset 0.
                scrollView.scrollTo(0, scrollToPosition);

            }
        });
    }

    /**
     * A non-static inner class, so it can read both fields and call the activity's enable and
     * disable methods.
     */
    class MyTextWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Disabling first means that clearing either field always leaves the button disabled.
            setNextDisable();
            String topPwd = topEdit.getEditText().getText().toString();
            String bottomPwd = bottomEdit.getEditText().getText().toString();
            // The top field alone becomes the password; the bottom text only gates the button
            // here.
            mPwd = topPwd;

            if (!TextUtils.isEmpty(topPwd) && !TextUtils.isEmpty(bottomPwd)) {
                setNextEnable();
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

    @Override
    public String moduleTag() {
        return "account";
    }
}
