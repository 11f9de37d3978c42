/*
 * Binds the shared voice-account widgets of the base activity: the name editor, the gender and age
 * rows, and their texts. It also loads the two gender string arrays from resources.
 * VoiceAccountEditActivity_ViewBinding calls this constructor first and this unbind last.
 */
package com.qualerix.mobile.settings.app.activity;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualerix.mobile.settings.app.R;
import com.qualerix.mobile.viewcomponent.edit.MultiEditText;

public class VoiceAccountInfoBaseActivity_ViewBinding implements Unbinder {
    private VoiceAccountInfoBaseActivity target;

    @UiThread
    public VoiceAccountInfoBaseActivity_ViewBinding(VoiceAccountInfoBaseActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public VoiceAccountInfoBaseActivity_ViewBinding(VoiceAccountInfoBaseActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType fails at bind time if the id is absent or the view has another
        // type, rather than leaving the field null.
        target.multiEditText = Utils.findRequiredViewAsType(source, R.id.setting_common_voice_account_name_edit, "field 'multiEditText'", MultiEditText.class);
        target.genderLayer = Utils.findRequiredViewAsType(source, R.id.setting_common_voice_account_gender_layer, "field 'genderLayer'", RelativeLayout.class);
        target.genderTxt = Utils.findRequiredViewAsType(source, R.id.setting_common_voice_account_gender, "field 'genderTxt'", TextView.class);
        target.ageLayer = Utils.findRequiredViewAsType(source, R.id.setting_common_voice_account_age_layer, "field 'ageLayer'", RelativeLayout.class);
        target.ageTxt = Utils.findRequiredViewAsType(source, R.id.setting_common_voice_account_age, "field 'ageTxt'", TextView.class);

        // The arrays come from the source view's context; the edit activity treats the first
        // genderArray entry as gender code 1.
        Context context = source.getContext();
        Resources res = context.getResources();
        target.genderArray = res.getStringArray(R.array.settings_gender);
        target.genderEnArray = res.getStringArray(R.array.settings_gender_en);
    }

    @CallSuper
    @Override
    public void unbind() {
        VoiceAccountInfoBaseActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling target first makes a repeated unbind throw.
        this.target = null;

        // Only view references are released here; the two gender arrays stay on the activity.
        target.multiEditText = null;
        target.genderLayer = null;
        target.genderTxt = null;
        target.ageLayer = null;
        target.ageTxt = null;
    }
}
