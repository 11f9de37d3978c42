/*
 * Verification-code screen shared by three flows, chosen by the "flag" intent extra: registration
 * ("registerScode"), password reset ("forgetScode") and account deletion ("deleteAccount").
 * initVariables reads the phone number, area code and flag, closes the screen if the phone or flag
 * is empty, then sets titles and disables the next button. The timer button asks the presenter for
 * a code. The ScodeView listener keeps currentScode and the button state in step, so the button is
 * enabled only once six characters are entered. The next button then passes the code to the
 * presenter's check or delete call according to the flag. startTimerBtnTask, saveScodeInfo and
 * jumpDeleteResult are public entry points that run the countdown, persist the code state and open
 * the deletion result.
 */
package com.qualerix.mobile.account.app.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.qualerix.mobile.account.app.R;
import com.qualerix.mobile.account.app.R2;
import com.qualerix.mobile.account.app.bean.ScodeBean;
import com.qualerix.mobile.account.app.presenter.CheckScodeCommonPresenter;
import com.qualerix.mobile.appbase.widget.ScodeView;
import com.qualerix.mobile.viewcomponent.button.TimerButton;
import com.qualerix.mobile.core.account.model.DeleteAccountStatus;
import com.qualerix.mobile.lib.base.json.JSONHelper;
import com.qualerix.mobile.lib.base.util.Logger;
import com.qualerix.mobile.lib.xbase.storage.RKStorageCenter;
import com.qualerix.mobile.viewcomponent.bar.TitleBar;
import com.qualerix.mobile.viewcomponent.iconfont.IconTextView;

/**
 * 验证码页面，包括注册、忘记密码与注销账号时提供的
 * 入参有三个：①手机号; ②区号 ; ③flag
 * flag分别为 "forgetScode"、"registerScode" 和 "deleteAccount"
 */
public class CheckScodeCommonActivity extends AccountBaseActivity<CheckScodeCommonPresenter> {

    /**
     * Intent extra keys for the phone number and area; the flag is read under the literal "flag"
     * instead.
     */
    public final static String KEY_PHONE_NUM = "phoneNum";
    public final static String KEY_AREA = "area";
    public final static String KEY_NEW_SCODE = "newScode";
    /**
     * Exact length a code must reach before the next button is enabled; any other length clears
     * currentScode.
     */
    private final static int SCODE_MAX_LENGTH = 6;

    @BindView(R2.id.account_activity_register_titleBar)
    TitleBar titleBar;
    @BindView(R2.id.account_activity_scode_tips)
    IconTextView tipsTv;
    @BindView(R2.id.account_activity_scode_tips_phone)
    TextView phoneTv;
    @BindView(R2.id.account_activity_scode_timerbtn)
    TimerButton timerBtn;
    @BindView(R2.id.account_activity_next_fab)
    Button nextFab;
    @BindView(R2.id.account_activity_scode_view)
    ScodeView scodeView;

    /**
     * The phone, flag and area are copied from the intent in initVariables. currentScode is set
     * only by the ScodeView listener and stays null until its first onComplete call.
     */
    private String currentPhoneNum;
    private String currentScode;
    private String currentFlag;
    private String areaCode;

    @Override
    protected int getLayoutId() {
        return R.layout.account_activity_scode_common;
    }

    @Override
    protected CheckScodeCommonPresenter initPresenter() {
        return new CheckScodeCommonPresenter(this);
    }

