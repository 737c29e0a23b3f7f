package transport;

public final class StartCodes {
    /** The 4 bytes at position as a big-endian int. */
    public static int peekInt(byte[] data, int position) {
        return (data[position] & 0xFF) << 24 | (data[position + 1] & 0xFF) << 16
                | (data[position + 2] & 0xFF) << 8 | (data[position + 3] & 0xFF);
    }
}
