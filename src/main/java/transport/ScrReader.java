package transport;

import java.util.Arrays;

public final class ScrReader {
    /**
     * Reads the 33-bit system clock reference of the MPEG-2 pack header at the position, just
     * after its start code, without moving the position. The header starts with '01', then
     * SCR[32..30], SCR[29..15] and SCR[14..0], each followed by a marker bit, the 9-bit extension
     * and a marker, the 22-bit mux rate and two markers.
     */
    public static long readScr(util.ParsableBytes packet) {
        if (packet.bytesLeft() < 9) {
            return -9223372036854775807L;
        }
        bits.BitReader header = new bits.BitReader(Arrays.copyOfRange(packet.data, packet.position, packet.position + 9), 9);
        if (header.readBits(2) != 1) {
            return -9223372036854775807L;
        }
        long scr = (long) header.readBits(3) << 30;
        int markers = header.readBits(1);
        scr |= (long) header.readBits(15) << 15;
        markers &= header.readBits(1);
        scr |= header.readBits(15);
        markers &= header.readBits(1);
        header.skipBits(9);
        markers &= header.readBits(1);
        header.skipBits(22);
        return markers == 1 && header.readBits(2) == 3 ? scr : -9223372036854775807L;
    }
}