    @Override
    protected void initVariables(@Nullable Bundle savedInstanceState) {
        currentPhoneNum = getIntent().getStringExtra(KEY_PHONE_NUM);
        areaCode = getIntent().getStringExtra(KEY_AREA);
        currentFlag = getIntent().getStringExtra("flag");
        Logger.d("current flag " + currentFlag + " phoneNum=" + currentPhoneNum);

        // Both values are needed later: the phone number keys the saved code info, and the flag
        // picks the next-button action, so the screen closes without them. An empty area code is
        // not checked.
        if (TextUtils.isEmpty(currentPhoneNum) || TextUtils.isEmpty(currentFlag)) {
            Logger.e("currentPhoneNum or currentFlag  is null finish..");
            finish();
            return;
        }
        // The title starts empty and stays that way for "registerScode"; only reset and delete set
        // their own titles, and delete also relabels the button.
        titleBar.setTitle("");
        // 根据flag 设置title
        if (currentFlag.equals("forgetScode")) {
            titleBar.setTitle(getString(R.string.account_reset_password_txt));
        } else if ("deleteAccount".equals(currentFlag)) {
            titleBar.setTitle(getString(R.string.account_checkphone_txt));
            nextFab.setText(getString(R.string.account_confirm_delete));
        }
        phoneTv.setText(String.format(getString(R.string.account_register_scode_phone), currentPhoneNum));
        tipsTv.setText(getString(R.string.account_register_getsocde_tips));
        // 默认按钮为不可点击
        setNextDisable();
    }

    @Override
    protected void initListeners() {
        timerBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Requests a code for the phone number and area read from the intent.
                getPresenter().getSCode(areaCode, currentPhoneNum);
            }
        });

        nextFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A String switch compares with equals, so a flag outside the three known values
                // does nothing here. The boolean passed to checkScode is true for registration and
                // false for password reset.
                switch (currentFlag) {
                    case "registerScode":
                        //注册
                        getPresenter().checkScode(currentScode, currentPhoneNum, areaCode, true);
                        break;
                    case "forgetScode":
                        //忘记密码
                        getPresenter().checkScode(currentScode, currentPhoneNum, areaCode, false);
                        break;
                    case "deleteAccount":
                        getPresenter().deleteAccount(currentScode, currentPhoneNum, areaCode);
                        break;
                }
            }
        });

        // 监听验证码输入完成事件
        scodeView.setOnCompleteListener(new ScodeView.Listener() {
            @Override
            public void onComplete(String content) {
                Logger.d("scode is change, content = " + content);
                // Any content that is not exactly six characters, for example four digits, resets
                // currentScode to "" and disables the button, so a code that was complete is
                // dropped once shorter content is reported.
                if (TextUtils.isEmpty(content) || content.length() != SCODE_MAX_LENGTH) {
                    // 验证码不完整
                    currentScode = "";
                    setNextDisable();
                } else {
                    currentScode = content;
                    setNextEnable();
                }
            }
        });
    }

    public String getPhoneNum() {
        return currentPhoneNum;
    }

    public String getAreaCode() {
        return areaCode;
    }

    /**
     * Sets the countdown length and starts it, in the unit TimerButton uses. It is skipped once
     * unbind has set timerBtn to null.
     */
    public void startTimerBtnTask(long startTime) {
        if (timerBtn != null) {
            timerBtn.setLength(startTime);
            timerBtn.start();
        }
    }

    /**
     * Saves only while the countdown still has length left. The ScodeBean holds the current time,
     * the presenter's new code, the time that code was fetched and the old code. It is stored as
     * JSON under the phone number, so the same number can be looked up again.
     */
    public void saveScodeInfo() {
        if(timerBtn==null)return;
        if (timerBtn.getLength() > 0) {
            ScodeBean scodeBean = new ScodeBean();
            scodeBean.setLastTimeMillis(System.currentTimeMillis());
            scodeBean.setLastCheckScode(getPresenter().getNewScode());
            scodeBean.setLastTimeGetCheckScode(getPresenter().getGetNewScodeTime());
            scodeBean.setOldScode(getPresenter().getOldScode());
            Logger.d("save = " + scodeBean.toString());
            RKStorageCenter.getInstance().save(currentPhoneNum, JSONHelper.toJson(scodeBean));
        }
    }

    /**
     * Both helpers delegate to the base class with nextFab, the only button whose state this
     * screen toggles.
     */
    public void setNextDisable() {
        setNextDisable(nextFab);
    }

    public void setNextEnable() {
        setNextEnable(nextFab);
    }

    /**
     * Opens the deletion result screen with the status under "result" and closes this one, so
     * going back does not return to the code entry.
     */
    public void jumpDeleteResult(DeleteAccountStatus account) {

        Router("qualerix://account/deleteResult").putExtra("result", account).start();
        finish();
    }

    @Override
    public String moduleTag() {
        return "account";
    }
}
