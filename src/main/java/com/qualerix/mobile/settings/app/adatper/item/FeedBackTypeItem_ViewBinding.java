/*
 * Assigns FeedBackTypeItem's three view fields from an inflated row by id and clears them on
 * unbind, which may run only once.
 */
package com.qualerix.mobile.settings.app.adatper.item;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualerix.mobile.settings.app.R;
import com.qualerix.mobile.viewcomponent.iconfont.IconTextView;

public class FeedBackTypeItem_ViewBinding implements Unbinder {
  private FeedBackTypeItem target;

  @UiThread
  public FeedBackTypeItem_ViewBinding(FeedBackTypeItem target, View source) {
    this.target = target;

    target.nameTxt = Utils.findRequiredViewAsType(source, R.id.settings_item_feedback_name_Tv, "field 'nameTxt'", TextView.class);
    target.checkmark = Utils.findRequiredViewAsType(source, R.id.settings_item_feedback_checkmark, "field 'checkmark'", IconTextView.class);
    // The divider is found as a plain View, so no class check is made for it, unlike the two typed
    // lookups above.
    target.divider = Utils.findRequiredView(source, R.id.settings_item_feedback_divider, "field 'divider'");
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedBackTypeItem target = this.target;
    // Clearing target first makes any repeat unbind throw rather than pass silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nameTxt = null;
    target.checkmark = null;
    target.divider = null;
  }
}
