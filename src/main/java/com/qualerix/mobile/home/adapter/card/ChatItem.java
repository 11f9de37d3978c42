/*
 * Home feed card for a chat entry that shows a voice icon and the chat's TTS text. It also shows
 * an ASR layer with the feedback voice text when there is one. onSetViewsData fills the views from
 * the card's chat bean and feedback. onReleaseViews clears both texts and hides the ASR layer, so
 * a reused view shows no old text.
 */
package com.qualerix.mobile.home.adapter.card;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.qualerix.mobile.R;
import com.qualerix.mobile.appbase.imageload.ImageLoader;
import com.qualerix.mobile.appbase.imageload.SimpleImageView;
import com.qualerix.mobile.appbase.widget.recyclerview.item.BaseViewHolder;
import com.qualerix.mobile.home.bean.card.CardBean;
import com.qualerix.mobile.home.bean.card.CardChatBean;
import com.qualerix.mobile.lib.base.util.Logger;

public class ChatItem extends CardBaseItem {

    @BindView(R.id.home_card_chat_icon)
    SimpleImageView chatIcon;
    @BindView(R.id.home_card_chat_tts)
    TextView chatTTS;
    @BindView(R.id.home_card_asr_layer)
    View asrLayer;
    @BindView(R.id.common_asr_content_txt)
    TextView asrContentTxt;

    public ChatItem(CardBean data) {
        super(data);
    }

    @Override
    public int getViewType() {
        return 200;
    }

    @Override
    public int getLayoutId(int type) {
        return R.layout.home_card_chat;
    }

    @Override
    public void onReleaseViews(BaseViewHolder holder, int position, int orientation) {
        chatTTS.setText("");
        asrLayer.setVisibility(View.GONE);
        asrContentTxt.setText("");
    }

    @Override
    public void onSetViewsData(BaseViewHolder holder, int position, int orientation) {
        CardChatBean cardChatBean = getData().getChatBean();
        // A missing chat bean or empty TTS text leaves the views untouched and only logs a
        // warning.
        if (cardChatBean == null
                || TextUtils.isEmpty(cardChatBean.getTts())) {
            Logger.w("This chat data is empty.");
        } else {
            // The icon is always loaded from one fixed image address, not from the card data.
            ImageLoader.load("https://cdn.example/mobile-app/icon/card/voice.png")
                    .into(chatIcon);
            chatIcon.setVisibility(View.VISIBLE);
            // The TTS text is placed into a string resource format rather than shown as is.
            chatTTS.setText(getString(R.string.home_card_chat_format_txt, cardChatBean.getTts()));
            // The ASR layer is shown only when feedback exists and its voice text is non-empty;
            // otherwise it stays as onReleaseViews left it.
            if (null != getData().getFeedback() && !TextUtils.isEmpty(getData().getFeedback().getVoice())) {
                Logger.d("Feedback voice: " + getData().getFeedback().getVoice());
                asrLayer.setVisibility(View.VISIBLE);
                asrContentTxt.setText(getData().getFeedback().getVoice());
            }
        }

    }
}
