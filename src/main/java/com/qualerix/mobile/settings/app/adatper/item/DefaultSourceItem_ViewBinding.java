/*
 * Wires DefaultSourceItem's three view fields. The constructor looks each id up in the inflated
 * row and assigns it, and unbind nulls them again so the item no longer references the views.
 */
package com.qualerix.mobile.settings.app.adatper.item;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualerix.mobile.appbase.imageload.SimpleImageView;
import com.qualerix.mobile.settings.app.R;
import com.qualerix.mobile.viewcomponent.iconfont.IconTextView;

public class DefaultSourceItem_ViewBinding implements Unbinder {
  private DefaultSourceItem target;

  @UiThread
  public DefaultSourceItem_ViewBinding(DefaultSourceItem target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view has a
    // different type, so the layout must keep these three ids.
    target.chooseIcon = Utils.findRequiredViewAsType(source, R.id.settings_item_default_source_chooseIcon, "field 'chooseIcon'", IconTextView.class);
    target.iv = Utils.findRequiredViewAsType(source, R.id.settings_item_default_source_iv, "field 'iv'", SimpleImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.settings_item_default_source_title, "field 'title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DefaultSourceItem target = this.target;
    // target is cleared before the fields, so a second unbind call fails here instead of repeating
    // the work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.chooseIcon = null;
    target.iv = null;
    target.title = null;
  }
}
