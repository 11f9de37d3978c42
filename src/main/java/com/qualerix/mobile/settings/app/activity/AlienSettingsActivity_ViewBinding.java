/*
 * Connects AlienSettingsActivity's title bar and recycler view fields to their views in the
 * layout, and clears them again on unbind. The one-argument constructor searches the activity
 * window's decor view. unbind works once; a second call finds target null and throws
 * IllegalStateException.
 */
package com.qualerix.mobile.settings.app.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualerix.mobile.settings.app.R;
import com.qualerix.mobile.viewcomponent.bar.TitleBar;

public class AlienSettingsActivity_ViewBinding implements Unbinder {
  private AlienSettingsActivity target;

  @UiThread
  public AlienSettingsActivity_ViewBinding(AlienSettingsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AlienSettingsActivity_ViewBinding(AlienSettingsActivity target, View source) {
    this.target = target;

    // Throws if the id is absent or the view is of another type; the quoted field name appears in
    // the error.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.settings_main_titleBar, "field 'titleBar'", TitleBar.class);
    target.alienSettingsRv = Utils.findRequiredViewAsType(source, R.id.settings_main_recyclerview, "field 'alienSettingsRv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AlienSettingsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.alienSettingsRv = null;
  }
}
