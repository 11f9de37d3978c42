/*
 * Binds the chat card's icon, TTS text, ASR layer and ASR content text to ChatItem fields, and
 * sets them to null on unbind. Each lookup throws if the id is missing from the source view. The
 * typed lookups also throw if the view is of another type.
 */
package com.qualerix.mobile.home.adapter.card;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualerix.mobile.R;
import com.qualerix.mobile.appbase.imageload.SimpleImageView;

public class ChatItem_ViewBinding implements Unbinder {

    private ChatItem target;

    @UiThread
    public ChatItem_ViewBinding(ChatItem target, View source) {
        this.target = target;

        target.chatIcon = Utils.findRequiredViewAsType(source, R.id.home_card_chat_icon, "field 'chatIcon'", SimpleImageView.class);
        target.chatTTS = Utils.findRequiredViewAsType(source, R.id.home_card_chat_tts, "field 'chatTTS'", TextView.class);
        // The ASR layer is found without a cast because its field is a plain View, so any view
        // type fits.
        target.asrLayer = Utils.findRequiredView(source, R.id.home_card_asr_layer, "field 'asrLayer'");
        target.asrContentTxt = Utils.findRequiredViewAsType(source, R.id.common_asr_content_txt, "field 'asrContentTxt'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ChatItem target = this.target;
        // A null target means unbind already ran, so a second call throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.chatIcon = null;
            target.chatTTS = null;
            target.asrLayer = null;
            target.asrContentTxt = null;
        }
    }
}
