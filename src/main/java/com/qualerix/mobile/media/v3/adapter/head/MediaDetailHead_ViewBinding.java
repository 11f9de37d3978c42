/*
 * Connects a MediaDetailHead to its inflated view by looking up the title text and the order
 * button by id and writing them into the head's fields. unbind nulls both fields and drops the
 * target. A lookup fails when a view with that id is missing or has another type, and the message
 * names the field. Unbinding twice throws.
 */
package com.qualerix.mobile.media.v3.adapter.head;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualerix.mobile.media.R;
import com.qualerix.mobile.media.view.MediaOrderButton;

public class MediaDetailHead_ViewBinding implements Unbinder {
    private MediaDetailHead target;

    @UiThread
    public MediaDetailHead_ViewBinding(MediaDetailHead target, View source) {
        this.target = target;

        target.titleTxt = Utils.findRequiredViewAsType(source, R.id.media_head_detail_title_txt, "field 'titleTxt'", TextView.class);
        target.orderButton = Utils.findRequiredViewAsType(source, R.id.media_head_detail_order_btn, "field 'orderButton'", MediaOrderButton.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MediaDetailHead target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleTxt = null;
        target.orderButton = null;
    }
}
