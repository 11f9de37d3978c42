/*
 * Connects the views of SceneIndexActivity to its fields. The constructor looks each one up by id
 * in the given root view and casts it to the field's type, and unbind undoes that. The bottom bar
 * is looked up once and serves both as the bottomBar field and as the click source for
 * onBottomBarClick. unbind may run only once per binding; a second call throws because target is
 * already null.
 */
package com.qualerix.mobile.scene.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewStub;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualerix.mobile.appbase.widget.BottomBar;
import com.qualerix.mobile.appbase.widget.IconTextView;
import com.qualerix.mobile.appbase.widget.TitleBar;
import com.qualerix.mobile.scene.R;

public class SceneIndexActivity_ViewBinding implements Unbinder {
    private SceneIndexActivity target;

    /**
     * Held so that unbind can remove the click listener set on it.
     */
    private View bottomBarView;

    @UiThread
    public SceneIndexActivity_ViewBinding(SceneIndexActivity target, View source) {
        this.target = target;

        target.titleBar = Utils.findRequiredViewAsType(source, R.id.scene_title_bar, "field 'titleBar'", TitleBar.class);
        target.sceneListRv = Utils.findRequiredViewAsType(source, R.id.scene_list_rv, "field 'sceneListRv'", RecyclerView.class);
        target.sceneGuideTxt = Utils.findRequiredViewAsType(source, R.id.scene_guide_icon, "field 'sceneGuideTxt'", IconTextView.class);
        target.guideLayer = Utils.findRequiredViewAsType(source, R.id.scene_guide_layer, "field 'guideLayer'", ViewStub.class);
        View view = Utils.findRequiredView(source, R.id.scene_bottom_bar, "field 'bottomBar' and method 'onBottomBarClick'");
        target.bottomBar = Utils.castView(view, R.id.scene_bottom_bar, "field 'bottomBar'", BottomBar.class);
        bottomBarView = view;
        // DebouncingOnClickListener drops taps that arrive in quick succession, so one burst of
        // taps starts the add screen once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBottomBarClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SceneIndexActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        // Cleared before the fields, so a repeated call hits the check above.
        this.target = null;

        target.titleBar = null;
        target.sceneListRv = null;
        target.sceneGuideTxt = null;
        target.guideLayer = null;
        target.bottomBar = null;

        bottomBarView.setOnClickListener(null);
        bottomBarView = null;
    }
}
