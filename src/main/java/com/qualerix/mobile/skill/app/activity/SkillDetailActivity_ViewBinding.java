/*
 * Connects eight view fields of SkillDetailActivity to views looked up by id, and nulls them again
 * in unbind. When only the activity is given, the lookups run against its window's decor view.
 * unbind clears the stored target first, so a second call throws IllegalStateException instead of
 * touching the activity again.
 */
package com.qualerix.mobile.skill.app.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualerix.mobile.appbase.widget.FlowLayout;
import com.qualerix.mobile.appbase.imageload.SimpleImageView;
import com.qualerix.mobile.skill.app.R;

public class SkillDetailActivity_ViewBinding implements Unbinder {
    private SkillDetailActivity target;

    @UiThread
    public SkillDetailActivity_ViewBinding(SkillDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SkillDetailActivity_ViewBinding(SkillDetailActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent or the view is not of the requested class, and
        // the message names the field.
        target.skillName = Utils.findRequiredViewAsType(source, R.id.skill_activity_detail_name, "field 'skillName'", TextView.class);
        target.skillDeveloper = Utils.findRequiredViewAsType(source, R.id.skill_activity_detail_developer, "field 'skillDeveloper'", TextView.class);
        target.skillImg = Utils.findRequiredViewAsType(source, R.id.skill_activity_detail_img, "field 'skillImg'", SimpleImageView.class);
        target.skillSummary = Utils.findRequiredViewAsType(source, R.id.skill_activity_detail_summary, "field 'skillSummary'", TextView.class);
        target.sampleTitle = Utils.findRequiredViewAsType(source, R.id.skill_activity_detail_sample_title, "field 'sampleTitle'", TextView.class);
        target.skillSampleLayer = Utils.findRequiredViewAsType(source, R.id.skill_activity_detail_sample_layer, "field 'skillSampleLayer'", FlowLayout.class);
        target.descriptionTitle = Utils.findRequiredViewAsType(source, R.id.skill_activity_detail_description_title, "field 'descriptionTitle'", TextView.class);
        target.skillDescription = Utils.findRequiredViewAsType(source, R.id.skill_activity_detail_description, "field 'skillDescription'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copying target to a local before nulling the field lets the views still be cleared even
        // though the binding has already released the activity.
        SkillDetailActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing every field stops the activity from holding on to its views after unbinding.
        target.skillName = null;
        target.skillDeveloper = null;
        target.skillImg = null;
        target.skillSummary = null;
        target.sampleTitle = null;
        target.skillSampleLayer = null;
        target.descriptionTitle = null;
        target.skillDescription = null;
    }
}
