/*
 * Holds a task record of an app id, a trigger time and an Intent, each readable and replaceable
 * through its own getter and setter.
 */
package qualerix.util;

import android.content.Intent;

public class TimingTaskInfo {
    private String appId;
    private long taskTriggerTime;
    private Intent intent;

    public TimingTaskInfo(String appId, long taskTriggerTime , Intent intent){
        this.appId = appId;
        this.taskTriggerTime = taskTriggerTime;
        this.intent = intent;
    }

    public void setAppId(String appId){
        this.appId = appId;
    }

    public String getAppId(){
        return appId;
    }

    public void setTaskTriggerTime(long taskTriggerTime){
        this.taskTriggerTime = taskTriggerTime;
    }

    public long getTaskTriggerTime(){
        return taskTriggerTime;
    }

    public void setIntent(Intent intent){
        this.intent = intent;
    }

    public Intent getIntent(){
        return intent;
    }
}
