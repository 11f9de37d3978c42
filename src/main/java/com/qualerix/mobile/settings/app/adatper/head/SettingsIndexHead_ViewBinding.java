/*
 * Links a SettingsIndexHead to its inflated banner layout by filling its indicator and viewPager
 * fields, and clears them again on unbind. Unbinding works once; the second call throws
 * IllegalStateException because the stored target is already null.
 */
package com.qualerix.mobile.settings.app.adatper.head;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualerix.mobile.appbase.widget.banner.CirclePageIndicator;
import com.qualerix.mobile.settings.app.R;

public class SettingsIndexHead_ViewBinding implements Unbinder {
  private SettingsIndexHead target;

  @UiThread
  public SettingsIndexHead_ViewBinding(SettingsIndexHead target, View source) {
    this.target = target;

    target.indicator = Utils.findRequiredViewAsType(source, R.id.setting_index_head_indicator, "field 'indicator'", CirclePageIndicator.class);
    // A required, typed lookup: the bind fails if the id is missing or the view is not a
    // ViewPager.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.setting_index_head_viewpager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingsIndexHead target = this.target;
    // Stops a second unbind before any fields are touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.indicator = null;
    target.viewPager = null;
  }
}
