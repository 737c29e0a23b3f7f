/*
 * Cursor over a byte array that reads bits most significant first and keeps its place in
 * bitPosition across calls.
 */
package bits;

/** Reads bits from a byte array, most significant bit first. */
public final class BitReader {
    public byte[] data;
    public int limit;
    public int bitPosition;

    public BitReader(byte[] data, int limit) {
        this.data = data;
        this.limit = limit;
    }

    public void setPosition(int bitPosition) {
        this.bitPosition = bitPosition;
    }

    public int readBits(int count) {
        int value = 0;
        for (int i = 0; i < count; i++, bitPosition++) {
            // Example: bitPosition 10 reads byte 1 (10 >> 3), shifts it right by 7 - 2 = 5, and
            // keeps bit 2 counted from the top.
            value = value << 1 | (data[bitPosition >> 3] >> (7 - (bitPosition & 7))) & 1;
        }
        return value;
    }

    public void skipBits(int count) {
        // Only moves the cursor; no bytes are read.
        bitPosition += count;
    }
}
