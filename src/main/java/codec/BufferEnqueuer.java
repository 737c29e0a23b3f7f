/*
 * Lifecycle of an input-queueing helper: a start call and a shutdown call.
 */
package codec;

public interface BufferEnqueuer {
    void start();

    void shutdown();
}
