package app.crypto;

import java.util.Arrays;

public final class ProtoConverter {
    /** The holder's own copy of a template's value. */
    public static byte[] convert(byte[] value) {
        return Arrays.copyOf(value, value.length);
    }
}
