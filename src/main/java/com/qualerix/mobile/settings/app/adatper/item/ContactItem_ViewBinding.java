/*
 * Links a ContactItem to its inflated row by looking up the badge, name and "more" views by id and
 * storing them on the target. unbind nulls the three fields and the stored target, and it throws
 * if called again.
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

public class ContactItem_ViewBinding implements Unbinder {
  private ContactItem target;

  @UiThread
  public ContactItem_ViewBinding(ContactItem target, View source) {
    this.target = target;

    target.contactIcon = Utils.findRequiredViewAsType(source, R.id.settings_contact_nick_icon, "field 'contactIcon'", TextView.class);
    target.nameTxt = Utils.findRequiredViewAsType(source, R.id.settings_contact_name_tv, "field 'nameTxt'", TextView.class);
    // The "more" view must be an IconTextView; a wrong type or a missing id fails the bind at
    // once.
    target.moreIcon = Utils.findRequiredViewAsType(source, R.id.settings_contact_item_more_icon, "field 'moreIcon'", IconTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ContactItem target = this.target;
    // Stops a repeated unbind; the target is cleared just after this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contactIcon = null;
    target.nameTxt = null;
    target.moreIcon = null;
  }
}
