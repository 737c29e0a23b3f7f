/*
 * Renderer that stores its output listener and the Looper given with it; it defines no behavior.
 */
package metadata;

import android.os.Looper;

public final class MetadataRenderer implements shared.MediaRenderer {
    public final shared.ComponentListener output;
    public final Looper outputLooper;

    public MetadataRenderer(shared.ComponentListener output, Looper outputLooper) {
        this.output = output;
        this.outputLooper = outputLooper;
    }
}
