/*
 * Holds what the user said for a card's voice feedback, as one string with a getter and a setter.
 */
package com.qualerix.mobile.home.bean.card;

import com.qualerix.mobile.lib.entity.BaseBean;

/**
 * < 卡片的语音反馈: 用户说的话 >
 */
public class CardFeedbackBean extends BaseBean {

    private String voice;

    public String getVoice() {
        return voice;
    }

    public void setVoice(String voice) {
        this.voice = voice;
    }
}
