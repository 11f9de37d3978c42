/*
 * Row that shows a voice account's name and forwards taps on its more icon to a listener. The
 * owner creates the item with a VoiceAccountInfo and may register a MoreClickListener through
 * setMoreClickListener. onSetViewsData then fills the name text and attaches the tap handler.
 */
package com.qualerix.mobile.settings.app.adatper.item;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.qualerix.mobile.appbase.widget.recyclerview.item.BaseItem;
import com.qualerix.mobile.appbase.widget.recyclerview.item.BaseViewHolder;
import com.qualerix.mobile.core.account.model.VoiceAccountInfo;
import com.qualerix.mobile.settings.app.R;
import com.qualerix.mobile.settings.app.R2;
import com.qualerix.mobile.viewcomponent.iconfont.IconTextView;

public class VoiceAccountItem extends BaseItem<VoiceAccountInfo> {

    @BindView(R2.id.settings_account_voice_item_txt)
    TextView voiceInfoTxt;
    @BindView(R2.id.settings_account_voice_item_more_txt)
    IconTextView moreTxt;

    /**
     * Optional callback, read when the tap happens, so a listener set after binding still receives
     * taps.
     */
    public MoreClickListener moreClickListener;

    public void setMoreClickListener(@NonNull MoreClickListener parent) {
        this.moreClickListener = parent;
    }

    public VoiceAccountItem(VoiceAccountInfo voiceName) {
        super(voiceName);
    }

    @Override
    public int getViewType() {
        return 0;
    }

    @Override
    public int getLayoutId(int i) {
        return R.layout.settings_item_voice_account;
    }

    @Override
    public void onReleaseViews(BaseViewHolder baseViewHolder, int i, int i1) {

    }

    @Override
    public void onSetViewsData(BaseViewHolder baseViewHolder, int i, int i1) {
        String voiceName = getData().getVoiceName();
        voiceInfoTxt.setText(voiceName);

        moreTxt.setOnClickListener(v -> {
            // With no listener set, a tap does nothing.
            if (moreClickListener != null) {
                moreClickListener.onMoreClick(getData());
            }
        });
    }

    /**
     * Receives the VoiceAccountInfo of the tapped row, read through getData when the tap happens.
     */
    public interface MoreClickListener{
        void onMoreClick(VoiceAccountInfo voiceAccountInfo);
    }
}
