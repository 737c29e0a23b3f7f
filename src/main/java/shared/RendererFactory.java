/*
 * Creates the renderer array from one event handler and separate listeners for video, audio, text
 * and metadata output.
 */
package shared;

import android.os.Handler;

public interface RendererFactory {
    MediaRenderer[] createRenderers(
            Handler eventHandler,
            ComponentListener videoRendererEventListener,
            ComponentListener audioRendererEventListener,
            ComponentListener textRendererOutput,
            ComponentListener metadataRendererOutput);
}
