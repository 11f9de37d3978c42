/*
 * Holds a gateway HTTP response's payload: one device id and one media-package SkillBean, both
 * read and written only through plain getters and setters.
 */
package com.qualerix.mobile.lib.entity.bean.media;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.qualerix.mobile.network.http.model.HttpGWResponse;

@Keep public class PlayInfoResponse extends HttpGWResponse {
    /**
     * The JSON key is "DeviceId" with a capital D, which differs from the field name; skill has no
     * annotation, so it maps under its own field name.
     */
    @SerializedName("DeviceId") private String deviceId;
    private SkillBean skill;

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setSkill(SkillBean skill) {
        this.skill = skill;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public SkillBean getSkill() {
        return skill;
    }
}
