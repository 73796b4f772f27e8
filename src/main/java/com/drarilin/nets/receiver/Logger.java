/*
 * Static pass-through to android.util.Log: each of the five methods sends its tag and content
 * unchanged to the Log level of the same name, and no method checks any condition first.
 */
package com.drarilin.nets.receiver;

import android.util.Log;

public class Logger {
    private static final boolean LOG_ENABLE = true;

    public static void i(String tag, String content) {
          Log.i(tag, content);
    }

    public static void v(String tag, String content) {
          Log.v(tag, content);
    }

    public static void d(String tag, String content) {
          Log.d(tag, content);
    }

    public static void w(String tag, String content) {
          Log.w(tag, content);
    }

    public static void e(String tag, String content) {
          Log.e(tag, content);
    }
}
