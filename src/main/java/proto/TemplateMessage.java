/*
 * Holds a value array; getValue returns that same array, not a copy.
 */
package proto;

public class TemplateMessage {
    public final byte[] value;

    public TemplateMessage(byte[] value) {
        this.value = value;
    }

    public byte[] getValue() {
        return value;
    }
}
