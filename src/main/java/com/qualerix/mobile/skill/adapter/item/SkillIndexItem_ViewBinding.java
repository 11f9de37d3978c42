/*
 * Implements ButterKnife's Unbinder for SkillIndexItem. The constructor looks up the image, name
 * and tips views in source by id, checks their types and assigns them to the item's fields, and
 * unbind clears those fields. A missing or wrongly typed view throws during construction, naming
 * the field.
 */
package com.qualerix.mobile.skill.adapter.item;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualerix.mobile.appbase.imageload.SimpleImageView;
import com.qualerix.mobile.skill.R;

public class SkillIndexItem_ViewBinding implements Unbinder {

    private SkillIndexItem target;

    @UiThread
    public SkillIndexItem_ViewBinding(SkillIndexItem target, View source) {
        this.target = target;

        target.itemImage = Utils.findRequiredViewAsType(source, R.id.skill_item_image,
                "field 'itemImage'", SimpleImageView.class);
        target.nameTxt = Utils.findRequiredViewAsType(source, R.id.skill_item_name_txt,
                "field 'nameTxt'", TextView.class);
        target.tipsTxt = Utils
                .findRequiredViewAsType(source, R.id.skill_item_tips_txt, "field 'tipsTxt'",
                        TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SkillIndexItem target = this.target;
        // The first unbind sets target to null, so calling unbind a second time throws
        // IllegalStateException here.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.itemImage = null;
        target.nameTxt = null;
        target.tipsTxt = null;
    }
}
