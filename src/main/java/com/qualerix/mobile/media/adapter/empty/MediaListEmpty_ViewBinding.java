/*
 * Connects a MediaListEmpty to its inflated layout. The constructor looks up the three views by id
 * in the source view and stores them in the item's fields. unbind sets those fields back to null.
 * Binding must happen before the item's bindView reads the fields, and unbind may be called only
 * once per binding.
 */
package com.qualerix.mobile.media.adapter.empty;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualerix.mobile.R;
import com.qualerix.mobile.appbase.imageload.SimpleImageView;

public class MediaListEmpty_ViewBinding implements Unbinder {
    private MediaListEmpty target;

    @UiThread
    public MediaListEmpty_ViewBinding(MediaListEmpty target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing from the layout or the view has
        // another type, so a faulty layout fails here with the field name in the message.
        target.topTipsText = Utils.findRequiredViewAsType(source, R.id.media_item_empty_topTipText, "field 'topTipsText'", TextView.class);
        target.bottomTipsText = Utils.findRequiredViewAsType(source, R.id.media_item_empty_bottomTipText, "field 'bottomTipsText'", TextView.class);
        target.emptyImg = Utils.findRequiredViewAsType(source, R.id.media_item_empty_img, "field 'emptyImg'", SimpleImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MediaListEmpty target = this.target;
        // After the first unbind the target is null, so any second call throws instead of clearing
        // the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.topTipsText = null;
        target.bottomTipsText = null;
        target.emptyImg = null;
    }
}
