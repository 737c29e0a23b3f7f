/*
 * Copies the builder's processor chain and capabilities references when it is built, so later
 * changes to the builder's fields are not seen.
 */
package playback;

public final class DefaultSink {
    public final transport.MultiChannel processorChain;
    public final app.crypto.ComponentHolder capabilities;

    public DefaultSink(SinkBuilder builder) {
        this.processorChain = builder.processorChain;
        this.capabilities = builder.capabilities;
    }
}
