/*
 * Links a SettingVoiceAccountHeadItem to its inflated view by filling its imageView field, and
 * clears that field again on unbind. Unbinding is one-shot: the target reference is dropped on the
 * first call and any second call throws.
 */
package com.qualerix.mobile.settings.app.adatper.head;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualerix.mobile.settings.app.R;

public class SettingVoiceAccountHeadItem_ViewBinding implements Unbinder {
  private SettingVoiceAccountHeadItem target;

  @UiThread
  public SettingVoiceAccountHeadItem_ViewBinding(SettingVoiceAccountHeadItem target, View source) {
    this.target = target;

    // The lookup is required and typed, so binding fails at once if the id is missing from the
    // layout or names a view that is not an ImageView.
    target.imageView = Utils.findRequiredViewAsType(source, R.id.settings_header_voice_account_tip_txt, "field 'imageView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingVoiceAccountHeadItem target = this.target;
    // Guards against double unbinding; the check must come before the target is cleared below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
  }
}
