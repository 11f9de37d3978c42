/*
 * Connects a CategoryItem to its inflated view. The constructor looks up the cover image, the mask
 * image and the title text by id and assigns them to the item's fields, failing with the field
 * name in the message when a view is missing or has the wrong type. unbind nulls the three fields
 * and the target reference, and throws IllegalStateException if it is called again after that.
 */
package com.qualerix.mobile.media.v3.adapter.item;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualerix.mobile.appbase.imageload.SimpleImageView;
import com.qualerix.mobile.media.R;

public class CategoryItem_ViewBinding implements Unbinder {
    private CategoryItem target;

    @UiThread
    public CategoryItem_ViewBinding(CategoryItem target, View source) {
        this.target = target;

        target.mediaImg = Utils.findRequiredViewAsType(source, R.id.media_item_category_grid_image, "field 'mediaImg'", SimpleImageView.class);
        target.mediaMaskImg = Utils.findRequiredViewAsType(source, R.id.media_item_category_image_mask, "field 'mediaMaskImg'", SimpleImageView.class);
        target.mediaTxt = Utils.findRequiredViewAsType(source, R.id.media_item_category_grid_txt, "field 'mediaTxt'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CategoryItem target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mediaImg = null;
        target.mediaMaskImg = null;
        target.mediaTxt = null;
    }
}
