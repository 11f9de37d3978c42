/*
 * Fills the fragment's title bar and recycler view fields by view id, using ButterKnife's required
 * lookup, which fails when a view is missing or has the wrong type. unbind nulls both fields.
 */
package com.qualerix.mobile.settings.app.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualerix.mobile.appbase.widget.BetterRecyclerView;
import com.qualerix.mobile.settings.app.R;
import com.qualerix.mobile.viewcomponent.bar.TitleBar;

public class SettingsIndexFragment_ViewBinding implements Unbinder {
  private SettingsIndexFragment target;

  @UiThread
  public SettingsIndexFragment_ViewBinding(SettingsIndexFragment target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.settings_main_titleBar, "field 'titleBar'", TitleBar.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.settings_main_recyclerview, "field 'recyclerView'", BetterRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingsIndexFragment target = this.target;
    // A second call to unbind throws, because the first call has already set the target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.recyclerView = null;
  }
}
