/*
 * Shows the account entry screen: two quoted tip lines, a hidden agreement text, a login action on
 * the title bar's right side and a tappable register area. Both actions first log a tracking event
 * with the page's site and then route to the login or register URI. Tip text is built as a styled
 * span: quote icons in gray around the content, with the top line in bold. The screen has no
 * presenter, and its module tag is "account".
 */
package com.qualerix.mobile.account.app.activity;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.juphoon.cloud.room.floatwindow.FloatWindowManager;
import com.qualerix.mobile.account.app.R;
import com.qualerix.mobile.account.app.R2;
import com.qualerix.mobile.lib.xbase.ut.RKUTCenter;
import com.qualerix.mobile.viewcomponent.bar.TitleBar;
import com.qualerix.mobile.viewcomponent.iconfont.IconTextView;
import com.qualerix.mobile.viewcomponent.mvp.QualerixActivityPresenter;
import com.qualerix.mobile.viewcomponent.text.QualerixTextView;

public class AccountActivity extends AccountBaseActivity {
    @BindView(R2.id.account_activity_titleBar)
    TitleBar titleBar;

    @BindView(R2.id.account_main_register_layer)
    RelativeLayout registerLayer;

    @BindView(R2.id.account_activity_main_bottomTips)
    QualerixTextView bottomTips;
    @BindView(R2.id.account_activity_main_topTips)
    QualerixTextView topTips;

    @BindView(R2.id.account_main_agreement_tv)
    TextView agreementTv;

    @Override
    protected int getLayoutId() {
        return R.layout.account_activity_account;
    }

    @Override
    protected void initVariables(@Nullable Bundle savedInstanceState) {
        // The top tip is drawn bold and the bottom tip in normal weight.
        setTipsContent(getString(R.string.account_hello_txt), true, topTips);
        setTipsContent(getString(R.string.account_hello_tips), false, bottomTips);
        agreementTv.setVisibility(View.GONE);
        // The agreement content is still filled in even though the view has just been hidden.
        setAgreementContent(getString(R.string.account_agreement_txt), agreementTv, 3, 9);
        FloatWindowManager.getInstance().applyFloatWindow(this);
    }

    @Override
    protected void initListeners() {
        // Null is passed as the left click handler; only the right side gets an action.
        titleBar.setLeftOnClickListener(null);
        titleBar.setRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RKUTCenter.accountLoginClick(getUriSite());
                Router("qualerix://account/login")
                        .start();
            }
        });
    }

    /**
     * Wired through the generated binding, which calls this from a debounced click listener.
     */
    @OnClick(R2.id.account_main_register_layer)
    public void onRegisterBtnClick(View view) {
        RKUTCenter.accountRegisterClick(getUriSite());
        Router("qualerix://account/register")
                .start();
    }


    /**
     * Example: for content "Hi" with one-character quote icons, the text has length 4; gray covers
     * indexes 0 and 3, and bold, when asked for, covers 1 to 2. Each icon string must be one
     * character long for these offsets to hit the quotes.
     */
    private void setTipsContent(String content, boolean bold, IconTextView textView) {
        // A null view is ignored without setting any text.
        if (null == textView) return;

        SpannableStringBuilder ssb = new SpannableStringBuilder(getString(R.string.icon_backquote) +
                content +
                getString(R.string.icon_closequote));

        ssb.setSpan(new ForegroundColorSpan(getCompatColor(R.color.common_gray_text))
                , 0, 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);

        if (bold)
            ssb.setSpan(new StyleSpan(Typeface.BOLD), 1, ssb.length() - 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        ssb.setSpan(new ForegroundColorSpan(getCompatColor(R.color.common_gray_text))
                , ssb.length() - 1, ssb.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);

        textView.setText(ssb);
    }


    @Override
    protected QualerixActivityPresenter initPresenter() {
        // Null means the screen runs without a presenter.
        return null;
    }

    @Override
    public String moduleTag() {
        return "account";
    }

}
