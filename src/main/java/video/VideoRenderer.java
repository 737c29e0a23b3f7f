/*
 * Video renderer that stores its context, the codec selector, and the handler and listener for its
 * events; it defines no behavior.
 */
package video;

import android.content.Context;
import android.os.Handler;

import androidx.lifecycle.CodecComponent;

import shared.ComponentListener;

public final class VideoRenderer implements shared.MediaRenderer {
    public final Context context;
    /**
     * CodecAudioRenderer receives the same CodecComponent type as its codec selector.
     */
    public final CodecComponent codecSelector;
    public final Handler eventHandler;
    public final ComponentListener eventListener;

    public VideoRenderer(Context context, CodecComponent codecSelector, Handler eventHandler, ComponentListener eventListener) {
        this.context = context;
        this.codecSelector = codecSelector;
        this.eventHandler = eventHandler;
        this.eventListener = eventListener;
    }
}
