/*
 * Owns a MediaCodec, the HandlerThread for its callbacks and a BufferEnqueuer; initialize brings
 * all three up in a fixed order, and release takes them down again.
 */
package codec;

import android.media.MediaCodec;
import android.media.MediaCrypto;
import android.media.MediaFormat;
import android.os.HandlerThread;
import android.view.Surface;

/** A codec with its callback thread and the enqueuer that queues its input. */
public final class QueueingCodecAdapter {
    public final MediaCodec codec;
    public final HandlerThread thread;
    public final BufferEnqueuer enqueuer;

    public QueueingCodecAdapter(MediaCodec codec, HandlerThread thread, BufferEnqueuer enqueuer) {
        this.codec = codec;
        this.thread = thread;
        this.enqueuer = enqueuer;
    }

    public static void initialize(QueueingCodecAdapter adapter, MediaFormat mediaFormat, Surface surface, MediaCrypto crypto, int flags) {
        // The thread starts first, and the codec is configured before the enqueuer and codec
        // start, since MediaCodec.start needs a configured codec.
        adapter.thread.start();
        adapter.codec.configure(mediaFormat, surface, crypto, flags);
        adapter.enqueuer.start();
        adapter.codec.start();
    }

    public void release() {
        // Stops the enqueuer before the codec is released, and only then quits the thread.
        enqueuer.shutdown();
        codec.release();
        thread.quit();
    }
}
