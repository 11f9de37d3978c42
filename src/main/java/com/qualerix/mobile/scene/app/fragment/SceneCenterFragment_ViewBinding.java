/*
 * Binds the center fragment's RecyclerView field. The constructor looks the view up by id in the
 * given root and stores it on the target, and unbind clears that field again.
 */
package com.qualerix.mobile.scene.app.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualerix.mobile.scene.app.R;

public class SceneCenterFragment_ViewBinding implements Unbinder {
    private SceneCenterFragment target;

    @UiThread
    public SceneCenterFragment_ViewBinding(SceneCenterFragment target, View source) {
        this.target = target;

        // Fails if the view is absent or has another type, and puts the quoted field name in the
        // error.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.scene_rv_center, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SceneCenterFragment target = this.target;
        // Unbinding twice throws, because the first call nulls target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
    }
}
