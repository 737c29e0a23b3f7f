/*
 * Pairs the extractor it belongs to with a PID number.
 */
package transport;

public final class PmtReader {
    public final TransportStreamExtractor extractor;
    public final int pid;

    public PmtReader(TransportStreamExtractor extractor, int pid) {
        this.extractor = extractor;
        this.pid = pid;
    }
}
