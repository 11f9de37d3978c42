/*
 * Event asking to close every Activity of one module tag except the listed classes; the varargs
 * are copied into a private list, so later writes to the caller's array do not reach it.
 */
package com.qualerix.mobile.lib.entity.event;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 关闭某个模块（moduleTag）的所有 Activity，ignoreActivities 中的除外
 */
public class EventModuleFinish {

    private final String moduleTag;

    private final List<Class<? extends Activity>> ignoreActivityList;

    @SafeVarargs
    public EventModuleFinish(String moduleTag, Class<? extends Activity>... ignoreActivities) {
        this.moduleTag = moduleTag;
        // An explicit null array becomes an empty list, so the getter never returns null.
        this.ignoreActivityList = ignoreActivities == null
                ? new ArrayList<Class<? extends Activity>>()
                : new ArrayList<>(Arrays.asList(ignoreActivities));
    }

    public String getModuleTag() {
        return moduleTag;
    }

    public List<Class<? extends Activity>> getIgnoreActivityList() {
        return ignoreActivityList;
    }
}
