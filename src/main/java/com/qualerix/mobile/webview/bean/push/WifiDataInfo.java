/*
 * Plain data holder for a network's SSID, BSSID and password, filled by setters, the
 * three-argument constructor, or a chained builder. The builder keeps lowercase copies of the
 * three values and passes them in SSID, BSSID, password order to the constructor on each build(),
 * so every build() returns a new object. The public no-argument constructor leaves all three
 * fields null.
 */
package com.qualerix.mobile.webview.bean.push;

import com.qualerix.mobile.lib.entity.BaseBean;

public class WifiDataInfo extends BaseBean {
    private String SSID;
    private String BSSID;
    private String PASSWORD;

    public void setBSSID(String BSSID) {
        this.BSSID = BSSID;
    }

    public void setPASSWORD(String PASSWORD) {
        this.PASSWORD = PASSWORD;
    }

    public void setSSID(String SSID) {
        this.SSID = SSID;
    }

    public static WifiDataInfoBuilder builder(){
        return new WifiDataInfoBuilder();
    }

    public WifiDataInfo() {
    }

    public WifiDataInfo(String SSID, String BSSID, String PASSWORD) {
        this.SSID = SSID;
        this.BSSID = BSSID;
        this.PASSWORD = PASSWORD;
    }

    public String getSSID() {
        return SSID;
    }

    public String getBSSID() {
        return BSSID;
    }

    public String getPASSWORD() {
        return PASSWORD;
    }

    public static class WifiDataInfoBuilder {
        private String ssid;
        private String bssid;
        private String password;

        WifiDataInfoBuilder() {
        }

        /**
         * Builder values map to the object's fields by position in build(): ssid goes to SSID,
         * bssid to BSSID, password to PASSWORD; any left unset stays null.
         */
        public WifiDataInfoBuilder withSsid(String ssid) {
            this.ssid = ssid;
            return this;
        }

        public WifiDataInfo build() {
            return new WifiDataInfo(this.ssid, this.bssid, this.password);
        }

        public WifiDataInfoBuilder withBssid(String bssid) {
            this.bssid = bssid;
            return this;
        }

        public WifiDataInfoBuilder withPassword(String password) {
            this.password = password;
            return this;
        }

        /**
         * Prints the builder's current values under the object's uppercase field names.
         */
        @Override
        public String toString() {
            return "WifiDataInfo.WifiDataInfoBuilder(SSID=" + this.ssid + ", BSSID=" + this.bssid + ", PASSWORD=" + this.password + ")";
        }
    }
}
