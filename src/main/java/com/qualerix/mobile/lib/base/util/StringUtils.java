package com.qualerix.mobile.lib.base.util;

import android.text.TextUtils;

import com.qualerix.mobile.base.app.AppCenter;
import com.qualerix.mobile.base.extension.StringExtKt;

import java.util.regex.Pattern;

/**
 * 输入文字的校验与处理
 */
public class StringUtils {

    /**
     * Used with find(), so a single matching character anywhere in the text is enough.
     */
    private static final Pattern ZH_EN_NUM = Pattern.compile("[\\u4e00-\\u9fa5a-zA-Z0-9]");

    private static final Pattern ZH_EN = Pattern.compile("[\\u4e00-\\u9fa5a-zA-Z]");

    /**
     * Anchored and used with matches(), so every character must be in the CJK range, e.g. "中文" is
     * true and "中a" is false.
     */
    private static final Pattern ALL_CHINESE = Pattern.compile("^[\\u4e00-\\u9fa5]+$");

    /**
     * 中英文、数字、空白以外的字符（标点、符号、emoji）
     */
    private static final Pattern SYMBOL = Pattern.compile("[^\\u4e00-\\u9fa5a-zA-Z0-9\\s]");

    private StringUtils() {
    }

    /**
     * 是否含有中文、英文字母或数字
     */
    public static boolean containZhEnNum(String text) {
        return !TextUtils.isEmpty(text) && ZH_EN_NUM.matcher(text).find();
    }

    /**
     * 是否含有中文或英文字母
     */
    public static boolean containZhEn(String text) {
        return !TextUtils.isEmpty(text) && ZH_EN.matcher(text).find();
    }

    /**
     * 是否全是中文
     */
    public static boolean isChineseString(String text) {
        return !TextUtils.isEmpty(text) && ALL_CHINESE.matcher(text).matches();
    }

    /**
     * 是否含有符号（中英文、数字、空白以外的字符）
     */
    public static boolean containSymbol(String text) {
        return !TextUtils.isEmpty(text) && SYMBOL.matcher(text).find();
    }

    /**
     * 是否含有emoji
     */
    public static boolean isEmojiCharacter(String text) {
        return !TextUtils.isEmpty(text) && StringExtKt.rkIsEmojiCharacter(text);
    }

    /**
     * 字母、数字、符号至少含有其中两种
     */
    public static boolean isContainTwoOfEnNumSymbol(String text) {
        if (TextUtils.isEmpty(text)) {
            return false;
        }
        boolean hasEn = false;
        boolean hasNum = false;
        boolean hasSymbol = false;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            // Only ASCII letters and digits have their own kinds, so any other non-whitespace
            // character, CJK included, counts as a symbol, e.g. "ab中" is true.
            if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z')) {
                hasEn = true;
            } else if (c >= '0' && c <= '9') {
                hasNum = true;
            } else if (!Character.isWhitespace(c)) {
                hasSymbol = true;
            }
        }
        // Each kind adds at most one however often it appears, e.g. "abc123" gives 2 and "aaaa"
        // gives 1.
        int kinds = (hasEn ? 1 : 0) + (hasNum ? 1 : 0) + (hasSymbol ? 1 : 0);
        return kinds >= 2;
    }

    /**
     * 去掉文字中的唤醒词（厂商名），首尾空白也去掉
     */
    public static String filterQualerix(String text) {
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        // The vendor name is read from app info at call time; each occurrence is removed, not only
        // a leading one, and trim runs after removal.
        String vendor = AppCenter.Companion.getInfo().getVendorName();
        if (!TextUtils.isEmpty(vendor)) {
            text = text.replace(vendor, "");
        }
        return text.trim();
    }

    /**
     * 去掉所有标点和空白
     */
    public static String clearAllPunctuation(String text) {
        return TextUtils.isEmpty(text) ? "" : StringExtKt.rkClearAllPunctuation(text);
    }

    /**
     * 是否以厂商名开头（不区分大小写）
     */
    public static boolean isStartsWithQualerix(String text, String vendorName) {
        // A null vendorName gives false before the extension is called.
        return !TextUtils.isEmpty(text) && vendorName != null
                && StringExtKt.rkIsStartsWithQualerix(text, vendorName);
    }

    /**
     * 是否以tts开头（不区分大小写）
     */
    public static boolean isStartsWithTts(String text) {
        return !TextUtils.isEmpty(text) && StringExtKt.rkIsStartsWithTts(text);
    }
}
