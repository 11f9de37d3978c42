// Stand-in for anet.channel.util.Utils (Alibaba "anet" networking lib bundled with the Aliyun push SDK,
// not served by any registry). Only getProcessName(Context, int), which the Application calls.
package anet.channel.util;

import android.app.ActivityManager;
import android.content.Context;

import java.io.FileInputStream;
import java.util.List;

public final class Utils {
    private Utils() {
    }

    /** Name of the process with the given pid: from ActivityManager, else /proc/pid/cmdline; null if unknown. */
    public static String getProcessName(Context context, int pid) {
        if (context != null) {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            if (am != null) {
                List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
                if (processes != null) {
                    for (ActivityManager.RunningAppProcessInfo info : processes) {
                        if (info.pid == pid) return info.processName;
                    }
                }
            }
        }
        try (FileInputStream in = new FileInputStream("/proc/" + pid + "/cmdline")) {
            byte[] buf = new byte[256];
            int n = in.read(buf);
            int len = 0;
            while (len < n && buf[len] != 0) len++;
            if (len > 0) return new String(buf, 0, len, "UTF-8").trim();
        } catch (Exception ignored) {
            // not available
        }
        return null;
    }
}
