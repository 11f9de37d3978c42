/*
 * A greenDAO entity holding a row id and a timestamp; MigrationHelper keeps its table across
 * upgrades.
 */
package com.qualerix.mobile.core.database.entity;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * 阿里云端日志的本地记录
 */
@Entity
public class AliLog {

    /**
     * With autoincrement, inserting a record whose id is null lets SQLite assign the next id.
     */
    @Id(autoincrement = true)
    private Long id;
    private Long timestamp;

    public AliLog(Long id, Long timestamp) {
        this.id = id;
        this.timestamp = timestamp;
    }

    public AliLog() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getTimestamp() {
        return this.timestamp;
    }

    public void setTimestamp(Long timestamp) {
        this.timestamp = timestamp;
    }
}
