/*
 * Builds a QueueingCodecAdapter from a configuration; creation may fail with IOException.
 */
package codec;

import java.io.IOException;

public interface CodecAdapterFactory {
    QueueingCodecAdapter createAdapter(CodecConfiguration configuration) throws IOException;
}
