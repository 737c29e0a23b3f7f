/*
 * Renderer that stores its output listener and the Looper given with it; it defines no behavior.
 */
package text;

import android.os.Looper;

public final class TextRenderer implements shared.MediaRenderer {
    public final shared.ComponentListener output;
    public final Looper outputLooper;

    public TextRenderer(shared.ComponentListener output, Looper outputLooper) {
        this.output = output;
        this.outputLooper = outputLooper;
    }
}
