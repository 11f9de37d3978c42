/*
 * Holds the text of the device's reply in a chat card as one readable and writable string.
 */
package com.qualerix.mobile.home.bean.card;

import com.qualerix.mobile.lib.entity.BaseBean;

/**
 * < 对话卡片: 设备的回复 >
 */
public class CardChatBean extends BaseBean {

    private String tts;

    public String getTts() {
        return tts;
    }

    public void setTts(String tts) {
        this.tts = tts;
    }
}
