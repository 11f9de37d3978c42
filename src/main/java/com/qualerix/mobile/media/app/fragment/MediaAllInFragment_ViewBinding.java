/*
 * Binds the recycler view, title bar and device switch view fields of MediaAllInFragment from its
 * root view by id, and clears them on unbind.
 */
package com.qualerix.mobile.media.app.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualerix.mobile.appbase.widget.BetterRecyclerView;
import com.qualerix.mobile.appbase.widget.switchview.SwitchDeviceView;
import com.qualerix.mobile.media.app.R;
import com.qualerix.mobile.viewcomponent.bar.TitleBar;

public class MediaAllInFragment_ViewBinding implements Unbinder {
  private MediaAllInFragment target;

  @UiThread
  public MediaAllInFragment_ViewBinding(MediaAllInFragment target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing from source or the view has another type, so all
    // three must be in the layout.
    target.rv = Utils.findRequiredViewAsType(source, R.id.media_activity_allin_rv, "field 'rv'", BetterRecyclerView.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.media_activity_allin_titlebar, "field 'titleBar'", TitleBar.class);
    target.switchDeviceView = Utils.findRequiredViewAsType(source, R.id.media_activity_allin_switchDevice, "field 'switchDeviceView'", SwitchDeviceView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MediaAllInFragment target = this.target;
    // A second unbind call throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the fragment's view fields are null, so code that runs after unbinding must not
    // use them.
    target.rv = null;
    target.titleBar = null;
    target.switchDeviceView = null;
  }
}
