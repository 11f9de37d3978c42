package com.qualerix.mobile.lib.xbase.util;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.qualerix.mobile.base.utils.Triple;
import com.qualerix.mobile.core.device.model.RKDevice;
import com.qualerix.mobile.lib.base.util.Logger;

/**
 * 设备工具类，设备相关的一些处理的操作都可以放在这里处理
 */
public class RKDeviceUtils {
    private static final int FIRST = 0;
    private static final int SECOND = 1;
    private static final int THIRD = 2;

    /**
     * 根据设备号获取build版本信息，eg: 1.0.0-debug-master
     * eg:
     * String version = RKDeviceUtils.getVersion(device).getFirst();
     * String buildCode = RKDeviceUtils.getVersion(device).getSecond();
     * String branch = RKDeviceUtils.getVersion(device).getThird();
     *
     * @param ota The systme version
     * @return Triple
     */
    @NonNull
    public static Triple<String, String, String> getVersion(String ota) {
        Logger.d("RKDeviceUtils getVersion The ota: " + ota);
        if (TextUtils.isEmpty(ota)) {
            Logger.d("system ota is empty");
            return new Triple<>("", "", "");
        }

        // "1.0.0-debug-master" gives version "1.0.0", build code "debug" and branch "master";
        // parts after the third are ignored, and missing parts stay "".
        String[] versions = ota.split("-");
        // Reached when ota holds only dashes: "--".split("-") yields an empty array.
        if (versions.length < 1) {
            Logger.d("The device is invalid.");
            return new Triple<>("", "", "");
        }
        String version = "", buildCode = "", branch = "";
        for (int i = 0; i < versions.length; i++) {
            if (i == FIRST)
                version = versions[FIRST];
            else if (i == SECOND)
                buildCode = versions[SECOND];
            else if (i == THIRD)
                branch = versions[THIRD];
        }

        return new Triple<>(version, buildCode, branch);
    }

    /**
     * 根据设备获取build版本信息，eg: 1.0.0-debug-master
     * eg:
     * String version = RKDeviceUtils.getVersion(device).getFirst();
     * String buildCode = RKDeviceUtils.getVersion(device).getSecond();
     * String branch = RKDeviceUtils.getVersion(device).getThird();
     *
     * @param device The device
     * @return Triple
     */
    @NonNull
    public static Triple<String, String, String> getVersion(RKDevice device) {
        // A null device or an empty ota gives three empty strings, the same as the string
        // overload.
        if (device == null || TextUtils.isEmpty(device.getOta())) {
            Logger.d("The device is invalid.");
            return new Triple<>("", "", "");
        }

        return getVersion(device.getOta());
    }

    /**
     * 根据Ota获取版本号，eg: 1.0.0
     *
     * @param ota The system version
     * @return String
     */
    @NonNull
    public static String getBuildVersion(String ota) {
        return getVersion(ota).getFirst();
    }

    /**
     * 根据设备获取build版本号，eg: 1.0.0
     *
     * @param device The device
     * @return String
     */
    @NonNull
    public static String getBuildVersion(RKDevice device) {
        return getVersion(device).getFirst();
    }

    /**
     * Compares only the version part, as plain strings: "1.10.0" orders before "1.9.0", and an
     * empty version orders before any other.
     */
    public static int compareTo(String ota1, String ota2) {
        return getBuildVersion(ota1).compareTo(getBuildVersion(ota2));
    }

    /**
     * Compares part by part, as numbers where both parts are: "2.10.0" orders after "2.9.1", and a
     * missing part counts as 0.
     */
    public static int compareVersion(String a, String b) {
        String[] pa = a.split("\\.");
        String[] pb = b.split("\\.");
        for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
            String sa = i < pa.length ? pa[i].trim() : "0";
            String sb = i < pb.length ? pb[i].trim() : "0";
            int r;
            try {
                r = Long.compare(Long.parseLong(sa), Long.parseLong(sb));
            } catch (NumberFormatException e) {
                r = sa.compareTo(sb);
            }
            if (r != 0) {
                return r;
            }
        }
        return 0;
    }
}
