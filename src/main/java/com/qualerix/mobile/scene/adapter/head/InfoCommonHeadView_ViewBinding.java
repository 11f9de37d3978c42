/*
 * Fills InfoCommonHeadView.headTxt from the inflated header view and clears it on unbind. The
 * lookup fails if the id is missing or the view is not a TextView.
 */
package com.qualerix.mobile.scene.adapter.head;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualerix.mobile.scene.R;

public class InfoCommonHeadView_ViewBinding implements Unbinder {
  private InfoCommonHeadView target;

  @UiThread
  public InfoCommonHeadView_ViewBinding(InfoCommonHeadView target, View source) {
    this.target = target;

    target.headTxt = Utils.findRequiredViewAsType(source, R.id.scene_head_common_txt, "field 'headTxt'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InfoCommonHeadView target = this.target;
    // A cleared target means unbind already ran, so calling it again throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headTxt = null;
  }
}
