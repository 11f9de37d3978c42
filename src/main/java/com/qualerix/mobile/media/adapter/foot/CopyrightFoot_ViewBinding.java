package com.qualerix.mobile.media.adapter.foot;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualerix.mobile.R;

public class CopyrightFoot_ViewBinding implements Unbinder {
  private CopyrightFoot target;

  @UiThread
  public CopyrightFoot_ViewBinding(CopyrightFoot target, View source) {
    this.target = target;

    // The lookup throws if the source layout has no view with this id.
    target.copyrightTxt = Utils.findRequiredViewAsType(source, R.id.media_item_copyright_txt, "field 'copyrightTxt'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CopyrightFoot target = this.target;
    // A second unbind finds the target already null and throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.copyrightTxt = null;
  }
}
