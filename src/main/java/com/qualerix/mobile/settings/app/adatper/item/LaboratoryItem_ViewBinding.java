/*
 * Fills LaboratoryItem's four view fields from a row view by id, checking each view's class, and
 * sets them back to null on unbind; unbind throws if called a second time.
 */
package com.qualerix.mobile.settings.app.adatper.item;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualerix.mobile.appbase.imageload.SimpleImageView;
import com.qualerix.mobile.settings.app.R;

public class LaboratoryItem_ViewBinding implements Unbinder {
  private LaboratoryItem target;

  @UiThread
  public LaboratoryItem_ViewBinding(LaboratoryItem target, View source) {
    this.target = target;

    target.titleTxt = Utils.findRequiredViewAsType(source, R.id.settings_item_lab_title, "field 'titleTxt'", TextView.class);
    target.descriptionTxt = Utils.findRequiredViewAsType(source, R.id.settings_item_lab_description, "field 'descriptionTxt'", TextView.class);
    // The icon is looked up as SimpleImageView, so the layout must use that class at this id for
    // the lookup to succeed.
    target.iconImg = Utils.findRequiredViewAsType(source, R.id.settings_item_lab_icon, "field 'iconImg'", SimpleImageView.class);
    target.experienceImg = Utils.findRequiredViewAsType(source, R.id.settings_item_lab_experience_img, "field 'experienceImg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reading the target into a local before clearing the field lets its views be nulled after
    // this binding has let go of the item.
    LaboratoryItem target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTxt = null;
    target.descriptionTxt = null;
    target.iconImg = null;
    target.experienceImg = null;
  }
}
