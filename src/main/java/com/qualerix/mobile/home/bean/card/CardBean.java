/*
 * Holds one conversation card: identifiers for the card, robot, robot group, app, source and
 * device type, a type string, the guide, chat, summary and image payloads, optional feedback, a
 * template name and a timestamp. Fields are set and read through plain accessors; only getType and
 * getTemplate transform their value, and neither returns null. TtsItem reads the chat payload, the
 * feedback voice and the metadata fields from here when it binds and when its long-press dialog
 * opens.
 */
package com.qualerix.mobile.home.bean.card;

import android.support.annotation.NonNull;

import com.google.gson.annotations.Expose;
import com.qualerix.mobile.lib.entity.BaseBean;

import java.util.Date;

/**
 * < 对话卡片 >
 */
public class CardBean extends BaseBean {
    /**
     * Compare these with getType(), which lowercases and trims, so a stored " Chat" matches
     * TYPE_CHAT.
     */
    public static final String TYPE_GUIDE = "guide";
    public static final String TYPE_CHAT = "chat";
    public static final String TYPE_SUMMARY = "summary";
    public static final String TYPE_IMAGE = "image";

    private String id;
    private int robotId;
    private int robotGroupId;
    private String appid;
    private String from;
    private String deviceTypeId;
    /* 触发类型 */
    private String triggerType;
    private String type;
    @Expose
    private CardSummaryBean summaryBean;
    @Expose
    private CardChatBean chatBean;
    private CardFeedbackBean feedback;
    private String template;

    private CardGuideBean guideBean;
    private CardImageBean imageBean;

    /**
     * Can be null when never set; TtsItem passes it to the long-press dialog as is.
     */
    private Date timestamp;

    public CardBean() {

    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public void setChatBean(CardChatBean chatBean) {
        this.chatBean = chatBean;
    }

    public void setDeviceTypeId(String deviceTypeId) {
        this.deviceTypeId = deviceTypeId;
    }

    public void setFeedback(CardFeedbackBean feedback) {
        this.feedback = feedback;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public void setGuideBean(CardGuideBean guideBean) {
        this.guideBean = guideBean;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImageBean(CardImageBean imageBean) {
        this.imageBean = imageBean;
    }

    public void setRobotGroupId(int robotGroupId) {
        this.robotGroupId = robotGroupId;
    }

    public void setRobotId(int robotId) {
        this.robotId = robotId;
    }

    public void setSummaryBean(CardSummaryBean summaryBean) {
        this.summaryBean = summaryBean;
    }

    public void setTemplate(String template) {
        this.template = template;
    }

    public void setTimestamp(Date timestamp) {
        this.timestamp = timestamp;
    }

    public void setTriggerType(String triggerType) {
        this.triggerType = triggerType;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getId() {
        return id;
    }

    public int getRobotId() {
        return robotId;
    }

    public int getRobotGroupId() {
        return robotGroupId;
    }

    public String getTriggerType() {
        return triggerType;
    }

    public Date getTimestamp() {
        return timestamp;
    }

    public CardFeedbackBean getFeedback() {
        return feedback;
    }

    public CardSummaryBean getSummaryBean() {
        return summaryBean;
    }

    public CardChatBean getChatBean() {
        return chatBean;
    }

    public CardGuideBean getGuideBean() {
        return guideBean;
    }

    public CardImageBean getImageBean() {
        return imageBean;
    }

    public String getAppid() {
        return appid;
    }

    public String getFrom() {
        return from;
    }

    public String getDeviceTypeId() {
        return deviceTypeId;
    }


    @NonNull
    public String getType() {
        // Normalises before returning: " Chat " becomes "chat", and a null type becomes "", so
        // callers can compare without a null check.
        return type != null ? type.toLowerCase().trim() : "";
    }

    @NonNull
    public String getTemplate() {
        // A null template becomes "", so TtsItem always passes a non-null template to the dialog.
        return this.template == null ? "" : this.template;
    }
}
