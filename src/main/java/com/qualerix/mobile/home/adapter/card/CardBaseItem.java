/*
 * Base for home-feed card items bound to a CardBean, giving subclasses two shared actions:
 * recording the tapped card's image bean with NoviceGuideHelper before a click is handled, and
 * opening TTSLongClickDialog for the card on long press.
 */
package com.qualerix.mobile.home.adapter.card;

import android.text.TextUtils;
import android.view.View;

import com.qualerix.mobile.NoviceGuideHelper;
import com.qualerix.mobile.appbase.widget.recyclerview.item.BaseItem;
import com.qualerix.mobile.home.bean.card.CardBean;
import com.qualerix.mobile.home.view.TTSLongClickDialog;

public abstract class CardBaseItem extends BaseItem<CardBean> {

    interface TriggerType{
        String CLICK = "click";
    }

    /**
     * Positions of the up to three footer buttons that subclasses read from a button list.
     */
    public static final int INDEX_FIRST = 0;
    public static final int INDEX_SECOND = 1;
    public static final int INDEX_THIRD = 2;

    public CardBaseItem(CardBean data) {
        super(data);
    }

    public void checkTriggerType(){
        NoviceGuideHelper.getInstance().setCurrentClickBean(getData().getImageBean());
        if(TextUtils.isEmpty(getData().getTriggerType())){
        }
    }

    public void showDialog(View v){
        // Stays empty when the card has no feedback, so the dialog gets voice text only when
        // feedback exists.
        String text = "";
        if(getData().getFeedback() != null){
            text = getData().getFeedback().getVoice();
        }
        TTSLongClickDialog.showDialog(getContext(), this, v,
                getData().getFrom(), getData().getDeviceTypeId(),
                getData().getAppid(), "", text,
                getData().getTemplate(), getData().getTimestamp(), false);
    }
}
