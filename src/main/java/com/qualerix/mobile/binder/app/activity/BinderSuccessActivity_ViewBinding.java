/*
 * Binds the finish button and the animation view of BinderSuccessActivity by id from a root view,
 * and nulls both fields again on unbind. The one-argument constructor uses the activity window's
 * decor view as that root, so it only finds the views after the content view has been set.
 */
package com.qualerix.mobile.binder.app.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.qualerix.mobile.binder.app.R;

/**
 * Controller: com.qualerix.mobile.binder.app.activity.BinderSuccessActivity
 */
public class BinderSuccessActivity_ViewBinding implements Unbinder {
    private BinderSuccessActivity target;

    @UiThread
    public BinderSuccessActivity_ViewBinding(BinderSuccessActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BinderSuccessActivity_ViewBinding(BinderSuccessActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws, naming the field, if the id is absent or the view has
        // another type, so the fields are never left null after construction.
        target.finishBtn = Utils.findRequiredViewAsType(source, R.id.binder_finish_btn, "field 'finishBtn'", TextView.class);
        target.lottie = Utils.findRequiredViewAsType(source, R.id.binder_success_lottie, "field 'lottie'", LottieAnimationView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BinderSuccessActivity target = this.target;
        // A binding can be released only once; the first call clears target, so a second call
        // throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.finishBtn = null;
        target.lottie = null;
    }
}
