// Stand-in for the Easemob helpdesk SDK's log (a customer-service server's client): writes to the Android log.
package com.hyphenate.helpdesk.util;

public class Log {
    public static void d(String tag, String msg) {
        android.util.Log.d(tag, msg);
    }
}
