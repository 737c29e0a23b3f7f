/*
 * Holds the MultiChannel it was built with and adds nothing else.
 */
package channels;

public final class KeyEventChannel {
    public final transport.MultiChannel channel;

    public KeyEventChannel(transport.MultiChannel channel) {
        this.channel = channel;
    }
}
