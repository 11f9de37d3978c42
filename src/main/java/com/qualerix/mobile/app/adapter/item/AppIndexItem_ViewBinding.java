/*
 * Finds AppIndexItem's icon view and its name and tip texts in a row's source view by id and type,
 * and assigns them to the item's fields. Utils.findRequiredViewAsType throws with the quoted field
 * name if one is missing or has the wrong type. unbind releases the item and nulls all three
 * fields.
 */
package com.qualerix.mobile.app.adapter.item;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualerix.mobile.R;
import com.qualerix.mobile.appbase.imageload.SimpleImageView;

public class AppIndexItem_ViewBinding implements Unbinder {
  private AppIndexItem target;

  @UiThread
  public AppIndexItem_ViewBinding(AppIndexItem target, View source) {
    this.target = target;

    target.itemImage = Utils.findRequiredViewAsType(source, R.id.app_item_image, "field 'itemImage'", SimpleImageView.class);
    target.nameTxt = Utils.findRequiredViewAsType(source, R.id.app_item_name_txt, "field 'nameTxt'", TextView.class);
    target.tipsTxt = Utils.findRequiredViewAsType(source, R.id.app_item_tips_txt, "field 'tipsTxt'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AppIndexItem target = this.target;
    // The target is nulled right after this check, so unbind may succeed only once per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemImage = null;
    target.nameTxt = null;
    target.tipsTxt = null;
  }
}
