/*
 * Connects SceneHomeActivity's title bar, pager and tab layout fields to their views by id,
 * throwing if any is missing or of the wrong type. Without an explicit root it searches the
 * window's decor view. unbind sets the target reference and the three fields to null, and throws
 * if the bindings were already cleared.
 */
package com.qualerix.mobile.scene.app.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualerix.mobile.scene.app.R;
import com.qualerix.mobile.viewcomponent.bar.TitleBar;

public class SceneHomeActivity_ViewBinding implements Unbinder {
    private SceneHomeActivity target;

    @UiThread
    public SceneHomeActivity_ViewBinding(SceneHomeActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SceneHomeActivity_ViewBinding(SceneHomeActivity target, View source) {
        this.target = target;

        target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.scene_title_bar, "field 'mTitleBar'", TitleBar.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.scene_home_viewpager, "field 'mViewPager'", ViewPager.class);
        target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.scene_home_tab_layout, "field 'mTabLayout'", TabLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SceneHomeActivity target = this.target;
        // Because the reference is cleared first, any second call ends up here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitleBar = null;
        target.mViewPager = null;
        target.mTabLayout = null;
    }
}
