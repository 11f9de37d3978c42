/*
 * Fills and clears the image and check box fields of a SettingsPhotoItem. The constructor looks
 * both views up by id in the given root and casts them to their declared types. unbind sets both
 * fields to null and forgets the item, so it works only once.
 */
package com.qualerix.mobile.settings.adatper.item;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualerix.mobile.appbase.imageload.SimpleImageView;
import com.qualerix.mobile.settings.R;

public class SettingsPhotoItem_ViewBinding implements Unbinder {

    private SettingsPhotoItem target;

    @UiThread
    public SettingsPhotoItem_ViewBinding(SettingsPhotoItem target, View source) {
        this.target = target;
        target.image = Utils.findRequiredViewAsType(source, R.id.settings_item_photo_iv, "field 'image'", SimpleImageView.class);
        target.checkBox = Utils.findRequiredViewAsType(source, R.id.settings_item_photo_cb, "field 'checkBox'", CheckBox.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SettingsPhotoItem target = this.target;
        // A repeated unbind throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.image = null;
        target.checkBox = null;
    }
}
