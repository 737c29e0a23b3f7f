/*
 * Values needed to create and configure a codec: codec name, input format, MediaFormat, output
 * surface and crypto.
 */
package codec;

import android.media.MediaCrypto;
import android.media.MediaFormat;
import android.view.Surface;

public class CodecConfiguration {
    public CodecInfo codecInfo;
    public format.MediaFormatInfo inputFormat;
    public MediaFormat mediaFormat;
    public Surface surface;
    public MediaCrypto crypto;

    public static class CodecInfo {
        public String name;
    }
}
