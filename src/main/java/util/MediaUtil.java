/*
 * Shared statics: the device SDK level, read once, and an empty array.
 */
package util;

import android.os.Build;

public final class MediaUtil {
    public static int sdkInt = Build.VERSION.SDK_INT;
    public static byte[] emptyBytes = new byte[0];
}
