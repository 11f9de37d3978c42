/*
 * Assigns the layer and text views of AsrItem from the inflated row by resource id and nulls them
 * on unbind; a second unbind throws because target is already null.
 */
package com.qualerix.mobile.home.adapter.item;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualerix.mobile.R;

public class AsrItem_ViewBinding implements Unbinder {

    private AsrItem target;

    @UiThread
    public AsrItem_ViewBinding(AsrItem target, View source) {
        this.target = target;
        // Both views must exist in the layout with these types, because the required lookup throws
        // otherwise.
        target.asrLayer = Utils.findRequiredViewAsType(source, R.id.home_item_chat_asr_layer, "field 'asrLayer'", RelativeLayout.class);
        target.chatAsr = Utils.findRequiredViewAsType(source, R.id.home_item_chat_asr_tv, "field 'chatAsr'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AsrItem target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        this.target = null;
        target.asrLayer = null;
        target.chatAsr = null;
    }
}
