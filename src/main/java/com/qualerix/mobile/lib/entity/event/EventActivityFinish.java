/*
 * Event naming Activity classes to close: the constructor keeps the array as given, and
 * getFinishActivityList builds a new typed list from it on each call.
 */
package com.qualerix.mobile.lib.entity.event;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 关闭指定的 Activity
 */
public class EventActivityFinish {

    private final Class[] finishActivities;

    public EventActivityFinish(Class[] finishActivities) {
        this.finishActivities = finishActivities;
    }

    public Class[] getFinishActivities() {
        return finishActivities;
    }

    @SuppressWarnings("unchecked")
    public List<Class<? extends Activity>> getFinishActivityList() {
        List<Class<? extends Activity>> list = new ArrayList<>();
        // A null array gives an empty list, never null.
        if (finishActivities != null) {
            for (Class clazz : finishActivities) {
                list.add((Class<? extends Activity>) clazz);
            }
        }
        return list;
    }
}
