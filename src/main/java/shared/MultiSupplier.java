package shared;

import android.os.HandlerThread;

/** Supplies a new, unstarted thread: kind 2 for codec callbacks, 3 for buffer queueing. */
public final class MultiSupplier {
    public final int trackType;
    public final int kind;

    public MultiSupplier(int trackType, int kind) {
        this.trackType = trackType;
        this.kind = kind;
    }

    public Object get() {
        return new HandlerThread((kind == 2 ? "CodecCallbacks:" : "BufferQueueing:") + trackType);
    }
}
