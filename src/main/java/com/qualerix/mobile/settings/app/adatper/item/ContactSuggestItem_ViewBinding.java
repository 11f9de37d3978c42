/*
 * Links a ContactSuggestItem to its inflated row by filling suggestTxt by id, and clears it on
 * unbind. The first unbind drops the target, so any second call throws.
 */
package com.qualerix.mobile.settings.app.adatper.item;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualerix.mobile.settings.app.R;

public class ContactSuggestItem_ViewBinding implements Unbinder {
  private ContactSuggestItem target;

  @UiThread
  public ContactSuggestItem_ViewBinding(ContactSuggestItem target, View source) {
    this.target = target;

    // A required, typed lookup, so the bind fails if the id is missing or the view is not a
    // TextView.
    target.suggestTxt = Utils.findRequiredViewAsType(source, R.id.Settings_contact_suggest_tv, "field 'suggestTxt'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ContactSuggestItem target = this.target;
    // Throws if the bindings have already been released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.suggestTxt = null;
  }
}
