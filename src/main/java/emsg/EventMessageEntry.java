/*
 * Immutable event message: scheme URI and value, duration in milliseconds, an id and the payload
 * bytes.
 */
package emsg;

public final class EventMessageEntry {
    public final String schemeIdUri;
    public final String value;
    public final long durationMs;
    public final long id;
    public final byte[] messageData;

    public EventMessageEntry(String schemeIdUri, String value, long durationMs, long id, byte[] messageData) {
        this.schemeIdUri = schemeIdUri;
        this.value = value;
        this.durationMs = durationMs;
        this.id = id;
        // The payload array is stored as given, so changes the caller makes to it show through.
        this.messageData = messageData;
    }
}
