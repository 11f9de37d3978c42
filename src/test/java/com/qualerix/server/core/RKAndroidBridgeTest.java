package com.qualerix.server.core;

import android.app.ApplicationErrorReport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import qualerix.services.util.TestServices;

@RunWith(RobolectricTestRunner.class)
public class RKAndroidBridgeTest {

    /** Before the event bus is up, a native app's crash report does not throw back into the bridge. */
    @Test
    public void aCrashReportWithoutTheEventBusDoesNotThrow() throws Exception {
        RKAndroidBridge bridge = new RKAndroidBridge(TestServices.reset(), RuntimeEnvironment.getApplication());
        ApplicationErrorReport.CrashInfo crash = new ApplicationErrorReport.CrashInfo();
        crash.exceptionClassName = "java.lang.IllegalStateException";
        crash.stackTrace = "at com.example.skill.Main.run(Main.java:1)";
        bridge.reportCrashInfo("com.example.skill", "com.example.skill.Main", crash);
    }
}
