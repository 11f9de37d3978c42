/*
 * Binds a MediaIndexItem to its inflated layout by looking up each view by id and storing it in
 * the item's fields, and clears those fields again in unbind. Construction must come before
 * bindView touches the views. unbind may run only once per instance.
 */
package com.qualerix.mobile.media.adapter.item;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualerix.mobile.appbase.imageload.SimpleImageView;
import com.qualerix.mobile.media.R;

public class MediaIndexItem_ViewBinding implements Unbinder {
    private MediaIndexItem target;

    @UiThread
    public MediaIndexItem_ViewBinding(MediaIndexItem target, View source) {
        this.target = target;

        // Each required lookup throws if the id is missing or the view has another type, so a
        // layout without one of these views fails here rather than in bindView.
        target.rootLayer = Utils.findRequiredViewAsType(source, R.id.media_item_rootLayer, "field 'rootLayer'", RelativeLayout.class);
        target.image = Utils.findRequiredViewAsType(source, R.id.media_item_image, "field 'image'", SimpleImageView.class);
        target.nameTxt = Utils.findRequiredViewAsType(source, R.id.media_item_name_txt, "field 'nameTxt'", TextView.class);
        target.tipsTxt = Utils.findRequiredViewAsType(source, R.id.media_item_tips_txt, "field 'tipsTxt'", TextView.class);
        target.defaultSourceTxt = Utils.findRequiredViewAsType(source, R.id.media_item_default_sourceTxt, "field 'defaultSourceTxt'", TextView.class);
        // line is kept as a plain View, so it needs no type check.
        target.line = Utils.findRequiredView(source, R.id.media_item_line, "field 'line'");
    }

    @Override
    @CallSuper
    public void unbind() {
        MediaIndexItem target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target reference is dropped before its fields are nulled, so later calls hit the
        // check above.
        this.target = null;

        target.rootLayer = null;
        target.image = null;
        target.nameTxt = null;
        target.tipsTxt = null;
        target.defaultSourceTxt = null;
        target.line = null;
    }
}
