package androidx.lifecycle;

import android.media.MediaCodec;

/**
 * A merged class: type 22 holds a MediaCodec and queues its input on the caller's thread, so start
 * and shutdown have nothing to do; type 21 holds the Context and is the codec selector that both
 * codec renderers share.
 */
public final class CodecComponent implements codec.BufferEnqueuer {
    public final int type;
    public final Object value;

    public CodecComponent(int type, Object value) {
        this.type = type;
        this.value = value;
    }

    @Override
    public void start() {}

    @Override
    public void shutdown() {}
}
