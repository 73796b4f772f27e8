// Stand-in for ZBLibrary (zuo.biao utility library): logging that passes to android.util.Log.
package zuo.biao.library.util;

public class Log {

    public static void d(String tag, String msg) {
        android.util.Log.d(tag, msg);
    }

    public static void i(String tag, String msg) {
        android.util.Log.i(tag, msg);
    }
}
