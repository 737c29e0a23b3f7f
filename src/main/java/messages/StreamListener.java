/*
 * onListen hands over a sink for events, and onCancel ends the listening.
 */
package messages;

public interface StreamListener {
    void onListen(Sink sink);

    void onCancel();
}
