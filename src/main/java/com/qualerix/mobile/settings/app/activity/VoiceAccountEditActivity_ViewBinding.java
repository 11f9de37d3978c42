/*
 * Binds the edit activity's title bar, listen icon and two child switches to views in its layout.
 * The base binding is run first to bind the shared name, gender and age widgets, and all of these
 * fields are cleared on unbind.
 */
package com.qualerix.mobile.settings.app.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.SwitchCompat;
import android.view.View;

import butterknife.internal.Utils;

import com.qualerix.mobile.settings.app.R;
import com.qualerix.mobile.viewcomponent.bar.TitleBar;
import com.qualerix.mobile.viewcomponent.iconfont.IconTextView;

public class VoiceAccountEditActivity_ViewBinding extends VoiceAccountInfoBaseActivity_ViewBinding {
  private VoiceAccountEditActivity target;

  @UiThread
  public VoiceAccountEditActivity_ViewBinding(VoiceAccountEditActivity target) {
    // Uses the window's decor view as the search root, so views are looked up across the whole
    // activity window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VoiceAccountEditActivity_ViewBinding(VoiceAccountEditActivity target, View source) {
    // The base constructor runs first, so the inherited widgets are bound before the subclass
    // fields.
    super(target, source);

    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.voice_account_add_edit_titlebar, "field 'titleBar'", TitleBar.class);
    target.listenIcon = Utils.findRequiredViewAsType(source, R.id.voice_account_child_sound_listen_icon, "field 'listenIcon'", IconTextView.class);
    target.soundSwitch = Utils.findRequiredViewAsType(source, R.id.voice_account_child_sound_switch, "field 'soundSwitch'", SwitchCompat.class);
    target.moduleSwitch = Utils.findRequiredViewAsType(source, R.id.voice_account_child_module_switch, "field 'moduleSwitch'", SwitchCompat.class);
  }

  @Override
  public void unbind() {
    VoiceAccountEditActivity target = this.target;
    // target is nulled on the first call, so a second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.listenIcon = null;
    target.soundSwitch = null;
    target.moduleSwitch = null;

    // Subclass fields are cleared first; super.unbind then releases the shared widgets.
    super.unbind();
  }
}
