/*
 * Fills AccountSettingActivity's title bar and recycler view from a root view, and loads both
 * gender string arrays from resources into it. The one-argument constructor uses the activity
 * window's decor view as that root. unbind clears the two view fields and can run only once.
 */
package com.qualerix.mobile.settings.app.activity;

import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualerix.mobile.settings.app.R;
import com.qualerix.mobile.viewcomponent.bar.TitleBar;

public class AccountSettingActivity_ViewBinding  implements Unbinder {
    private AccountSettingActivity target;

    @UiThread
    public AccountSettingActivity_ViewBinding(AccountSettingActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AccountSettingActivity_ViewBinding(AccountSettingActivity target, View source) {
        this.target = target;

        target.titleBar = Utils.findRequiredViewAsType(source, R.id.settings_main_titleBar, "field 'titleBar'", TitleBar.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.settings_main_recyclerview, "field 'recyclerView'", RecyclerView.class);

        // Resources come from the root view's context, so the label and code arrays load together
        // from the same resource set.
        Resources res = source.getContext().getResources();
        target.genderArray = res.getStringArray(R.array.settings_gender);
        target.genderEnArray = res.getStringArray(R.array.settings_gender_en);
    }

    @Override
    @CallSuper
    public void unbind() {
        AccountSettingActivity target = this.target;
        // A second unbind finds target already null and throws IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.titleBar = null;
        target.recyclerView = null;
    }
}
