/*
 * Connects the title and tips fields of a MediaSearchHistoryEmpty to views found by id in a source
 * view, and clears them on unbind.
 */
package com.qualerix.mobile.media.app.adapter.empty;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualerix.mobile.media.app.R;

public class MediaSearchHistoryEmpty_ViewBinding implements Unbinder {
    private MediaSearchHistoryEmpty target;

    @UiThread
    public MediaSearchHistoryEmpty_ViewBinding(MediaSearchHistoryEmpty target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if a view with this id is missing or has another type.
        target.emptyTitleTxt = Utils.findRequiredViewAsType(source, R.id.media_item_history_empty_title_txt, "field 'emptyTitleTxt'", TextView.class);
        target.emptyTipsTxt = Utils.findRequiredViewAsType(source, R.id.media_item_history_empty_tips_txt, "field 'emptyTipsTxt'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MediaSearchHistoryEmpty target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Setting target to null before the fields are cleared makes any later unbind throw
        // IllegalStateException.
        this.target = null;

        target.emptyTitleTxt = null;
        target.emptyTipsTxt = null;
    }
}
