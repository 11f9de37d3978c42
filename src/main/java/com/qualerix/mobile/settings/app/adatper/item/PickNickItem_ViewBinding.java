/*
 * Sets PickNickItem's image, name and marker fields from a row view by id and clears all three on
 * unbind, which must not be called twice.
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

public class PickNickItem_ViewBinding implements Unbinder {
  private PickNickItem target;

  @UiThread
  public PickNickItem_ViewBinding(PickNickItem target, View source) {
    this.target = target;

    target.imageView = Utils.findRequiredViewAsType(source, R.id.contact_nick_common_image, "field 'imageView'", ImageView.class);
    target.nameTxt = Utils.findRequiredViewAsType(source, R.id.contact_name_tv, "field 'nameTxt'", TextView.class);
    // The marker is taken as a plain View, since PickNickItem only toggles its visibility.
    target.pickView = Utils.findRequiredView(source, R.id.contact_nick_picked, "field 'pickView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    PickNickItem target = this.target;
    // A cleared target means unbind already ran, so a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.nameTxt = null;
    target.pickView = null;
  }
}
