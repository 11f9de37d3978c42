/*
 * Gateway HTTP response that carries the whole list of device type id strings under the singular
 * field name deviceTypeId.
 */
package com.qualerix.mobile.lib.entity.bean.media.source;

import android.support.annotation.Keep;

import com.qualerix.mobile.network.http.model.HttpGWResponse;

import java.util.List;

@Keep
public class SupportDeviceTypeResponse extends HttpGWResponse {
    private List<String> deviceTypeId;

    public void setDeviceTypeId(List<String> deviceTypeId) {
        this.deviceTypeId = deviceTypeId;
    }

    public List<String> getDeviceTypeId() {
        return deviceTypeId;
    }
}
