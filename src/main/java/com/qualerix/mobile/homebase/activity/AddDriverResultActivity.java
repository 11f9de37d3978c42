/*
 * Shows the outcome of adding a driver as either a success panel or a failure panel, with
 * AddDriverResultPresenter behind it. showResult is the public entry point. It clears the status
 * view and then switches panels on the UI thread. The retry listener and the "pending" failure
 * action both call the presenter's loadResult again. The back-home view and the success action
 * both route to the homebase index.
 */
package com.qualerix.mobile.homebase.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.qualerix.mobile.appbase.mvp.BasePresenter;
import com.qualerix.mobile.appbase.mvp.QualerixActivity;
import com.qualerix.mobile.appbase.widget.TitleBar;
import com.qualerix.mobile.homebase.R;
import com.qualerix.mobile.homebase.presenter.AddDriverResultPresenter;

/**
 * 功能描述：结果页面
 */
public class AddDriverResultActivity extends QualerixActivity {
    @BindView(R.id.homebase_config_titlebar)
    TitleBar titlebar;
    @BindView(R.id.homebase_config_succeed_ll)
    LinearLayout succeedLl;
    @BindView(R.id.homebase_config_success_action)
    TextView successActionView;
    @BindView(R.id.homebase_config_failed_ll)
    LinearLayout failedLl;
    @BindView(R.id.homebase_config_fail_action)
    TextView failActionView;
    @BindView(R.id.homebase_config_back_home)
    TextView backHome;

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    public String getPageType() {
        return "homebase";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.homebase_activity_device_config;
    }

    /**
     * createPresenter delegates here. The casts in this class expect the returned object to be an
     * AddDriverResultPresenter.
     */
    protected AddDriverResultPresenter newPresenter() {
        return new AddDriverResultPresenter(this);
    }

    @Override
    protected boolean isDarkTheme() {
        return true;
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        // The title is deliberately blank because the panels carry the message.
        titlebar.setTitle("");
    }

    @Override
    protected void initListeners() {

        setRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Loading is shown before reloading, so the status view is active until showResult
                // calls hideStatus.
                showLoading();
                ((AddDriverResultPresenter) getPresenter()).loadResult();
            }
        });
    }

    public void showResult(final boolean success, final String errCode) {
        // hideStatus runs on the caller's thread before the panel switch is posted to the UI
        // thread.
        hideStatus();
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (success) {
                    showSuccess();
                } else {
                    showFailure(errCode);
                }
            }
        });
    }

    /**
     * 功能描述：成功界面的展示
     */
    private void showSuccess() {
        // The success and failure panels are exclusive: each branch shows one and hides the other.
        succeedLl.setVisibility(View.VISIBLE);
        failedLl.setVisibility(View.GONE);
        successActionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This does the same as the back-home click.
                startRouter("qualerix://homebase/index").start();
            }
        });
    }

    /**
     * Bound by AddDriverResultActivity_ViewBinding, which wraps this in a debouncing listener.
     */
    @OnClick(R.id.homebase_config_back_home)
    public void onClick(View view) {
        startRouter("qualerix://homebase/index").start();
    }

    /**
     * 功能描述：失败界面的展示
     */
    private void showFailure(String errCode) {
        succeedLl.setVisibility(View.GONE);
        failedLl.setVisibility(View.VISIBLE);
        // Back-home is made visible only on the failure path.
        backHome.setVisibility(View.VISIBLE);
        // "pending" means try reading the result again. "fail" means leave this page so setup can
        // be repeated. Any other code keeps the action text and listener from before.
        switch (errCode) {
            case "pending":
                // The reload here skips showLoading, unlike the retry listener.
                failActionView.setText(getString(R.string.homebase_config_result_failed_reload));
                failActionView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((AddDriverResultPresenter) getPresenter()).loadResult();
                    }
                });
                break;
            case "fail":
                failActionView.setText(getString(R.string.homebase_config_result_failed_retry));
                failActionView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Finishing returns to whatever screen started this one.
                        finish();
                    }
                });
                break;

            default:
                break;
        }


    }

}
