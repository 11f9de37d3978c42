/*
 * Attaches each annotated LoginActivity view field to its layout view by id and later detaches
 * them again. The constructor looks up every view under the given source view, which defaults to
 * the window's decor view. Each lookup casts the view to the field's type. unbind nulls the same
 * fields and can succeed only once per instance.
 */
package com.qualerix.mobile.account.app.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualerix.mobile.account.app.R;
import com.qualerix.mobile.viewcomponent.bar.TitleBar;
import com.qualerix.mobile.viewcomponent.edit.MultiEditText;
import com.qualerix.mobile.viewcomponent.iconfont.IconTextView;

public class LoginActivity_ViewBinding implements Unbinder {
    private LoginActivity target;

    @UiThread
    public LoginActivity_ViewBinding(LoginActivity target) {
        // Uses the whole decor view as the search root, so the views are found only once the
        // layout has been set on the window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LoginActivity_ViewBinding(LoginActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws IllegalStateException naming the field if the id is absent
        // or the view has the wrong type. A layout change that drops any of these ids therefore
        // fails at bind time, not later.
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.account_activity_common_titlebar, "field 'titleBar'", TitleBar.class);
        target.tipsTv = Utils.findRequiredViewAsType(source, R.id.account_activity_common_title, "field 'tipsTv'", IconTextView.class);
        target.topEdit = Utils.findRequiredViewAsType(source, R.id.account_activity_common_top_edit, "field 'topEdit'", MultiEditText.class);
        target.bottomEdit = Utils.findRequiredViewAsType(source, R.id.account_activity_common_bottom_edit, "field 'bottomEdit'", MultiEditText.class);
        target.nextBt = Utils.findRequiredViewAsType(source, R.id.account_activity_login_btn, "field 'nextBt'", Button.class);
        target.rootView = Utils.findRequiredViewAsType(source, R.id.account_activity_rootView, "field 'rootView'", RelativeLayout.class);
        target.edit_layer = Utils.findRequiredViewAsType(source, R.id.account_activity_couple_common_edit_layer, "field 'edit_layer'", LinearLayout.class);
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.account_activity_common_sv, "field 'scrollView'", ScrollView.class);
        target.agreementTxt = Utils.findRequiredViewAsType(source, R.id.account_activity_agreement, "field 'agreementTxt'", TextView.class);
        target.registerTv = Utils.findRequiredViewAsType(source, R.id.account_activity_register_tv, "field 'registerTv'", TextView.class);
        target.forgetPwd = Utils.findRequiredViewAsType(source, R.id.account_activity_forget_pwd, "field 'forgetPwd'", TextView.class);
        target.mTopTitleTv = Utils.findRequiredViewAsType(source, R.id.account_activity_couple_common_top_title, "field 'mTopTitleTv'", TextView.class);
        target.mBottomTitleTv = Utils.findRequiredViewAsType(source, R.id.account_activity_couple_common_bottom_title, "field 'mBottomTitleTv'", TextView.class);

        // checkboxLayer is bound but never read in LoginActivity; only checkBox drives the enable
        // rule.
        target.checkboxLayer = Utils.findRequiredViewAsType(source, R.id.account_activity_register_checkbox_layer, "field 'checkboxLayer'", LinearLayout.class);
        target.checkBox = Utils.findRequiredViewAsType(source, R.id.account_activity_register_checkbox, "field 'checkBox'", CheckBox.class);
    }

    /**
     * Subclasses overriding this must call super so the fields are still cleared.
     */
    @Override
    @CallSuper
    public void unbind() {
        LoginActivity target = this.target;
        // Clearing target first makes a second unbind fail fast rather than silently nulling
        // fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every field set in the constructor is nulled here; fields added to one place must be
        // added to the other.
        target.titleBar = null;
        target.topEdit = null;
        target.bottomEdit = null;
        target.nextBt = null;
        target.rootView = null;
        target.edit_layer = null;
        target.scrollView = null;
        target.agreementTxt = null;
        target.registerTv = null;
        target.forgetPwd = null;
        target.tipsTv = null;
        target.mTopTitleTv = null;
        target.mBottomTitleTv = null;
        target.checkboxLayer = null;
        target.checkBox = null;
    }
}
