/*
 * Fills BinderConfirmErrorStatePresenter's two prompt arrays from string-array resources, taking
 * the Context from either a View or a Context. unbind has nothing to release, because only those
 * array fields are set.
 */
package com.qualerix.mobile.binder.app.presenter;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;

import com.qualerix.mobile.binder.app.R;

public class BinderConfirmErrorStatePresenter_ViewBinding implements Unbinder {


    @Deprecated
    @UiThread
    public BinderConfirmErrorStatePresenter_ViewBinding(BinderConfirmErrorStatePresenter target, View source) {
        // Delegates with the view's context, so both constructors load the same arrays.
        this(target, source.getContext());
    }

    @UiThread
    public BinderConfirmErrorStatePresenter_ViewBinding(BinderConfirmErrorStatePresenter target,
                                                        Context context) {
        Resources res = context.getResources();
        target.pebbleTTS = res.getStringArray(R.array.tts_error_pebble);
        target.miniAndMeTTS = res.getStringArray(R.array.tts_error_mini_and_me);
    }

    @Override
    @CallSuper
    public void unbind() {
    }
}
