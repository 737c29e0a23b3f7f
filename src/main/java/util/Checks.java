/*
 * checkState throws an IllegalStateException with no message on false; warn logs at warning level.
 */
package util;

import android.util.Log;

public final class Checks {
    public static void checkState(boolean expression) {
        if (!expression) {
            throw new IllegalStateException();
        }
    }

    public static void warn(String tag, String message) {
        Log.w(tag, message);
    }
}
