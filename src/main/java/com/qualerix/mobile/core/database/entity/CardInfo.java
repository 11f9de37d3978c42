/*
 * A greenDAO entity caching one card's JSON with its masterId and timestamp. Records built by the
 * three-argument constructor have a null id, so insert assigns one.
 */
package com.qualerix.mobile.core.database.entity;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Keep;

/**
 * 首页卡片缓存
 */
@Entity
public class CardInfo {

    /**
     * Autoincrement key; a null id on insert lets SQLite choose it.
     */
    @Id(autoincrement = true)
    private Long id;
    private String masterId;
    private String cardJson;
    private Long timestamp;

    @Keep
    public CardInfo(String masterId, String cardJson, Long timestamp) {
        this.masterId = masterId;
        this.cardJson = cardJson;
        this.timestamp = timestamp;
    }

    /**
     * Sets every field including id, as a loaded row needs.
     */
    public CardInfo(Long id, String masterId, String cardJson, Long timestamp) {
        this.id = id;
        this.masterId = masterId;
        this.cardJson = cardJson;
        this.timestamp = timestamp;
    }

    public CardInfo() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getMasterId() {
        return this.masterId;
    }

    public void setMasterId(String masterId) {
        this.masterId = masterId;
    }

    public String getCardJson() {
        return this.cardJson;
    }

    public void setCardJson(String cardJson) {
        this.cardJson = cardJson;
    }

    public Long getTimestamp() {
        return this.timestamp;
    }

    public void setTimestamp(Long timestamp) {
        this.timestamp = timestamp;
    }
}
