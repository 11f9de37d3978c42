/*
 * Implements ButterKnife's Unbinder for AlarmListEmptyItem. The constructor looks up the image
 * view and the two tip text views in source by id and stores them in the item's fields. unbind
 * sets those fields back to null. Each lookup is both required and typed, so a missing or wrongly
 * typed view throws during construction, with the field name in the message.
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

public class AlarmListEmptyItem_ViewBinding implements Unbinder {

    private AlarmListEmptyItem target;

    @UiThread
    public AlarmListEmptyItem_ViewBinding(AlarmListEmptyItem target, View source) {
        this.target = target;

        target.emptyIv = Utils.findRequiredViewAsType(source, R.id.skill_alarm_list_empty_iv,
                "field 'emptyIv'", SimpleImageView.class);
        target.emptyTopTips = Utils.findRequiredViewAsType(source,
                R.id.skill_alarm_list_empty_top_tips, "field 'emptyTopTips'", TextView.class);
        target.emptyBottomTips = Utils
                .findRequiredViewAsType(source, R.id.skill_alarm_list_empty_bottom_tips,
                        "field 'emptyBottomTips'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AlarmListEmptyItem target = this.target;
        // The first unbind call sets target to null, so a second call lands here and throws
        // IllegalStateException.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.emptyIv = null;
        target.emptyTopTips = null;
        target.emptyBottomTips = null;
    }
}
