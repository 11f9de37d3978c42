/*
 * Holds a media playback-control event that extends RCBaseBean and is filled either through plain
 * setters or through the nested Builder. Its type field starts as "Media". The event's template
 * exists in two forms: the string `template` field and the structured `templateBean` field. The
 * Builder fills only `templateBean`, and it also writes the inherited `from` and `to` fields.
 */
package com.qualerix.mobile.lib.entity.event.media;

import com.google.gson.annotations.Expose;
import com.qualerix.mobile.lib.entity.bean.media.v3.template.MediaEventTemplate;
import com.qualerix.mobile.lib.entity.bean.remotechannel.RCBaseBean;

public class EventMediaV3 extends RCBaseBean {

    /**
     * 播控类型，默认为媒体 "Media"
     */
    private String type = "Media";
    /**
     * appid	应用id	String
     */
    private String appid;
    /**
     * version	版本号   String
     */
    private String version;
    /**
     * event	播控事件
     */
    private String  event;
    /**
     * template 播控模板
     */
    private String  template;

    @Expose
    private MediaEventTemplate templateBean;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getEvent() {
        return event;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    public String getTemplate() {
        return template;
    }

    public void setTemplate(String template) {
        this.template = template;
    }

    public MediaEventTemplate getTemplateBean() {
        return templateBean;
    }

    public void setTemplateBean(MediaEventTemplate templateBean) {
        this.templateBean = templateBean;
    }

    @Override
    public String toString() {
        // The output shows the string `template` but not `templateBean`, nor the inherited `from`
        // and `to`, so two events that print the same can still differ.
        return "EventMediaV3{" +
                "type='" + type + '\'' +
                ", appid='" + appid + '\'' +
                ", version='" + version + '\'' +
                ", event='" + event + '\'' +
                ", template='" + template + '\'' +
                '}';
    }

    /**
     * The Builder wraps a single instance created in its constructor, and build() returns that
     * same object. Calls made after build() still change it, and calling build() twice gives the
     * same object.
     */
    public static class Builder {
        private EventMediaV3 mediaEventV3;

        public Builder() {
            mediaEventV3 = new EventMediaV3();
        }

        public Builder event(String event) {
            mediaEventV3.event = event;
            return this;
        }

        public Builder appid(String appid) {
            mediaEventV3.appid = appid;
            return this;
        }

        public Builder version(String version) {
            mediaEventV3.version = version;
            return this;
        }

        /**
         * This fills `templateBean`, not the string `template` field, which stays null unless
         * setTemplate is called.
         */
        public Builder template(MediaEventTemplate template) {
            mediaEventV3.templateBean = template;
            return this;
        }

        /**
         * `from` and `to` are inherited from RCBaseBean and are written directly here.
         */
        public Builder from(String from) {
            mediaEventV3.from = from;
            return this;
        }

        public Builder to(String to) {
            mediaEventV3.to = to;
            return this;
        }

        public EventMediaV3 build() {
            return mediaEventV3;
        }

    }

}
