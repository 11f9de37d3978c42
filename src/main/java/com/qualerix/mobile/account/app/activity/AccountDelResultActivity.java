/*
 * Shows the result of an account deletion passed in the "result" intent extra, switching between a
 * success layout and a failure layout with a reason and support text. On success, both the OK
 * button and the title bar's back icon post an account-deleted event on the default EventBus,
 * route to login and close the screen; on failure, back only closes it. The status field carries
 * the outcome from updateUIStatus to the back listener.
 */
package com.qualerix.mobile.account.app.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.qualerix.mobile.account.app.R;
import com.qualerix.mobile.account.app.R2;
import com.qualerix.mobile.core.account.model.DeleteAccountStatus;
import com.qualerix.mobile.lib.entity.event.EventUserAccountDelete;
import com.qualerix.mobile.viewcomponent.bar.TitleBar;
import com.qualerix.mobile.viewcomponent.mvp.QualerixActivity;
import com.qualerix.mobile.viewcomponent.mvp.QualerixActivityPresenter;

import org.greenrobot.eventbus.EventBus;

public class AccountDelResultActivity extends QualerixActivity {

    @BindView(R2.id.account_activity_titleBar)
    TitleBar titleBar;

    @BindView(R2.id.ll_bottom)
    View ll_bottom;

    @BindView(R2.id.iv_icon)
    ImageView iv_icon;

    @BindView(R2.id.tv_result_title)
    TextView tv_result_title;

    @BindView(R2.id.tv_result_content)
    TextView tv_result_content;

    @BindView(R2.id.tv_ok)
    TextView tv_ok;

    @BindView(R2.id.tv_fail_msg)
    TextView tv_fail_msg;

    @BindView(R2.id.tv_fail_reason)
    TextView tv_fail_reason;
    /**
     * False until updateUIStatus runs; the back listener reads it to choose between
     * logout-and-login and a plain close.
     */
    private boolean status = false;

    @Override
    protected int getLayoutId() {
        return R.layout.account_activity_del_result;
    }

    @Override
    protected void initVariables(@Nullable Bundle savedInstanceState) {
        // The back icon is hidden until the result has been applied and is shown again at the end
        // of updateUIStatus.
        titleBar.setLeftIconVisibility(false);
        titleBar.setTitle(getString(R.string.account_delete));
        // The extra must be present: a missing "result" gives null here and a NullPointerException
        // on the next line.
        DeleteAccountStatus deleteAccountStatus = (DeleteAccountStatus) getIntent().getSerializableExtra("result");
        updateUIStatus(deleteAccountStatus.getStatus(), deleteAccountStatus.getMessage());
        tv_ok.setOnClickListener((view) -> {
            EventBus.getDefault().post(new EventUserAccountDelete());
            Router("qualerix://account/login")
                    .start();
            finish();
        });
    }

    private void updateUIStatus(boolean succ, String errMsg) {
        if (succ) {
            iv_icon.setBackgroundResource(R.drawable.account_delete_succ);
            tv_result_title.setText("账号已注销");
            tv_result_content.setText("但若琪从未离开 ：）");
            ll_bottom.setVisibility(View.GONE);
            tv_ok.setVisibility(View.VISIBLE);
        } else {
            tv_result_title.setText("注销无法完成");
            tv_result_content.setText("由于以下原因，暂时无法注销账号");

            iv_icon.setBackgroundResource(R.drawable.account_delete_fail);
            // A null or empty message falls back to the default reason line.
            tv_fail_reason.setText(TextUtils.isEmpty(errMsg) ? "· Rokid开放平台账号身份尚未解除" : errMsg);
            tv_fail_msg.setText("请联系客服 400-000-0000 处理,谢谢!");

            ll_bottom.setVisibility(View.VISIBLE);
            tv_ok.setVisibility(View.GONE);
        }
        // Saved so the title bar's back action knows whether deletion succeeded.
        status = succ;
        titleBar.setLeftIconVisibility(true);
    }

    @Override
    protected void initListeners() {
        titleBar.setLeftOnClickListener((view) -> {
            if (status) {
                EventBus.getDefault().post(new EventUserAccountDelete());
                Router("qualerix://account/login")
                        .start();
            }
            finish();
        });
    }

    @Override
    protected QualerixActivityPresenter initPresenter() {
        return null;
    }

    @Override
    public String moduleTag() {
        return "account";
    }

}
