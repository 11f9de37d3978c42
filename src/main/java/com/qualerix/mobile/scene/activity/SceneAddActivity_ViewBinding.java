/*
 * Binds the three view fields of SceneAddActivity from the inflated view, and on unbind clears
 * them and the stored target.
 */
package com.qualerix.mobile.scene.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualerix.mobile.viewcomponent.bar.BottomBar;
import com.qualerix.mobile.appbase.widget.TitleBar;
import com.qualerix.mobile.scene.R;

public class SceneAddActivity_ViewBinding implements Unbinder {

    private SceneAddActivity target;

    @UiThread
    public SceneAddActivity_ViewBinding(SceneAddActivity target, View source) {
        this.target = target;

        // Each lookup fails with an exception if its view is missing or of the wrong type, so all
        // three fields are set once construction completes.
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.scene_title_bar, "field 'titleBar'", TitleBar.class);
        target.contentRv = Utils.findRequiredViewAsType(source, R.id.scene_scene_content_rv, "field 'contentRv'", RecyclerView.class);
        target.bottomBar = Utils.findRequiredViewAsType(source, R.id.scene_bottom_bar, "field 'bottomBar'", BottomBar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SceneAddActivity target = this.target;
        // A second unbind call throws, because the first one sets target to null.
        if(target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        this.target = null;

        // The activity's view fields are nulled so that they no longer reference the view tree.
        target.titleBar = null;
        target.contentRv = null;
        target.bottomBar = null;
    }
}
