/*
 * Connects SkillProjectActivity's titleBar and skillRv fields to views found in its window's decor
 * view, using the same two ids as the category screen's binding, and nulls the fields in unbind.
 * Calling unbind twice throws, since the first call has already cleared target.
 */
package com.qualerix.mobile.skill.app.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualerix.mobile.skill.app.R;
import com.qualerix.mobile.viewcomponent.bar.TitleBar;

public class SkillProjectActivity_ViewBinding implements Unbinder {
    private SkillProjectActivity target;

    @UiThread
    public SkillProjectActivity_ViewBinding(SkillProjectActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SkillProjectActivity_ViewBinding(SkillProjectActivity target, View source) {
        this.target = target;

        // A missing or wrongly typed view throws here rather than leaving the field null.
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.skill_activity_project_title, "field 'titleBar'", TitleBar.class);
        target.skillRv = Utils.findRequiredViewAsType(source, R.id.skill_activity_project_rv, "field 'skillRv'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SkillProjectActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleBar = null;
        target.skillRv = null;
    }
}
