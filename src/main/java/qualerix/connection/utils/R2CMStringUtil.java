package qualerix.connection.utils;

public class R2CMStringUtil {

    /**
     * One line per frame, as a stack trace prints them.
     */
    public static String getStringFromStackTrace(StackTraceElement[] stackTrace) {
        StringBuilder builder = new StringBuilder();
        if (stackTrace != null) {
            for (StackTraceElement element : stackTrace) {
                builder.append(element.toString()).append("\n");
            }
        }
        return builder.toString();
    }
}
