/*
 * Links SearchComponent's annotated view fields to the views with matching ids under a given root,
 * and clears them on unbind. Each lookup requires the view to exist and to match the field's type.
 * unbind works once and throws on any later call.
 */
package com.qualerix.mobile.media.app.adapter.component;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualerix.mobile.appbase.imageload.SimpleImageView;
import com.qualerix.mobile.media.app.R;

public class SearchComponent_ViewBinding implements Unbinder {
    /**
     * Non-null while bound. unbind sets it to null, which is how a repeated unbind is detected.
     */
    private SearchComponent target;

    @UiThread
    public SearchComponent_ViewBinding(SearchComponent target, View source) {
        this.target = target;

        target.hintTxt = Utils.findRequiredViewAsType(source, R.id.media_v3_template_home_search_hint_txt, "field 'hintTxt'", TextView.class);
        // The three buttons are looked up as SimpleImageView, which SearchComponent also hands to
        // the image loader and to generateTip as an ImageView.
        target.button1 = Utils.findRequiredViewAsType(source, R.id.media_v3_template_home_search_button1, "field 'button1'", SimpleImageView.class);
        target.button2 = Utils.findRequiredViewAsType(source, R.id.media_v3_template_home_search_button2, "field 'button2'", SimpleImageView.class);
        target.button3 = Utils.findRequiredViewAsType(source, R.id.media_v3_template_home_search_button3, "field 'button3'", SimpleImageView.class);
        target.hintLayer = Utils.findRequiredViewAsType(source, R.id.media_v3_template_hint_layer, "field 'hintLayer'", LinearLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        SearchComponent target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Only the fields are cleared here. Click listeners already set on the views are left
        // untouched.
        target.hintTxt = null;
        target.button1 = null;
        target.button2 = null;
        target.button3 = null;
        target.hintLayer = null;
    }
}
