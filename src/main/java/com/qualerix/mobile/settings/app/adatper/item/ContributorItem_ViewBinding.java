/*
 * Links a ContributorItem to its inflated row by looking up the name and link text views by id and
 * storing them on the target. unbind nulls both fields and the stored target, and it throws on a
 * repeated call.
 */
package com.qualerix.mobile.settings.app.adatper.item;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualerix.mobile.settings.app.R;

public class ContributorItem_ViewBinding implements Unbinder {
  private ContributorItem target;

  @UiThread
  public ContributorItem_ViewBinding(ContributorItem target, View source) {
    this.target = target;

    target.nameView = Utils.findRequiredViewAsType(source, R.id.settings_contributor_name, "field 'nameView'", TextView.class);
    // Both lookups are required and typed, so a missing id or a non-TextView fails the bind.
    target.githubView = Utils.findRequiredViewAsType(source, R.id.settings_contributor_github, "field 'githubView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ContributorItem target = this.target;
    // Stops a second unbind, because the target is cleared just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nameView = null;
    target.githubView = null;
  }
}
