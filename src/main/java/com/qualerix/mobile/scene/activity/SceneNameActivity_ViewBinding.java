/*
 * Connects the three views of SceneNameActivity to its fields by id, failing if a view is missing
 * or has another type. unbind clears them again. No listeners are bound here, so unbind only nulls
 * fields, and calling it a second time throws.
 */
package com.qualerix.mobile.scene.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualerix.mobile.viewcomponent.edit.MultiEditText;
import com.qualerix.mobile.appbase.widget.TitleBar;
import com.qualerix.mobile.scene.R;

public class SceneNameActivity_ViewBinding implements Unbinder {
    private SceneNameActivity target;

    @UiThread
    public SceneNameActivity_ViewBinding(SceneNameActivity target, View source) {
        this.target = target;

        target.titleBar = Utils.findRequiredViewAsType(source, R.id.scene_title_bar, "field 'titleBar'", TitleBar.class);
        target.nameLengthTxt = Utils.findRequiredViewAsType(source, R.id.scene_name_length_txt, "field 'nameLengthTxt'", TextView.class);
        target.nameEdit = Utils.findRequiredViewAsType(source, R.id.scene_name_edit, "field 'nameEdit'", MultiEditText.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SceneNameActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        // Cleared first, so a repeated unbind hits the check above.
        this.target = null;

        target.titleBar = null;
        target.nameLengthTxt = null;
        target.nameEdit = null;
    }
}
