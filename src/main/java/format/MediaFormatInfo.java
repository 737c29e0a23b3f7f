/*
 * Format description that holds only its MIME type string.
 */
package format;

public class MediaFormatInfo {
    public String mimeType;
}
