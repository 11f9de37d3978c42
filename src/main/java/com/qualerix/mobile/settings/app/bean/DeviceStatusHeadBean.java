/*
 * An immutable pair of a status text and a rebind flag, created through a builder. builder()
 * starts with empty values, content and isReBinder each set one value and return the builder for
 * chaining, and build copies the current values into a new bean. Fields that are never set come
 * out as null and false.
 */
package com.qualerix.mobile.settings.app.bean;

import android.support.annotation.Keep;

import com.qualerix.mobile.lib.entity.BaseBean;

@Keep
public class DeviceStatusHeadBean extends BaseBean {

    private String  content;
    private boolean isReBinder;

    /**
     * Package-private, so code in other packages must go through builder().
     */
    DeviceStatusHeadBean(String content, boolean isReBinder) {
        this.content = content;
        this.isReBinder = isReBinder;
    }

    public static DeviceStatusHeadBeanBuilder builder() {
        return new DeviceStatusHeadBeanBuilder();
    }

    public String getContent() {
        return this.content;
    }

    public boolean isReBinder() {
        return this.isReBinder;
    }

    public static class DeviceStatusHeadBeanBuilder {
        private String content;
        private boolean isReBinder;

        DeviceStatusHeadBeanBuilder() {
        }

        /**
         * Each call makes a new bean, so one builder can produce several beans, and later setter
         * calls do not change beans already built.
         */
        public DeviceStatusHeadBean build() {
            return new DeviceStatusHeadBean(content, isReBinder);
        }

        public DeviceStatusHeadBeanBuilder content(String content) {
            this.content = content;
            return this;
        }

        public DeviceStatusHeadBeanBuilder isReBinder(boolean isReBinder) {
            this.isReBinder = isReBinder;
            return this;
        }

        @Override
        public String toString() {
            // Prints the builder's current values, not those of any bean already built.
            return "DeviceStatusHeadBean.DeviceStatusHeadBeanBuilder(content=" + this.content + ", isReBinder=" + this.isReBinder + ")";
        }
    }
}
