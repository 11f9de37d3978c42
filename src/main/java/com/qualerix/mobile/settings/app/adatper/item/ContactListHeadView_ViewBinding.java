/*
 * Links a ContactListHeadView to its inflated header by filling its banner, guide and tip fields,
 * and clears them on unbind. The second unbind throws IllegalStateException, because the stored
 * target is nulled on the first call.
 */
package com.qualerix.mobile.settings.app.adatper.item;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualerix.mobile.appbase.imageload.SimpleImageView;
import com.qualerix.mobile.settings.app.R;

public class ContactListHeadView_ViewBinding implements Unbinder {
  private ContactListHeadView target;

  @UiThread
  public ContactListHeadView_ViewBinding(ContactListHeadView target, View source) {
    this.target = target;

    target.bannerImg = Utils.findRequiredViewAsType(source, R.id.cloudphone_banner, "field 'bannerImg'", SimpleImageView.class);
    // The guide and tip fields are plain View fields, so these lookups check only that the ids
    // exist, not what type the views are.
    target.view = Utils.findRequiredView(source, R.id.cloudphone_guide_view, "field 'view'");
    target.tipView = Utils.findRequiredView(source, R.id.cloudphone_desc_tip, "field 'tipView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ContactListHeadView target = this.target;
    // Guards against a second unbind before any field is cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bannerImg = null;
    target.view = null;
    target.tipView = null;
  }
}
