/*
 * Plain data holder for a device with an ID, a nickname and an alive flag, filled either through
 * setters or a chained builder. The builder writes straight into one instance it creates up front,
 * and build() hands back that same instance, so calling build() twice returns the same object, and
 * later with-calls change an object already returned.
 */
package com.qualerix.mobile.webview.bean.push;

import com.qualerix.mobile.lib.entity.BaseBean;

public class SwitchDevice extends BaseBean {
    private String qualerixID;
    private String qualerixNick;
    private boolean alive;

    public String getQualerixID() {
        return qualerixID;
    }

    public void setQualerixID(String qualerixID) {
        this.qualerixID = qualerixID;
    }

    public String getQualerixNick() {
        return qualerixNick;
    }

    public void setQualerixNick(String qualerixNick) {
        this.qualerixNick = qualerixNick;
    }

    public boolean isAlive() {
        return alive;
    }

    public void setAlive(boolean alive) {
        this.alive = alive;
    }


    /**
     * Each with-method sets one field on the held device and returns the builder for chaining; a
     * field left unset keeps its Java default (null, or false for alive).
     */
    public static class SwitchDeviceBuilder{
        private SwitchDevice device = new SwitchDevice();

        public SwitchDeviceBuilder withQualerixID(String qualerixID) {
            device.qualerixID =qualerixID;
            return this;
        }

        public SwitchDeviceBuilder withQualerixNick(String qualerixNick) {
            device.qualerixNick =qualerixNick;
            return this;
        }

        public SwitchDeviceBuilder withAlive(boolean alive) {
            device.alive =alive;
            return this;
        }

        public SwitchDevice build() {
            return device;
        }
    }

    public static SwitchDeviceBuilder newBuilder(){
        return new SwitchDeviceBuilder();
    }
}
