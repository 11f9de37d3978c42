/*
 * Displays the spoken reply of a chat CardBean. When the card's chat payload has usable TTS text,
 * that text is shown and a long press opens TTSLongClickDialog with the card's source, device
 * type, app id, template, timestamp and the feedback voice text. Otherwise a default string
 * formatted with the vendor name is shown and the long-press listener is removed, since a reused
 * view may still carry one from an earlier card.
 */
package com.qualerix.mobile.home.adapter.item;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.qualerix.mobile.R;
import com.qualerix.mobile.appbase.widget.recyclerview.item.BaseItem;
import com.qualerix.mobile.appbase.widget.recyclerview.item.BaseViewHolder;
import com.qualerix.mobile.base.app.AppCenter;
import com.qualerix.mobile.home.bean.card.CardBean;
import com.qualerix.mobile.home.bean.card.CardChatBean;
import com.qualerix.mobile.home.view.TTSLongClickDialog;
import com.qualerix.mobile.lib.base.util.Logger;

/**
 * < TTS 回复 Item >
 */
public class TtsItem extends BaseItem<CardBean> {
    @BindView(R.id.home_item_chat_tts_tv)
    TextView chatTts;

    public TtsItem(CardBean data) {
        super(data);
    }

    @Override
    public void onReleaseViews(BaseViewHolder holder, int position, int payloads) {
        chatTts.setText("");
    }

    @Override
    public void onSetViewsData(final BaseViewHolder holder, int position, int payloads) {
        // A missing card shows the vendor-name default text instead of throwing.
        if (getData() == null) {
            Logger.w("This chat data is empty.");
            chatTts.setText(String.format(getString(R.string.home_tts_default), AppCenter.Companion.getInfo().getVendorName()));
            return;
        }

        final CardChatBean chatBean = getData().getChatBean();
        // The literal text "null" counts as empty, like null or "", so it falls to the default
        // text branch.
        if (chatBean != null && !TextUtils.isEmpty(chatBean.getTts()) && !"null".equals(chatBean.getTts())) {
            chatTts.setText(chatBean.getTts());

            // Read once at bind time; a card with no feedback passes "" as the voice text.
            final String asr = getData().getFeedback() == null ? "" : getData().getFeedback().getVoice();
            chatTts.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Card metadata is read through getData() when the press happens, while the
                    // TTS text comes from chatBean captured at bind time.
                    TTSLongClickDialog.showDialog(holder.getContext(), TtsItem.this, chatTts,
                            getData().getFrom(), getData().getDeviceTypeId(),
                            getData().getAppid(), chatBean.getTts(), asr,
                            getData().getTemplate(), getData().getTimestamp(), true);
                    // Returning true consumes the long press so no click follows it.
                    return true;
                }
            });
        } else {
            // Removes a listener left by a previous card on this reused view, so this default text
            // cannot open the dialog.
            chatTts.setOnLongClickListener(null);
            Logger.w("This chat data is empty.");
            chatTts.setText(String.format(getString(R.string.home_tts_default), AppCenter.Companion.getInfo().getVendorName()));
        }
    }

    @Override
    public int getLayoutId(int type) {
        return R.layout.home_item_tts;
    }

    @Override
    public int getViewType() {
        // Fixed view type 170 for TTS rows.
        return 170;
    }
}
