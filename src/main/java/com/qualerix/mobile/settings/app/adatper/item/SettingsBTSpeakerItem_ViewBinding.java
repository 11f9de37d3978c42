/*
 * Connects the speaker row's name and status fields to their TextViews by id. unbind nulls both
 * fields, and a second call to unbind throws.
 */
package com.qualerix.mobile.settings.app.adatper.item;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualerix.mobile.settings.app.R;

public class SettingsBTSpeakerItem_ViewBinding implements Unbinder {
  /**
   * Null after unbind; that is the cleared state unbind checks for.
   */
  private SettingsBTSpeakerItem target;

  @UiThread
  public SettingsBTSpeakerItem_ViewBinding(SettingsBTSpeakerItem target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if either id is missing from the row or is not a TextView.
    target.detailNameTxt = Utils.findRequiredViewAsType(source, R.id.settings_soundbox_name_tv, "field 'detailNameTxt'", TextView.class);
    target.statusTxt = Utils.findRequiredViewAsType(source, R.id.settings_soundbox_status_tv, "field 'statusTxt'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingsBTSpeakerItem target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.detailNameTxt = null;
    target.statusTxt = null;
  }
}
