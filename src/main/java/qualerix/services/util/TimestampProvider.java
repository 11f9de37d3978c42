/*
 * Returns the current wall-clock time as epoch milliseconds, formatted as a decimal string.
 */
package qualerix.services.util;

public class TimestampProvider{

    public static String get(){
        return String.valueOf(System.currentTimeMillis());
    }
}
