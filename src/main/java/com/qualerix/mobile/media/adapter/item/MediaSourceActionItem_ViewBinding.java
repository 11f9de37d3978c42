/*
 * Binds a MediaSourceActionItem to its inflated layout by finding its image, name text and root
 * layout by id, and nulls them again in unbind, which may run only once.
 */
package com.qualerix.mobile.media.adapter.item;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualerix.mobile.appbase.imageload.SimpleImageView;
import com.qualerix.mobile.media.R;

public class MediaSourceActionItem_ViewBinding implements Unbinder {
    private MediaSourceActionItem target;

    @UiThread
    public MediaSourceActionItem_ViewBinding(MediaSourceActionItem target, View source) {
        this.target = target;
        // Throws if the id is absent or the view is not a SimpleImageView.
        target.imageView = Utils.findRequiredViewAsType(source, R.id.media_item_source_action_iv, "field 'imageView'", SimpleImageView.class);
        target.nameTv = Utils.findRequiredViewAsType(source, R.id.media_item_source_action_txt, "field 'nameTv'", TextView.class);
        target.rootLayer = Utils.findRequiredViewAsType(source, R.id.media_item_source_action_rootLayer, "field 'rootLayer'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MediaSourceActionItem target = this.target;
        // Guards against a second unbind.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imageView = null;
        target.nameTv = null;
        // After this, the item's view fields are null until a new binding is created.
        target.rootLayer = null;
    }
}
