/*
 * Null-safe: a MIME type counts as video only if it starts with "video/".
 */
package format;

public final class MimeTypeUtil {
    public static boolean isVideo(String mimeType) {
        return mimeType != null && mimeType.startsWith("video/");
    }
}
