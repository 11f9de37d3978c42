/*
 * Assigns BannerComponent's banner field from the view with id common_component_banner inside the
 * source view, and clears it again on unbind. findRequiredViewAsType fails if that view is absent
 * or is not a Banner. unbind works only once: it nulls target first, so a second call throws
 * IllegalStateException.
 */
package com.qualerix.mobile.appbase.widget.component;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualerix.mobile.appbase.R;
import com.qualerix.mobile.appbase.widget.banner.Banner;

public class BannerComponent_ViewBinding implements Unbinder {
  private BannerComponent target;

  @UiThread
  public BannerComponent_ViewBinding(BannerComponent target, View source) {
    this.target = target;

    target.banner = Utils.findRequiredViewAsType(source, R.id.common_component_banner, "field 'banner'", Banner.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BannerComponent target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.banner = null;
  }
}
