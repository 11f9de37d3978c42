/*
 * Static helpers shared across the app: a stored application Context and main-thread Handler,
 * lenient conversion of loosely typed values into primitives with defaults, null-tolerant string
 * and equality checks, and date and decimal formatting. getContext returns null until initialize
 * has run, and PersistentMgr reads its preferences through that context. The fixed-pattern
 * formatters are static fields reused on every call, while the methods that take a pattern build a
 * fresh SimpleDateFormat each time.
 */
package com.calvoria.ha.webapp.scorpio.misc;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class MiscUtils {
    /**
     * Set by initialize and null until then.
     */
    private static Context context;
    private static Handler gMainHandler = new Handler(Looper.getMainLooper());
    private static SimpleDateFormat SDF_YMD = new SimpleDateFormat("yyyy-MM-dd");
    private static SimpleDateFormat SDF_YMDHMS = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private static SimpleDateFormat SDF_YMDHMSSSS = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
    private static SimpleDateFormat SDF_HM = new SimpleDateFormat("HH:mm");

    private static DecimalFormat DF_One = new DecimalFormat("0.0");
    private static DecimalFormat DF_Two = new DecimalFormat("0.00");
    private static DecimalFormat DF_Three = new DecimalFormat("0.000");
    private static DecimalFormat DF_Four = new DecimalFormat("0.0000");

    /**
     * Keeps the application-wide context instead of the given one, so the static reference does
     * not point at a short-lived component such as an Activity.
     */
    public static void initialize(final Context context) {
        MiscUtils.context = context.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }

    public static Handler getMainHandler() {
        return gMainHandler;
    }

    /**
     * Compares thread identities, so it can be called from any thread without that thread having a
     * Looper.
     */
    public static boolean isMainThread() {
        Looper mainLooper = Looper.getMainLooper();
        Thread mainThread = mainLooper.getThread();
        Thread currentThread = Thread.currentThread();
        return mainThread == currentThread;
    }

    public static final boolean getPrimitiveBool(final Object object) {
        return getPrimitiveBool(object, false);
    }

    /**
     * Only a Boolean or a String changes the result. Boolean.parseBoolean is true only for "true"
     * in any case, so every other string, including "1", gives false even when the default is
     * true.
     */
    public static final boolean getPrimitiveBool(final Object object, final boolean defaultValue) {
        boolean value = defaultValue;
        if (object instanceof Boolean) {
            value = ((Boolean)object).booleanValue();
        }
        else if (object instanceof String) {
            try {
                Boolean b = Boolean.parseBoolean((String)object);
                value = b.booleanValue();
            } catch (final Exception e) {
            }
        }
        return value;
    }

    public static final int getPrimitiveInt(final Object object) {
        // Null, non-numeric or unparseable input gives -1.
        return getPrimitiveInt(object, -1);
    }

    /**
     * Numbers are truncated by intValue, so 3.9 gives 3 and a Long outside int range wraps; a
     * String that fails to parse, such as "3.9", leaves the default.
     */
    public static final int getPrimitiveInt(final Object object, final int defaultValue) {
        int value = defaultValue;
        if (object instanceof Number) {
            value = ((Number)object).intValue();
        }
        else if (object instanceof String) {
            try {
                value = Integer.parseInt((String)object);
            } catch (final Exception e) {
            }
        }
        return value;
    }

    public static final long getPrimitiveLong(final Object object) {
        return getPrimitiveLong(object, -1L);
    }

    /**
     * Follows the same rules as the int version, using longValue and Long.parseLong.
     */
    public static final long getPrimitiveLong(final Object object, final long defaultValue) {
        long value = defaultValue;
        if (object instanceof Number) {
            value = ((Number)object).longValue();
        }
        else if (object instanceof String) {
            try {
                value = Long.parseLong((String)object);
            } catch (final Exception e) {
            }
        }
        return value;
    }

    public static final float getPrimitiveFloat(final Object object) {
        return getPrimitiveFloat(object, -1);
    }

    /**
     * A String is parsed with Float.parseFloat, which also accepts exponent forms such as "1e3",
     * and a Double input is narrowed to float.
     */
    public static final float getPrimitiveFloat(final Object object, final float defaultValue) {
        float value = defaultValue;
        if (object instanceof Number) {
            value = ((Number)object).floatValue();
        }
        else if (object instanceof String) {
            try {
                value = Float.parseFloat((String)object);
            } catch (final Exception e) {
            }
        }
        return value;
    }

    public static final double getPrimitiveDouble(final Object object) {
        return getPrimitiveDouble(object, -1);
    }

    public static final double getPrimitiveDouble(final Object object, final double defaultValue) {
        double value = defaultValue;
        if (object instanceof Number) {
            value = ((Number)object).doubleValue();
        }
        else if (object instanceof String) {
            try {
                value = Double.parseDouble((String)object);
            } catch (final Exception e) {
            }
        }
        return value;
    }

    public static final String getString(final Object object) {
        return getString(object, null);
    }

    /**
     * Any non-null object is turned into text with toString, so an Integer 5 gives "5"; the
     * default comes back only for null or a null toString result.
     */
    public static final String getString(final Object object, String defaultValue) {
        if (object == null) {
            return defaultValue;
        }
        String str = object.toString();
        if (str == null) {
            return defaultValue;
        } else {
            return str;
        }
    }

    public static final boolean isEmptyString(final String object) {
        return object == null || object.length() == 0;
    }

    /**
     * Null sorts before any non-null string and two nulls compare equal, so the method can order
     * lists that contain nulls.
     */
    public static final int stringCompare(final String str1, final String str2) {
        if (str1 == null && str2 == null) {
            return 0;
        }
        else if (str1 == null) {
            return -1;
        }
        else if (str2 == null) {
            return 1;
        }
        else {
            return str1.compareTo(str2);
        }
    }

    /**
     * A null object also yields null, because isInstance(null) is false.
     */
    public static final <T> T getInstance(final Class<T> type, final Object object) {
        if (type.isInstance(object)) {
            return (T)object;
        } else {
            return null;
        }
    }

    /**
     * Null-tolerant equality where two nulls are equal and a null never equals a non-null value.
     */
    public static final boolean isEquals(final Object object1, final Object object2) {
        if (object1 == null && object2 == null) {
            return true;
        }
        else if (object1 == null || object2 == null) {
            return false;
        }
        else {
            return object1.equals(object2);
        }
    }

    /**
     * The difference must be strictly below epsilon, so 1.0 and 1.5 with epsilon 0.5 are not
     * near-equal.
     */
    public static final boolean nearEquals(final float f1, final float f2, final float epsilon) {
        return (Math.abs(f1 - f2) < epsilon);
    }

    public static final boolean nearEquals(final double d1, final double d2, final double epsilon) {
        return (Math.abs(d1 - d2) < epsilon);
    }

    /**
     * Uses the default locale, and any pattern the caller passes is accepted.
     */
    public static String getFormattedTime(final long timestamp, final String pattern) {
        // format yyyy-MM-dd HH:mm:ss 或 yyyy-MM-dd 或 HH:mm:ss, etc.
        SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.getDefault());
        return sdf.format(new Date(timestamp));
    }

    /**
     * These fixed-pattern methods reuse static formatters created with the default locale and time
     * zone when the class loads.
     */
    public static final String getFormattedTime_YMD(final long timestamp) {
        return SDF_YMD.format(new Date(timestamp));
    }

    public static final String getFormattedTime_YMDHMS(final long timestamp) {
        return SDF_YMDHMS.format(new Date(timestamp));
    }

    public static final String getFormattedTime_YMDHMSSSS(final long timestamp) {
        return SDF_YMDHMSSSS.format(new Date(timestamp));
    }

    public static final String getFormattedTime_HM(final long timestamp) {
        return SDF_HM.format(new Date(timestamp));
    }

    /**
     * Returns epoch milliseconds, or -1 after printing the stack trace when the text does not
     * match the pattern.
     */
    public static final long getConvertedTime(final String time, final String pattern) {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.getDefault());
            Date date = sdf.parse(time);
            if (date != null) {
                return date.getTime();
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return -1;
    }

    public static final long getConvertedTime_YMD(final String time) {
        try {
            Date date = SDF_YMD.parse(time);
            if (date != null) {
                return date.getTime();
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return -1;
    }

    public static final long getConvertedTime_YMDHMS(final String time) {
        try {
            Date date = SDF_YMDHMS.parse(time);
            if (date != null) {
                return date.getTime();
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * Rounds half up by adding 0.5 and flooring: 2.5 gives "3", 2.49 gives "2" and -2.5 gives
     * "-2".
     */
    public static final String getFormattedFloat_Zero(final float value) {
        // 0
        return String.valueOf((int)Math.floor(value + 0.5f));
    }

    /**
     * DecimalFormat rounds half-even by default and uses the default locale's decimal separator,
     * so 0.25f gives "0.2" here.
     */
    public static final String getFormattedFloat_One(final float value) {
        // 0.0
        return DF_One.format(value);
    }

    public static final String getFormattedFloat_Two(final float value) {
        // 0.00
        return DF_Two.format(value);
    }

    public static final String getFormattedFloat_Three(final float value) {
        // 0.000
        return DF_Three.format(value);
    }

    public static final String getFormattedFloat_Four(final float value) {
        // 0.0000
        return DF_Four.format(value);
    }

    /**
     * precision is a power of ten, not a digit count: 1 gives no decimals, 10 gives one, 100 two,
     * 1000 three and 10000 four. Any other value, including 2, falls back to no decimals.
     */
    public static final String getFormattedFloat_Precision(final float value, final int precision) {
        if (precision == 1) {
            // 0
            return getFormattedFloat_Zero(value);
        }
        else if (precision == 1e1) {
            // 0.0
            return getFormattedFloat_One(value);
        }
        else if (precision == 1e2) {
            // 0.00
            return getFormattedFloat_Two(value);
        }
        else if (precision == 1e3) {
            // 0.000
            return getFormattedFloat_Three(value);
        }
        else if (precision == 1e4) {
            // 0.0000
            return getFormattedFloat_Four(value);
        } else {
            // default value
            return getFormattedFloat_Zero(value);
        }
    }

    /**
     * Gives two's-complement hex without leading zeros in upper case: 255 gives "FF" and -1 gives
     * "FFFFFFFF".
     */
    public static final String getHexValue(final int decimal) {
        String hex;
        hex = Integer.toHexString(decimal);
        hex = hex.toUpperCase();
        return hex;
    }

    /**
     * Returns the full stack trace text, an empty string for null, or just toString if printing
     * the trace throws.
     */
    public static String getThrowableDetailedString(final Throwable throwable) {
        if (throwable == null) {
            return "";
        } else {
            try {
                StringWriter stringWriter = new StringWriter();
                PrintWriter printWriter = new PrintWriter(stringWriter);
                throwable.printStackTrace(printWriter);
                return stringWriter.toString();
            } catch (final Exception e) {
                return throwable.toString();
            }
        }
    }
}
