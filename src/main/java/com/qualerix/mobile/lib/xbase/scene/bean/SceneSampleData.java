/*
 * Wraps the list of scene samples received in one response object; the getter returns the list as
 * stored, which may be null.
 */
package com.qualerix.mobile.lib.xbase.scene.bean;

import com.qualerix.mobile.core.channel.model.RCBaseBean;

import java.util.List;

public class SceneSampleData extends RCBaseBean {

    private List<SceneSampleBean> sceneSample;

    public List<SceneSampleBean> getSceneSample() {
        return sceneSample;
    }

    public void setSceneSample(List<SceneSampleBean> sceneSample) {
        this.sceneSample = sceneSample;
    }
}
