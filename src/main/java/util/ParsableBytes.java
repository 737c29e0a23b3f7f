/*
 * Cursor over a byte array up to a limit; each read advances position, and setData or resetLimit
 * rewinds it to 0.
 */
package util;

import java.util.Arrays;

/** A byte array read from a position up to a limit; multi-byte values are big-endian. */
public final class ParsableBytes {
    public byte[] data = MediaUtil.emptyBytes;
    public int position;
    public int limit;

    public void setData(byte[] data, int limit) {
        this.data = data;
        this.limit = limit;
        this.position = 0;
    }

    public void resetLimit(int limit) {
        // Grows but never shrinks the array; copyOf keeps the old bytes and zero-fills the new
        // ones.
        if (data.length < limit) {
            data = Arrays.copyOf(data, limit);
        }
        setData(data, limit);
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int bytesLeft() {
        return limit - position;
    }

    public void skipBytes(int count) {
        position += count;
    }

    /**
     * & 0xFF turns Java's signed byte into 0..255, so byte -1 reads as 255.
     */
    public int readUnsignedByte() {
        return data[position++] & 0xFF;
    }

    public int readUnsignedShort() {
        // Big-endian: bytes 0x12 then 0x34 read as 0x1234.
        return readUnsignedByte() << 8 | readUnsignedByte();
    }

    public void readBytes(byte[] target, int offset, int length) {
        System.arraycopy(data, position, target, offset, length);
        position += length;
    }
}
