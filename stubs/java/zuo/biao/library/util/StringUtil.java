// Stand-in for ZBLibrary (zuo.biao utility library): text checks the app calls.
package zuo.biao.library.util;

public class StringUtil {

    /** True for null, empty or blank (after trim) text. */
    public static boolean isEmpty(String s) {
        return s == null || s.trim().isEmpty();
    }

    /** The text itself, or "" for null. */
    public static String isNullOrDefault(String s) {
        return s == null ? "" : s;
    }
}
