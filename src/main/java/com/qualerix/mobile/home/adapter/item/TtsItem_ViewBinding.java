/*
 * Finds the TTS text view by ID in the given root view and stores it in TtsItem.chatTts, then
 * nulls it on unbind. Calling unbind twice throws IllegalStateException.
 */
package com.qualerix.mobile.home.adapter.item;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualerix.mobile.R;

/**
 * < TtsItem view 绑定器 >
 */
public class TtsItem_ViewBinding implements Unbinder {
    private TtsItem target;

    @UiThread
    public TtsItem_ViewBinding(TtsItem target, View source) {
        this.target = target;

        // Throws if the ID is missing from the layout or the view is not a TextView.
        target.chatTts = Utils.findRequiredViewAsType(source, R.id.home_item_chat_tts_tv, "field 'chatTts'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TtsItem target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.chatTts = null;
    }
}
