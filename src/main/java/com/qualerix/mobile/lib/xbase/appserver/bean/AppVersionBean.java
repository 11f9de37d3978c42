/*
 * Version data from the app server in two parts, a canary configuration and the release update
 * info; @Keep stops shrinking tools from renaming or removing these fields so JSON mapping still
 * finds them.
 */
package com.qualerix.mobile.lib.xbase.appserver.bean;

import android.support.annotation.Keep;

import com.qualerix.mobile.lib.entity.BaseBean;

@Keep
public class AppVersionBean extends BaseBean {
    private CanaryConfigBean canary;
    private UpdateInfoBean release;

    public void setCanary(CanaryConfigBean canary) {
        this.canary = canary;
    }

    public void setRelease(UpdateInfoBean release) {
        this.release = release;
    }

    public CanaryConfigBean getCanary() {
        return canary;
    }

    public UpdateInfoBean getRelease() {
        return release;
    }
}
