/*
 * Writes SDK log lines to Logcat under the tag "adroicore", gated by isLoggable. isLoggable passes
 * only INFO and above, so every debug overload returns -1 with no output, while info, warn and
 * error reach Logcat. The varargs overloads join their arguments with joinArgs and then delegate
 * to the single-string forms. Loading the class runs init, which deletes "_b_sdk.log" from the
 * external storage root and logs one info line.
 */
package com.fenvezo.sdk.utils;

import android.util.Log;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;

public final class Logger {

    private static final SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm:ss.SSS");

    static {
        init();
    }

    /**
     * Runs from the static initializer, so it happens once when the class loads. Calling it
     * directly repeats both the delete and the info line.
     */
    public static void init() {
        SystemUtils.deleteExternalFile("_b_sdk.log");
        info("Fenvezo SDK Core Version: ", "2.001");
    }

    private static synchronized void writeLog(final String tag, final String msg) {
    }

    /**
     * Prints the throwable's stack trace into a string and appends it to the message after a
     * newline before handing both to writeLog. Both writers are closed afterwards, and a close
     * failure is only logged.
     */
    private static void writeLogWithTrace(final String tag, final String msg, final Throwable e) {
        final StringWriter sw = new StringWriter();
        final PrintWriter pw = new PrintWriter(sw);
        e.printStackTrace(pw);
        writeLog(tag, new StringBuilder(msg).append("\n").append(sw.toString()).toString());
        pw.close();
        try {
            sw.close();
        } catch (final IOException ee) {
            Log.w("Log.debug", "", ee);
        }
    }

    /**
     * The tag is ignored. The comparison relies on the android.util.Log level order, VERBOSE 2 up
     * to ERROR 6, so DEBUG (3) fails and INFO (4) passes.
     */
    public static boolean isLoggable(final String tag, final int level) {
        return level >= Log.INFO;
    }

    public static boolean isLoggable(final int level) {
        return isLoggable("adroicore", level);
    }

    /**
     * Appends every argument followed by one space, so info("x", 3) yields "x 3 " with a trailing
     * space. A null argument prints as "null".
     */
    private static String joinArgs(Object[] args) {
        StringBuilder sb = new StringBuilder();
        for (Object a : args) {
            sb.append(a).append(' ');
        }
        return sb.toString();
    }

    /**
     * Returns -1 when filtered. Otherwise it returns the value of Log.d, reached through the
     * string overload.
     */
    public static int debug(final Object... args) {
        if (!isLoggable(Log.DEBUG)) {
            return -1;
        }
        return debug(joinArgs(args));
    }

    public static int debug(final String msg) {
        if (!isLoggable(Log.DEBUG)) {
            return -1;
        }
        writeLog("adroicore", msg);
        return Log.d("adroicore", msg);
    }

    public static int debug(final Throwable t) {
        return debug("", t);
    }

    /**
     * A null message with a non-null throwable would reach the StringBuilder constructor in
     * writeLogWithTrace, but the level check returns first here.
     */
    public static int debug(final String msg, final Throwable t) {
        if (!isLoggable(Log.DEBUG)) {
            return -1;
        }
        writeLogWithTrace("adroicore", msg, t);
        return Log.d("adroicore", msg, t);
    }

    public static int warn(final String msg) {
        if (!isLoggable(Log.WARN)) {
            return -1;
        }
        writeLog("adroicore", msg);
        return Log.w("adroicore", msg);
    }

    public static int error(final String msg) {
        if (!isLoggable(Log.ERROR)) {
            return -1;
        }
        writeLog("adroicore", msg);
        return Log.e("adroicore", msg);
    }

    public static int info(final String msg) {
        if (!isLoggable(Log.INFO)) {
            return -1;
        }
        writeLog("adroicore", msg);
        return Log.i("adroicore", msg);
    }

    public static int info(final Object... args) {
        if (!isLoggable(Log.INFO)) {
            return -1;
        }
        return info(joinArgs(args));
    }

}
