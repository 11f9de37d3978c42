/*
 * Shows the signed-out account page: two quoted greeting tips, a register entry, a login action on
 * the title bar's right button, and an agreement line whose two underlined parts open web pages.
 * initData styles the text once the views are bound, initListeners wires the title bar, and a
 * click on the register layer reaches onRegisterBtnClick through the @OnClick binding. Each action
 * records a tracking event with the page's site, then starts a router URI.
 */
package com.qualerix.mobile.account.activity;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.qualerix.mobile.account.R;
import com.qualerix.mobile.account.R2;
import com.qualerix.mobile.appbase.mvp.BasePresenter;
import com.qualerix.mobile.appbase.mvp.QualerixActivity;
import com.qualerix.mobile.appbase.widget.IconTextView;
import com.qualerix.mobile.appbase.widget.TitleBar;
import com.qualerix.mobile.lib.base.util.LogUtil;
import com.qualerix.mobile.lib.xbase.track.EventTracker;

public class AccountActivity extends QualerixActivity {

    @BindView(R2.id.account_activity_titleBar)
    TitleBar titleBar;
    @BindView(R2.id.account_main_register_layer)
    RelativeLayout registerLayer;
    @BindView(R2.id.account_activity_main_bottomTips)
    IconTextView bottomTips;
    @BindView(R2.id.account_activity_main_topTips)
    IconTextView topTips;
    @BindView(R2.id.account_main_agreement_tv)
    TextView agreementTv;

    @Override
    public String getPageType() {
        return "account";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.account_activity_account;
    }

    @Override
    protected BasePresenter createPresenter() {
        // No presenter is used; this page only styles text and navigates.
        return null;
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        setTipsText(getString(R.string.account_hello_txt), true, topTips);
        setTipsText(getString(R.string.account_hello_tips), false, bottomTips);
        setupAgreementText();
    }

    @Override
    protected void initListeners() {
        titleBar.setLeftOnClickListener(null);
        titleBar.setRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventTracker.trackLoginClick(getUriSite());
                startRouter("qualerix://account/login").start();
            }
        });

    }

    @OnClick(R2.id.account_main_register_layer)
    public void onRegisterBtnClick(View view) {
        EventTracker.trackRegisterClick(getUriSite());
        startRouter("qualerix://account/register").start();
    }

    /**
     * Wraps tips in the two quote icon strings and colors only the first and last character, so
     * each icon string is expected to be one character long. Example: tips "Hi" gives length 4;
     * the quote color covers 0–1 and 3–4, and when isTopText is true the bold span covers 1–3,
     * exactly the tip text. A null view leaves nothing changed.
     */
    private void setTipsText(String tips, boolean isTopText, IconTextView iconTextView) {
        if (iconTextView != null) {
            SpannableStringBuilder spanStr = new SpannableStringBuilder(getString(R.string.icon_backquote) + tips + getString(R.string.icon_closequote));
            //设置双引号颜色
            spanStr.setSpan(new ForegroundColorSpan(getCompatColor(R.color.signin_quote)), 0, 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            if (isTopText) {
                //设置字体风格加粗
                spanStr.setSpan(new StyleSpan(Typeface.BOLD), 1, spanStr.length() - 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }
            //设置双引号颜色
            spanStr.setSpan(new ForegroundColorSpan(getCompatColor(R.color.signin_quote)), spanStr.length() - 1, spanStr.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            iconTextView.setText(spanStr);
        }
    }

    private void setupAgreementText() {
        // Both links use fixed offsets into the resource string: characters 6 to 11 form the
        // service link, and length-5 up to length-1 forms the privacy link, leaving the last
        // character plain. For a 30-character string the privacy link covers characters 25 to 28.
        // If the string's wording changes, these offsets must change with it or the links cover
        // the wrong text.
        SpannableStringBuilder agreementTxtStr = new SpannableStringBuilder(getString(R.string.account_agreement_txt));
        agreementTxtStr.setSpan(new UnderlineSpan(), 6, 12, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        agreementTxtStr.setSpan(new UnderlineSpan(), agreementTxtStr.length() - 5, agreementTxtStr.length() - 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        ClickableSpan serviceClickSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                LogUtil.debug("serviceClickSpan is click ");
                startRouter("qualerix://webview/index").withParam("url", "https://static.example/papp/protocol.html").start();
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // super applies the default link color and underline; the color is then replaced
                // so both links share the chosen tint.
                super.updateDrawState(ds);
                ds.setColor(parseColor("#9A000000"));
            }
        };
        ClickableSpan privacyClickSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                LogUtil.debug("privacyClickSpan is click ");
                startRouter("qualerix://webview/index").withParam("url", "https://static.example/papp/policy.html").start();
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(parseColor("#9A000000"));
            }
        };
        agreementTxtStr.setSpan(serviceClickSpan, 6, 12, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        agreementTxtStr.setSpan(privacyClickSpan, agreementTxtStr.length() - 5, agreementTxtStr.length() - 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        agreementTv.setText(agreementTxtStr);
        // A transparent highlight stops a colored background from flashing behind a tapped link.
        agreementTv.setHighlightColor(0x00000000);
        // Without LinkMovementMethod the TextView does not pass touches to the ClickableSpans, and
        // neither link would open.
        agreementTv.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
