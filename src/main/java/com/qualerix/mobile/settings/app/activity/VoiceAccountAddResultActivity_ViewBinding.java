/*
 * Fills the add-result screen's ten view fields from the layout by resource ID and resets them to
 * null on unbind. The two constructors differ only in the root searched: the activity's decor view
 * or a view the caller passes. After unbind the binding holds no activity, and calling unbind
 * again throws.
 */
package com.qualerix.mobile.settings.app.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.qualerix.mobile.settings.app.R;
import com.qualerix.mobile.viewcomponent.bar.TitleBar;
import com.qualerix.mobile.viewcomponent.iconfont.IconTextView;

public class VoiceAccountAddResultActivity_ViewBinding implements Unbinder {
    private VoiceAccountAddResultActivity target;

    @UiThread
    public VoiceAccountAddResultActivity_ViewBinding(VoiceAccountAddResultActivity target) {
        // Delegates with the decor view, which holds the whole window content, so every ID in the
        // activity's layout can be found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public VoiceAccountAddResultActivity_ViewBinding(VoiceAccountAddResultActivity target, View source) {
        this.target = target;

        // Each required lookup fails at binding time if the ID is missing from the layout or the
        // view is not of the requested class, rather than leaving a null field for later.
        target.resultBtn = Utils.findRequiredViewAsType(source, R.id.settings_activity_voice_account_add_result_btn, "field 'resultBtn'", TextView.class);
        target.rootLayer = Utils.findRequiredViewAsType(source, R.id.settings_activity_voice_account_add_result_root, "field 'rootLayer'", RelativeLayout.class);
        target.resultTxt = Utils.findRequiredViewAsType(source, R.id.settings_activity_voice_account_add_result_txt, "field 'resultTxt'", TextView.class);
        target.desTxt = Utils.findRequiredViewAsType(source, R.id.settings_activity_voice_account_add_result_des_txt, "field 'desTxt'", TextView.class);
        target.lottie = Utils.findRequiredViewAsType(source, R.id.settings_activity_voice_account_add_result_lav, "field 'lottie'", LottieAnimationView.class);
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.settings_activity_voice_account_add_result_titleBar, "field 'titleBar'", TitleBar.class);
        // The child settings layer is fetched as a plain View without a cast; the activity only
        // changes its visibility.
        target.childLayer = Utils.findRequiredView(source, R.id.settings_voice_account_child_setting_layer, "field 'childLayer'");
        target.listenIcon = Utils.findRequiredViewAsType(source, R.id.voice_account_child_sound_listen_icon, "field 'listenIcon'", IconTextView.class);
        target.soundSwitch = Utils.findRequiredViewAsType(source, R.id.voice_account_child_sound_switch, "field 'soundSwitch'", SwitchCompat.class);
        target.moduleSwitch = Utils.findRequiredViewAsType(source, R.id.voice_account_child_module_switch, "field 'moduleSwitch'", SwitchCompat.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        VoiceAccountAddResultActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target reference is dropped before the fields are cleared, so a second unbind hits
        // the null check and throws.
        this.target = null;

        target.resultBtn = null;
        target.rootLayer = null;
        target.resultTxt = null;
        target.desTxt = null;
        target.lottie = null;
        target.titleBar = null;
        target.childLayer = null;
        target.listenIcon = null;
        target.soundSwitch = null;
        target.moduleSwitch = null;
    }
}
