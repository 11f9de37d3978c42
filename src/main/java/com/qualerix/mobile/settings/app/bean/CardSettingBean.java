/*
 * Holds one settings card: a device, a list of quick settings and a type string. The type is
 * expected to be one of the Type constants, but that is checked only by tooling at compile time,
 * not at run time.
 */
package com.qualerix.mobile.settings.app.bean;

import android.support.annotation.Keep;
import android.support.annotation.StringDef;

import com.qualerix.mobile.core.device.model.DeviceSettingBean;
import com.qualerix.mobile.core.device.model.RKDevice;
import com.qualerix.mobile.lib.entity.BaseBean;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

@Keep
public class CardSettingBean extends BaseBean {

    private String                     type;
    private List<DeviceSettingBean>    quickSettings;
    /**
     * Stays null until setQuickSettings is called, because the constructor does not set it.
     */
    private RKDevice                   rkDevice;

    public void setQuickSettings(List<DeviceSettingBean> quickSettings) {
        this.quickSettings = quickSettings;
    }

    public void setRkDevice(RKDevice rkDevice) {
        this.rkDevice = rkDevice;
    }

    public void setType(String type) {
        this.type = type;
    }

    public RKDevice getRkDevice() {
        return rkDevice;
    }

    public CardSettingBean(RKDevice rkDevice, String type) {
        this.type = Type.NORMAL;
        this.rkDevice = rkDevice;
        // The argument decides the stored type, and null is stored as given.
        this.type = type;
    }

    public String getType() {
        return type;
    }

    public List<DeviceSettingBean> getQuickSettings() {
        return quickSettings;
    }

    /**
     * With SOURCE retention the annotation does not exist at run time; it only lets tools flag a
     * string other than normal, add or more.
     */
    @Retention(RetentionPolicy.SOURCE)
    @StringDef ({Type.NORMAL, Type.ADD, Type.MORE})
    public @interface Type {
        String NORMAL   = "normal";
        String ADD      = "add";
        String MORE     = "more";
    }
}
