/*
 * Binds the personal fragment's empty layout, add button and RecyclerView by id from the given
 * root view. unbind nulls the same three fields, so the fragment stops holding those views.
 */
package com.qualerix.mobile.scene.app.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualerix.mobile.scene.app.R;

public class ScenePersonalFragment_ViewBinding implements Unbinder {
    private ScenePersonalFragment target;

    @UiThread
    public ScenePersonalFragment_ViewBinding(ScenePersonalFragment target, View source) {
        this.target = target;

        // Each lookup fails if its view is missing or has another type, and puts the quoted field
        // name in that error.
        target.mEmptyLayout = Utils.findRequiredViewAsType(source, R.id.scene_rl_personal_empty, "field 'mEmptyLayout'", RelativeLayout.class);
        target.mEmptyAdd = Utils.findRequiredViewAsType(source, R.id.scene_personal_empty_add, "field 'mEmptyAdd'", Button.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.scene_personal_rv, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ScenePersonalFragment target = this.target;
        // Unbinding twice throws, because the first call clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clears exactly the fields the constructor set.
        target.mEmptyLayout = null;
        target.mEmptyAdd = null;
        target.mRecyclerView = null;
    }
}
