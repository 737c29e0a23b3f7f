package transport;

import java.util.function.Function;

/**
 * Either an audio processor chain, or a message channel whose messenger stands for the engine that
 * delivers a message to the framework and returns its answer.
 */
public final class MultiChannel {
    public processing.AudioProcessor[] processors;
    public Function messenger;

    public MultiChannel(processing.AudioProcessor[] processors) {
        this.processors = processors;
    }

    public MultiChannel(Function messenger) {
        this.messenger = messenger;
    }

    public void send(Object message, shared.MultiCallback callback) {
        callback.reply(messenger.apply(message));
    }
}
