/*
 * Binds CmdSampleItem.nameTxt to the sample row's text view and nulls it on unbind. A missing view
 * or a wrong type fails at lookup.
 */
package com.qualerix.mobile.scene.adapter.item;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualerix.mobile.scene.R;

public class CmdSampleItem_ViewBinding implements Unbinder {
  private CmdSampleItem target;

  @UiThread
  public CmdSampleItem_ViewBinding(CmdSampleItem target, View source) {
    this.target = target;

    target.nameTxt = Utils.findRequiredViewAsType(source, R.id.scene_cmd_sample_name_tv, "field 'nameTxt'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CmdSampleItem target = this.target;
    // A null target means the bindings were already released, so a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nameTxt = null;
  }
}
