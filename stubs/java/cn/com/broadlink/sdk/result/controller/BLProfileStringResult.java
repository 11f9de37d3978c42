// Stand-in for cn.com.broadlink.sdk.result.controller.BLProfileStringResult (BroadLink SDK): a product's profile (its parameters) as JSON.
package cn.com.broadlink.sdk.result.controller;

import cn.com.broadlink.base.BLBaseResult;

public class BLProfileStringResult extends BLBaseResult {
    private String profile;

    public String getProfile() {
        return profile;
    }

    public void setProfile(String profile) {
        this.profile = profile;
    }
}
