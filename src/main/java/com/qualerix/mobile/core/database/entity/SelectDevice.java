/*
 * A greenDAO entity recording, per user, a chosen deviceId and its qualerixNick. Lombok generates
 * the builder, the four-field constructor and the empty one from the annotations, while the
 * accessors are written out.
 */
package com.qualerix.mobile.core.database.entity;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.NoArgsConstructor;

/**
 * 用户选中的激活端
 */
@Entity
@Builder
@AllArgsConstructor
@NoArgsConstructor
public class SelectDevice {

    /**
     * A record built with a null id gets its id from SQLite on insert.
     */
    @Id(autoincrement = true)
    private Long id;
    private String user;
    private String deviceId;
    private String qualerixNick;

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUser() {
        return this.user;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public String getDeviceId() {
        return this.deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getQualerixNick() {
        return this.qualerixNick;
    }

    public void setQualerixNick(String qualerixNick) {
        this.qualerixNick = qualerixNick;
    }
}
