/*
 * Binds the four row views of a VideoCallHistoryItem by id and type into its fields and releases
 * them in unbind. Every lookup requires its id to exist in the source view, and unbind is allowed
 * once, since a second call throws IllegalStateException.
 */
package com.qualerix.mobile.settings.app.adatper.item;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualerix.mobile.settings.app.R;

public class VideoCallHistoryItem_ViewBinding implements Unbinder {
  private VideoCallHistoryItem target;

  @UiThread
  public VideoCallHistoryItem_ViewBinding(VideoCallHistoryItem target, View source) {
    this.target = target;

    target.tv_call_flag = Utils.findRequiredViewAsType(source, R.id.tv_call_flag, "field 'tv_call_flag'", ImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_devcie_type = Utils.findRequiredViewAsType(source, R.id.tv_devcie_type, "field 'tv_devcie_type'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoCallHistoryItem target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binding's own reference is cleared before the fields, so a later unbind sees null and
    // throws instead of clearing twice.
    this.target = null;

    target.tv_call_flag = null;
    target.tv_name = null;
    target.tv_devcie_type = null;
    target.tv_time = null;
  }
}
