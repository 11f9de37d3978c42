/*
 * Assigns three views found by id under a source view to a NameEditActivity's fields, and nulls
 * them again on unbind. Binding belongs on the UI thread once the layout exists. unbind works only
 * once, because a second call finds the stored activity reference already cleared and throws.
 */
package com.qualerix.mobile.homebase.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualerix.mobile.viewcomponent.bar.BottomBar;
import com.qualerix.mobile.viewcomponent.edit.MultiEditText;
import com.qualerix.mobile.appbase.widget.TitleBar;
import com.qualerix.mobile.homebase.R;

public class NameEditActivity_ViewBinding implements Unbinder {
  private NameEditActivity activity;

  @UiThread public NameEditActivity_ViewBinding(NameEditActivity activity, View source) {
    this.activity = activity;

    // A missing id or a view of another type throws here, naming the field.
    activity.titleBar = Utils.findRequiredViewAsType(source, R.id.homebase_title_bar, "field 'titleBar'", TitleBar.class);
    activity.nameEdit = Utils.findRequiredViewAsType(source, R.id.homebase_device_name_edit, "field 'nameEdit'", MultiEditText.class);
    activity.deleteBar = Utils.findRequiredViewAsType(source, R.id.homebase_edit_name_delete, "field 'deleteBar'", BottomBar.class);
  }

  @Override @CallSuper public void unbind() {
    NameEditActivity activity = this.activity;
    if (activity == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;

    activity.titleBar = null;
    activity.nameEdit = null;
    activity.deleteBar = null;
  }
}
