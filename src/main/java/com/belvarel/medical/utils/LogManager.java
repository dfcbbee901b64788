package com.belvarel.medical.utils;

import android.util.Log;

import com.belvarel.Application;
import com.belvarel.medical.R;

/**
 * This class is wrapper for Logging method  in android application.
 *
 */
public class LogManager {

    /**
     * Print the debugging information
     *
     * @param tag  - Which defines the activities wise
     * @param info - Description about debugging
     */
    public static void debug(String tag, String info) {
        if (showLog())
            Log.d(tag, info);
    }

    /**
     * Print the information
     *
     * @param tag  - Which defines the activities wise
     * @param info - Description about information
     */
    public static void info(String tag, String info) {
        if (showLog())
            Log.i(tag, info);
    }

    /**
     * Print the error
     *
     * @param tag  - Which defines the activities wise
     * @param info - Description about Error
     */
    public static void error(String tag, String info) {
        if (showLog())
            Log.e(tag, info);
    }


    /**
     * The stack trace is appended to the message and passed to the single-argument error, so the
     * show_log switch still applies.
     */
    public static void error(String tag, String msg, Throwable tr) {
        error(tag, msg + "\n" + Log.getStackTraceString(tr));
    }

    /**
     * Print the Warning
     *
     * @param tag  - Which defines the activities wise
     * @param info - Description about Warning
     */
    public static void warn(String tag, String info) {
        if (showLog())
            Log.w(tag, info);
    }

    /**
     * Print a warning and the accompanying exception
     * @param tag
     * @param message
     * @param e
     */
    public static void warn(String tag, String message, Throwable e) {
        // Goes through the single-argument warn, so output still depends on show_log.
        warn(tag, message + "\n" + Log.getStackTraceString(e));
    }

    /**
     * Print the verbose information
     *
     * @param tag  - Which defines the activities wise
     * @param info - Description about verbose information
     */
    public static void verbose(String tag, String info) {
        if (showLog())
            Log.v(tag, info);
    }


    /**
     * Check the status of log (Release/Debug)
     *
     * @return its true then debug , false release
     */
    private static boolean showLog() {
        // Reads the show_log resource on every call, so the application context must be available
        // before anything is logged.
        return Application.getContext().getResources().getBoolean(R.bool.show_log);
    }
}
