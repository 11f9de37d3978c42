/*
 * Lets the user enter an SMS verification code for a phone number, in both the reset-password and
 * register flows. The intent supplies the phone number, the flow flag and the area flag; initData
 * closes the page if either string is missing. Each edit reformats and normalizes the input, and
 * the next button is enabled only for a four-character code; its click passes the code to
 * ScodePresenter's verify call for the current flow. Every presenter cast holds because
 * createPresenter returns createScodePresenter's result.
 */
package com.qualerix.mobile.account.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;

import com.qualerix.mobile.account.R;
import com.qualerix.mobile.account.R2;
import com.qualerix.mobile.account.presenter.ScodePresenter;
import com.qualerix.mobile.account.util.ScodeTextFormatter;
import com.qualerix.mobile.account.bean.ScodeBean;
import com.qualerix.mobile.appbase.mvp.BasePresenter;
import com.qualerix.mobile.appbase.mvp.QualerixActivity;
import com.qualerix.mobile.appbase.widget.IconTextView;
import com.qualerix.mobile.appbase.widget.TimerButton;
import com.qualerix.mobile.appbase.widget.TitleBar;
import com.qualerix.mobile.lib.base.json.JsonUtil;
import com.qualerix.mobile.lib.base.util.LogUtil;
import com.qualerix.mobile.lib.xbase.cache.LocalCacheManager;

public class CheckScodeCommonActivity extends QualerixActivity {
    @Override
    protected BasePresenter createPresenter() {
        return createScodePresenter();
    }

    @BindView(R2.id.account_activity_register_titleBar)
    TitleBar titleBar;

    @BindView(R2.id.account_activity_scode_tips)
    IconTextView tipsTv;

    @BindView(R2.id.account_activity_scode_et)
    EditText editText;

    @BindView(R2.id.account_activity_scode_timerbtn)
    TimerButton timerBtn;

    @BindView(R2.id.account_activity_next_fab)
    Button nextFab;

    private String phoneNum;
    /**
     * Last normalized input; updated on each text change and read when the next button is clicked.
     */
    private String scode;
    /**
     * Read from the "area" extra, true when that extra is absent, and passed unchanged to
     * sendScode.
     */
    private boolean areaFlag;

    //Current page flag：forgetScode/registerScode
    private String flag;

    @Override
    public String getPageType() {
        return "account";
    }

    @Override
    protected boolean isDarkTheme() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.account_activity_scode_common;
    }

    /**
     * Subclasses may return another ScodePresenter here; every cast of getPresenter in this class
     * relies on that type.
     */
    protected ScodePresenter createScodePresenter() {
        return new ScodePresenter(this);
    }


    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        // Starts disabled, so only the text watcher can turn the button on.
        nextFab.setEnabled(false);
        //Init some data for current Activity
        phoneNum = getIntent().getStringExtra("phoneNum");
        areaFlag = getIntent().getBooleanExtra("area", true);
        flag = getIntent().getStringExtra("flag");
        LogUtil.debug("current flag " + flag + " phoneNum=" + phoneNum);
        //Determine for the first time whether the flag and the phone number is empty
        if (TextUtils.isEmpty(phoneNum) || TextUtils.isEmpty(flag)) {
            LogUtil.error("currentPhoneNum or currentFlag  is null finish..");
            finish();
            return;
        }

        // The title is cleared for every flow and set only for the forgetScode flow.
        titleBar.setTitle("");
        if (flag.equals("forgetScode")) {
            titleBar.setTitle(getString(R.string.account_reset_password_txt));
        }

        setTipsText(getString(R.string.account_register_getsocde_tips));
        //Restrict the length of the verification code should not exceed 7
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(7)});

    }

    @Override
    protected void initListeners() {
        //input code
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Disabled first on every edit, so any change that breaks the four-character match
                // leaves the button off until the code matches again.
                disableNextButton();
                //Format the verification code input
                ScodeTextFormatter.formatText(s, start, before, editText);
                //Normalize the verification code
                scode = ScodeTextFormatter.normalize(editText.getText().toString().trim());
                // The length filter allows up to 7 typed characters, while enabling needs the
                // normalized code to be exactly 4 characters long.
                if (!TextUtils.isEmpty(scode) && scode.length() == 4) {
                    //If the smscode is matched, need to enable
                    LogUtil.debug("mather scode nextIv to light ");
                    enableNextButton();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        //Resend the verification code
        timerBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ScodePresenter) getPresenter()).sendScode(areaFlag, phoneNum);
            }
        });
        nextFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabled before the request so repeated taps do not send it twice; a flag other
                // than the two handled sends nothing and leaves the button off.
                disableNextButton();
                switch (flag) {
                    case "forgetScode":
                        ((ScodePresenter) getPresenter()).verifyScode(scode, phoneNum, false);
                        break;
                    case "registerScode":
                        ((ScodePresenter) getPresenter()).verifyScode(scode, phoneNum, true);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Get the phone number of the current page
     *
     * @return the phone number passed in the intent
     */
    public String getPhoneNum() {
        return phoneNum;
    }

    /**
     * Get the area flag of the current page
     *
     * @return the "area" extra passed in the intent, true by default
     */
    public boolean isAreaFlag() {
        return areaFlag;
    }

    /**
     * The null check skips the call once the views are unbound; the length is set before the timer
     * starts.
     */
    public void startCountdown(long lengthMillis) {
        if (null != timerBtn) {
            timerBtn.setLength(lengthMillis);
            timerBtn.startTimer();
        }
    }

    /**
     * Saves only while the timer length is above zero: the current time plus the presenter's last
     * code values, stored as JSON under the phone number as key.
     */
    public void saveScodeState() {
        if (null != timerBtn && timerBtn.getLength() > 0) {
            ScodeBean bean = new ScodeBean();
            bean.setLastTimeMillis(System.currentTimeMillis());
            bean.setLastCheckScode(((ScodePresenter) getPresenter()).getLastCheckScode());
            bean.setLastTimeGetCheckScode(((ScodePresenter) getPresenter()).getLastTimeGetCheckScode());
            bean.setOldScode(((ScodePresenter) getPresenter()).getOldScode());
            LogUtil.debug("save scode state");
            LocalCacheManager.getInstance().put(phoneNum, JsonUtil.toJson(bean));
        }
    }

    /**
     * Same quote styling as the account page but without bold; only positions 0 and length-1 are
     * colored, so each quote icon string is expected to be one character.
     */
    private void setTipsText(String str) {
        SpannableStringBuilder spanStr = new SpannableStringBuilder(getString(R.string.icon_backquote) + str + getString(R.string.icon_closequote));
        //Set the double quotes color
        spanStr.setSpan(new ForegroundColorSpan(getCompatColor(R.color.signin_quote)), 0, 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        //Set the double quotes color
        spanStr.setSpan(new ForegroundColorSpan(getCompatColor(R.color.signin_quote)), spanStr.length() - 1,
                spanStr.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        tipsTv.setText(spanStr);
    }

    public void disableNextButton() {
        nextFab.setEnabled(false);
    }

    public void enableNextButton() {
        nextFab.setEnabled(true);
    }
}
