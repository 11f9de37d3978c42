/*
 * Binds BootActivity's four views from a root view, which is the window's decor view by default.
 * It connects taps on the ad image and the skip label to onBootAdClick and onBootAdSkipClick. The
 * two clickable views are kept in fields so unbind can detach their listeners, and unbind clears
 * every bound field on the activity; it may run only once.
 */
package com.qualerix.mobile.boot;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualerix.mobile.R;
import com.qualerix.mobile.appbase.imageload.SimpleImageView;

public class BootActivity_ViewBinding implements Unbinder {
  private BootActivity target;

  /**
   * Skip-label view, held so unbind can clear its click listener.
   */
  private View view2131296486;

  /**
   * Ad-image view, held for the same reason.
   */
  private View view2131296485;

  @UiThread
  public BootActivity_ViewBinding(BootActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BootActivity_ViewBinding(final BootActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the quoted description if the id is missing from the layout, and
    // castView fails if the view has another type.
    target.progressLayer = Utils.findRequiredViewAsType(source, R.id.boot_progress_layer, "field 'progressLayer'", ViewGroup.class);
    view = Utils.findRequiredView(source, R.id.boot_ad_image, "field 'adImage' and method 'onBootAdClick'");
    target.adImage = Utils.castView(view, R.id.boot_ad_image, "field 'adImage'", SimpleImageView.class);
    view2131296485 = view;
    // DebouncingOnClickListener drops taps that arrive in quick succession before calling
    // onBootAdClick; the skip label below is wired the same way.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBootAdClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.boot_ad_skip, "field 'adSkip' and method 'onBootAdSkipClick'");
    target.adSkip = Utils.castView(view, R.id.boot_ad_skip, "field 'adSkip'", TextView.class);
    view2131296486 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBootAdSkipClick(p0);
      }
    });
    target.mAlphaBg = Utils.findRequiredViewAsType(source, R.id.boot_alpha_bg, "field 'mAlphaBg'", ViewStub.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BootActivity target = this.target;
    // Clearing target first turns a second unbind call into an IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressLayer = null;
    target.adImage = null;
    target.adSkip = null;
    target.mAlphaBg = null;

    // Listeners are removed so the views no longer call back into the released activity.
    view2131296485.setOnClickListener(null);
    view2131296485 = null;
    view2131296486.setOnClickListener(null);
    view2131296486 = null;
  }
}
