/*
 * Holds one scene command string and its delay. SceneCmdItem shows the string without any "tts"
 * prefix, and shows the delay only when it is above zero.
 */
package com.qualerix.mobile.scene.adapter.bean;

import com.qualerix.mobile.lib.entity.BaseBean;

public class CmdInfoBean extends BaseBean {
    private String cmdStr;

    private int delayTime;

    public String getCmdStr() {
        return cmdStr;
    }

    public void setCmdStr(String cmdStr) {
        this.cmdStr = cmdStr;
    }

    public int getDelayTime() {
        return delayTime;
    }

    public void setDelayTime(int delayTime) {
        this.delayTime = delayTime;
    }
}
