/*
 * Links a MediaSearchHistoryEmpty to its layout. It finds the title and tips views by id, stores
 * them in the item, and sets both fields to null on unbind.
 */
package com.qualerix.mobile.media.adapter.empty;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualerix.mobile.R;

public class MediaSearchHistoryEmpty_ViewBinding implements Unbinder {
    private MediaSearchHistoryEmpty target;

    @UiThread
    public MediaSearchHistoryEmpty_ViewBinding(MediaSearchHistoryEmpty target, View source) {
        this.target = target;

        // Throws if the view is missing or has the wrong type, and the message names the field.
        target.emptyTitleTxt = Utils.findRequiredViewAsType(source, R.id.media_item_history_empty_title_txt, "field 'emptyTitleTxt'", TextView.class);
        target.emptyTipsTxt = Utils.findRequiredViewAsType(source, R.id.media_item_history_empty_tips_txt, "field 'emptyTipsTxt'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MediaSearchHistoryEmpty target = this.target;
        // The target is cleared first, so any later unbind throws instead of touching a released
        // item.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.emptyTitleTxt = null;
        target.emptyTipsTxt = null;
    }
}
