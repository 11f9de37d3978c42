/*
 * Connects the two @BindView fields of HomeCustomKeyboardFragment to views in its layout and
 * clears them again on unbind.
 */
package com.qualerix.mobile.home.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualerix.mobile.R;
import com.qualerix.mobile.appbase.widget.FlowLayout;

public class HomeCustomKeyboardFragment_ViewBinding implements Unbinder {
    private HomeCustomKeyboardFragment target;

    @UiThread
    public HomeCustomKeyboardFragment_ViewBinding(HomeCustomKeyboardFragment target, View source) {
        this.target = target;

        target.flowLayout = Utils.findRequiredViewAsType(source, R.id.home_fragment_custom_keyboard_suggest_layer, "field 'flowLayout'", FlowLayout.class);
        target.describeTxt = Utils.findRequiredViewAsType(source, R.id.home_fragment_custom_keyboard_describe, "field 'describeTxt'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HomeCustomKeyboardFragment target = this.target;
        // A second unbind throws, so it may be called at most once per binding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields stops the fragment from holding views after unbind.
        target.flowLayout = null;
        target.describeTxt = null;
    }
}
