/*
 * Mutable holder of a context, a built flag, and the processor chain and capabilities that
 * DefaultSink reads.
 */
package playback;

import android.content.Context;

public final class SinkBuilder {
    public final Context context;
    public boolean built;
    public transport.MultiChannel processorChain;
    public app.crypto.ComponentHolder capabilities;

    public SinkBuilder(Context context) {
        this.context = context;
    }
}
