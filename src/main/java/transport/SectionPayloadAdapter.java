/*
 * Wraps a PmtReader and holds no other state.
 */
package transport;

public final class SectionPayloadAdapter {
    public final PmtReader reader;

    public SectionPayloadAdapter(PmtReader reader) {
        this.reader = reader;
    }
}
