package com.qualerix.mobile.lib.base.util;

/**
 * The log print utils of the old screens, passes every message on to {@link Logger}.
 * Logger prefixes the frame that called it, so the lines name LogUtil as the caller.
 */

public class LogUtil {

    /**
     * 不允许直接实例化该工具类 默认全部使用静态方法
     */
    private LogUtil() {
    }

    /**
     * 最低优先级
     */
    public static void verbose(String... msg) {
        Logger.v(msg);
    }

    /**
     * 调试信息
     */
    public static void d(String... msg) {
        Logger.d(msg);
    }

    public static void debug(String... msg) {
        Logger.d(msg);
    }

    /**
     * 普通日志，与调试信息同级
     */
    public static void log(String... msg) {
        Logger.d(msg);
    }

    /**
     * 一般输出信息
     */
    public static void i(String... msg) {
        Logger.i(msg);
    }

    public static void info(String... msg) {
        Logger.i(msg);
    }

    /**
     * 警告信息
     */
    public static void w(String... msg) {
        Logger.w(msg);
    }

    public static void warn(String... msg) {
        Logger.w(msg);
    }

    /**
     * 错误信息
     */
    public static void e(String... msg) {
        Logger.e(msg);
    }

    public static void error(String... msg) {
        Logger.e(msg);
    }
}
