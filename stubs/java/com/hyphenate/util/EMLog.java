// Stand-in for the Easemob IM SDK's log (a chat server's client): writes to the Android log.
package com.hyphenate.util;

public class EMLog {
    public static void d(String tag, String msg) {
        android.util.Log.d(tag, msg);
    }
}
