/*
 * Connects SceneExecutionActivity's view fields to the views of its layout and disconnects them
 * again. The one-argument constructor searches from the activity window's decor view; the
 * two-argument one finds each id under the given root and assigns the typed view straight to the
 * activity's package-private field. Utils.findRequiredViewAsType throws, naming the field, when a
 * view is absent or of the wrong type. unbind is the reverse and may run only once.
 */
package com.qualerix.mobile.scene.app.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualerix.mobile.scene.app.R;
import com.qualerix.mobile.scene.app.view.SceneLabelLayout;
import com.qualerix.mobile.viewcomponent.bar.TitleBar;
import com.qualerix.mobile.viewcomponent.edit.MultiEditText;

public class SceneExecutionActivity_ViewBinding implements Unbinder {
    /**
     * Held only from construction until unbind; null means the bindings have been cleared.
     */
    private SceneExecutionActivity target;

    @UiThread
    public SceneExecutionActivity_ViewBinding(SceneExecutionActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SceneExecutionActivity_ViewBinding(SceneExecutionActivity target, View source) {
        this.target = target;

        target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.scene_title_bar, "field 'mTitleBar'", TitleBar.class);
        target.mHintView = Utils.findRequiredViewAsType(source, R.id.scene_execution_hint, "field 'mHintView'", TextView.class);
        target.mVoicePrefixView = Utils.findRequiredViewAsType(source, R.id.scene_execution_voice_prefix, "field 'mVoicePrefixView'", TextView.class);
        target.mVoiceInput = Utils.findRequiredViewAsType(source, R.id.scene_execution_voice_input, "field 'mVoiceInput'", MultiEditText.class);
        target.mSampleTitleView = Utils.findRequiredViewAsType(source, R.id.scene_execution_sample_title, "field 'mSampleTitleView'", TextView.class);
        target.mSampleView = Utils.findRequiredViewAsType(source, R.id.scene_execution_sample, "field 'mSampleView'", SceneLabelLayout.class);
        target.mDelayTitleView = Utils.findRequiredViewAsType(source, R.id.scene_execution_delay_title, "field 'mDelayTitleView'", TextView.class);
        target.mDelayLayout = Utils.findRequiredViewAsType(source, R.id.scene_execution_delay_layout, "field 'mDelayLayout'", LinearLayout.class);
        target.mDelayTimeView = Utils.findRequiredViewAsType(source, R.id.scene_execution_delay_time, "field 'mDelayTimeView'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SceneExecutionActivity target = this.target;
        // A second unbind throws instead of silently doing nothing; the reference is cleared
        // before the fields so this check stays valid.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this point, any code that reads these fields gets null.
        target.mTitleBar = null;
        target.mHintView = null;
        target.mVoicePrefixView = null;
        target.mVoiceInput = null;
        target.mSampleTitleView = null;
        target.mSampleView = null;
        target.mDelayTitleView = null;
        target.mDelayLayout = null;
        target.mDelayTimeView = null;
    }
}
