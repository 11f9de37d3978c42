/*
 * Logger writes each message to android.util.Log under one shared TAG, prefixed with the calling
 * class's simple name, method and line number taken from the current thread's stack trace. Every
 * public method joins its arguments through concatMessage, which calls generateMsgPrefix, then
 * prints the result in chunks of up to 1364 characters. Only d first checks the open-log switch
 * from AppCenter and the ignore list; v, i, w and e always print. TAG and ignoreClassList are
 * static, so initialize and addIgnoreClazz affect every later call from any caller.
 */
package com.qualerix.mobile.lib.base.util;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import com.qualerix.mobile.base.app.AppCenter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

/**
 * The for log print utils with TAG prefix
 */

public class Logger {

    /**
     * 公共 TAG，默认为 QualerixMobile
     */
    private static String TAG = "QualerixMobile";

    /**
     * Filled with simple class name, method name and line number, e.g.
     * "MainActivity.onCreate(L:42) - ".
     */
    private static final String MSG_PREFIX = "%1$s.%2$s(L:%3$d) - ";

    // 用于判断调用该 Logger 工具类的类名，如果为该名单中的类则不输出日志打印内容
    // 支持有模糊匹配， 配置类名可以使内部的类也不会打印
    private static List<String> ignoreClassList = new ArrayList<>();

    /**
     * 不允许直接实例化该工具类 默认全部使用静态方法
     */
    private Logger() {
    }

    /**
     * 初始化 Logger 工具类的公共 TAG
     * 不进行初始化则默认使用 QualerixMobile 作为公共 TAG
     * 进行初始化内部不检测重复问题
     *
     * @param tag 对外调用 Logger 时使用标识符
     */

    public static void initialize(String tag) {
        // A null or empty tag keeps the current TAG rather than clearing it.
        if (TextUtils.isEmpty(tag)) {
            return;
        }
        TAG = tag;
    }

    /**
     * 添加忽略日志输出的类
     * 内部不检测重复
     *
     * @param str 需要忽略的完整类名
     */
    public static void addIgnoreClazz(@NonNull String str) {
        if (!TextUtils.isEmpty(str)) {
            // No duplicate check, so adding the same name twice only lengthens the scans in
            // isIgnore.
            ignoreClassList.add(str);
        }
    }

    /**
     * 最低优先级
     */
    public static void v(String... msg) {
        // With no arguments concatMessage returns "", the loop body never runs and nothing is
        // logged.
        msg = new String[] {concatMessage(msg)};
        // 按每段 1364 个字符分段输出
        for (int i = 0; i < msg[0].length(); i++) {
            // Chunking example for a 3000-character message: chunks [0,1364), [1364,2728) and
            // [2728,3000), with j clamped to the length on the last one.
            int width = 1364;
            int j = i + width;
            if (j > msg[0].length()) {
                j = msg[0].length();
            }
            // trim drops whitespace at each chunk's edges, so a space falling on a chunk boundary
            // disappears from the output.
            Log.v(TAG, msg[0].substring(i, j).trim());
            // Set to j - 1 because the loop's i++ moves it to j, the start of the next chunk.
            i = j - 1;
        }
    }

    /**
     * 调试信息
     */
    public static void d(String... msg) {
        // Checked before any stack-trace work, so a disabled or ignored call returns cheaply.
        if (!AppCenter.Companion.getInfo().getOpenLog() || isIgnore()) {
            return;
        }
        msg = new String[] {concatMessage(msg)};
        for (int i = 0; i < msg[0].length(); i++) {
            int width = 1364;
            int j = i + width;
            if (j > msg[0].length()) {
                j = msg[0].length();
            }
            Log.d(TAG, msg[0].substring(i, j).trim());
            i = j - 1;
        }
    }

    /**
     * 一般输出信息
     */
    public static void i(String... msg) {
        msg = new String[] {concatMessage(msg)};
        for (int i = 0; i < msg[0].length(); i++) {
            int width = 1364;
            int j = i + width;
            if (j > msg[0].length()) {
                j = msg[0].length();
            }
            Log.i(TAG, msg[0].substring(i, j).trim());
            i = j - 1;
        }
    }

    /**
     * 警告信息
     */
    public static void w(String... msg) {
        msg = new String[] {concatMessage(msg)};
        for (int i = 0; i < msg[0].length(); i++) {
            int width = 1364;
            int j = i + width;
            if (j > msg[0].length()) {
                j = msg[0].length();
            }
            Log.w(TAG, msg[0].substring(i, j).trim());
            i = j - 1;
        }
    }

    /**
     * 错误信息
     */
    public static void e(String... msg) {
        msg = new String[] {concatMessage(msg)};
        for (int i = 0; i < msg[0].length(); i++) {
            int width = 1364;
            int j = i + width;
            if (j > msg[0].length()) {
                j = msg[0].length();
            }
            Log.e(TAG, msg[0].substring(i, j).trim());
            i = j - 1;
        }
    }

    // 生成额外的日志描述，包括调用者的类名称、方法、行数
    private static String generateMsgPrefix() {
        String[] contents = new String[3];

        // The fixed index 5 depends on the depth of the chain public log method -> concatMessage
        // -> generateMsgPrefix; adding or removing a call layer between them makes the prefix name
        // a different frame.
        StackTraceElement targetStackTraceElement = Thread.currentThread().getStackTrace()[5];
        String className = targetStackTraceElement.getClassName();
        // For a name with no dot, lastIndexOf gives -1, so the whole name is kept.
        contents[0] = className.substring(className.lastIndexOf(".") + 1);
        contents[1] = targetStackTraceElement.getMethodName();
        contents[2] = String.valueOf(targetStackTraceElement.getLineNumber());

        // Formatted with the default locale, so the %d line number follows that locale's digits;
        // unknown line numbers such as -1 still parse and print.
        return String.format(Locale.getDefault(), MSG_PREFIX,
            contents[0], contents[1], Integer.valueOf(contents[2]));
    }

    // 拼接真正的日志内容，日志内容的前缀为日志生成描述(类名、方法、行数)
    private static String concatMessage(String... targetMsg) {
        // A null or empty array gives "" without a prefix, which the callers treat as nothing to
        // log.
        if (targetMsg == null || targetMsg.length < 1) {
            return "";
        }

        StringBuilder builder = new StringBuilder();

        builder.append(generateMsgPrefix());

        for (String content : targetMsg) {
            // A null element is appended as the text "null".
            builder.append(content);
        }

        return builder.toString();
    }

    private static boolean isIgnore() {
        // Index 4 reaches the caller of d, one frame shallower than in generateMsgPrefix because
        // the path d -> isIgnore has one less call.
        String className = Thread.currentThread().getStackTrace()[4].getClassName();

        if (ignoreClassList.contains(className)) {
            return true;
        }
        Iterator iterator = ignoreClassList.iterator();
        while (iterator.hasNext()) {
            if (className.startsWith(iterator.next() + "$")) {
                return true;
            }
        }
        return false;
    }
}
