/*
 * Binds the media name text and the divider of a media-switch row to an ActionSwitchMediaItem. The
 * constructor fills both fields from the source view, and unbind nulls them and clears the stored
 * target, once only.
 */
package com.qualerix.mobile.core.ui.actionsheet.item;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualerix.mobile.core.ui.R;

public final class ActionSwitchMediaItem_ViewBinding implements Unbinder {
  private ActionSwitchMediaItem target;

  @UiThread
  public ActionSwitchMediaItem_ViewBinding(ActionSwitchMediaItem target, View source) {
    this.target = target;

    target.mediaNameTxt = Utils.findRequiredViewAsType(source, R.id.common_action_sheet_media_Txt, "field 'mediaNameTxt'", TextView.class);
    // The divider is bound as a plain View, without a cast.
    target.divider = Utils.findRequiredView(source, R.id.common_action_sheet_media_divider, "field 'divider'");
  }

  @Override
  public void unbind() {
    ActionSwitchMediaItem target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mediaNameTxt = null;
    target.divider = null;
  }
}
