/*
 * Tests ComponentHolder roles that read and write media container data. They cover an
 * event-message encoder and a PAT section reader that registers program-map readers on a
 * transport-stream extractor. They also cover a program-stream seeker that finds a target time
 * from pack-header SCRs, and a track router. Helpers build the raw bytes by hand, so each expected
 * offset, PID and timestamp can be traced from the input.
 */
package app.crypto;

import static org.junit.Assert.*;

import java.nio.ByteBuffer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MediaContainerTest {
    @Test
    public void encodeLaysOutTheEventMessage() {
        ComponentHolder encoder = new ComponentHolder(10, (byte) 0);
        byte[] first = encoder.encode(new emsg.EventMessageEntry("a", null, 1000, 7, new byte[] {4, 5, 6}));
        // The scheme "a" and its 0 terminator come first, then a lone 0 terminator for the null
        // value. Next come duration 1000 and id 7 as 8-byte big-endian longs, then the 3 message
        // bytes: 2 + 1 + 8 + 8 + 3 = 22.
        byte[] expected = ByteBuffer.allocate(22).put(new byte[] {'a', 0, 0}).putLong(1000).putLong(7).put(new byte[] {4, 5, 6}).array();
        assertArrayEquals(expected, first);
        // A second encode must leave the first returned array unchanged, so later output never
        // overwrites earlier results.
        encoder.encode(new emsg.EventMessageEntry("bb", "v", 1, 2, new byte[0]));
        assertArrayEquals(expected, first);
    }

    /**
     * Program 0 points at PID 0x010, and programs 1 and 2 point at PIDs 0x100 and 0x200.
     */
    static util.ParsableBytes section(int tableId) {
        // Table id, the section-syntax byte, the rest of the 8-byte header, then programs 0, 1 and 2.
        byte[] data = {(byte) tableId, (byte) 0xB0, 0x15, 0, 1, (byte) 0xC1, 0, 0,
            0, 0, (byte) 0xE0, 0x10, 0, 1, (byte) 0xE1, 0x00, 0, 2, (byte) 0xE2, 0x00};
        util.ParsableBytes bytes = new util.ParsableBytes();
        bytes.setData(data, data.length);
        return bytes;
    }

    @Test
    public void patSectionAddsOnePmtReaderPerPid() {
        transport.TransportStreamExtractor extractor = new transport.TransportStreamExtractor();
        extractor.readers.put(0, "pat");
        ComponentHolder reader = new ComponentHolder(extractor);
        // Table id 2 is not a PAT, so the section is ignored and only the "pat" entry remains.
        reader.consume(section(2));
        assertEquals(1, extractor.readers.size());
        reader.consume(section(0));
        reader.consume(section(0));
        // Program 0 gets no reader, programs 1 and 2 add readers at 0x100 and 0x200, and the PAT
        // entry at 0 is removed. That leaves two readers, and a repeated section changes neither
        // count.
        assertEquals(2, extractor.remainingPmts);
        assertEquals(2, extractor.readers.size());
        assertEquals(0x200, ((transport.SectionPayloadAdapter) extractor.readers.get(0x200)).reader.pid);
        assertNotNull(extractor.readers.get(0x100));

        transport.TransportStreamExtractor hls = new transport.TransportStreamExtractor();
        // In mode 2 the PAT reader stays registered after a section is consumed.
        hls.mode = 2;
        hls.readers.put(0, "pat");
        new ComponentHolder(hls).consume(section(0));
        assertEquals("pat", hls.readers.get(0));
    }

    /** A pack header with the given SCR, no stuffing. */
    static byte[] pack(long scr) {
        // The '01' marker sits in the top two bits, and the three SCR pieces (bits 32-30, 29-15
        // and 14-0) are each followed by a marker bit. A zero SCR extension and a final marker
        // come after them.
        long header = 1L << 62 | (scr >> 30 & 7) << 59 | 1L << 58 | (scr >> 15 & 0x7FFF) << 43 | 1L << 42
                | (scr & 0x7FFF) << 27 | 1L << 26 | 1L << 16;
        // The start code 0x000001BA, the 8 header bytes, a mux-rate byte, then 0xF8, whose low
        // three bits give zero stuffing bytes: 14 bytes in all.
        return ByteBuffer.allocate(14).putInt(0x1BA).putLong(header).put((byte) 3).put((byte) 0xF8).array();
    }

    static extractor.SearchResult search(ComponentHolder seeker, byte[] stream, long targetUs) {
        // The input reports position 100, so result positions are 100 plus a stream offset.
        // peekFully always copies from the start of the stream.
        return seeker.searchForTimestamp(new extractor.PeekableInput() {
            public long getPosition() {
                return 100;
            }

            public long getLength() {
                return 100 + stream.length;
            }

            public void peekFully(byte[] target, int offset, int length) {
                System.arraycopy(stream, 0, target, offset, length);
            }
        }, targetUs);
    }

    @Test
    public void programStreamSeeking() {
        // A PES packet with a 2-byte payload spaces the packs 14 + 8 = 22 bytes apart.
        byte[] pes = {0, 0, 1, (byte) 0xE0, 0, 2, 9, 9};
        // Packs at 0, 22 and 44 with SCRs of 1, 2 and 3 seconds; the stream ends at 58.
        byte[] stream = ByteBuffer.allocate(58).put(pack(90000)).put(pes).put(pack(180000)).put(pes).put(pack(270000)).array();
        ComponentHolder seeker = new ComponentHolder(new util.TimeAdjuster(1000000));
        extractor.SearchResult before = search(seeker, stream, 500000);
        // A target before the first SCR gives type -1 with the first pack's time and the input's
        // start position.
        assertEquals(-1, before.type);
        assertEquals(1000000, before.timestamp);
        assertEquals(100, before.position);
        extractor.SearchResult between = search(seeker, stream, 2500000);
        assertEquals(0, between.type);
        // 2.5 s lies between the 2 s and 3 s packs, so the result points just past the 2 s pack's
        // 4-byte start code.
        assertEquals(100 + 22 + 4, between.position);
        extractor.SearchResult close = search(seeker, stream, 2050000);
        assertEquals(0, close.type);
        assertEquals(100 + 22 + 4, close.position);
        extractor.SearchResult after = search(seeker, stream, 10000000);
        // A target past the last SCR gives type -2 with the last time and the end of the input,
        // 100 + 58.
        assertEquals(-2, after.type);
        assertEquals(3000000, after.timestamp);
        assertEquals(100 + 58, after.position);
        // A pack whose '01' bits are wrong has no SCR.
        byte[] badPack = pack(90000);
        badPack[4] = 0;
        assertSame(extractor.SearchResult.NO_RESULT, search(seeker, badPack, 0));
        // After the seek, the seeker's scan buffer is expected to be dropped to an empty array.
        seeker.onSeekFinished();
        assertEquals(0, ((util.ParsableBytes) seeker.secondary).bytesLeft());
        assertEquals(0, ((util.ParsableBytes) seeker.secondary).data.length);
    }

    @Test
    public void trackRoutesByType() {
        source.SampleQueue[] queues = {new source.SampleQueue(), new source.SampleQueue()};
        // The type array pairs each track type with the queue at the same index, so type 2 maps to
        // queues[1]. A type not listed gets a DiscardingOutput.
        ComponentHolder output = new ComponentHolder(new int[] {1, 2}, queues, 0, false);
        assertSame(queues[1], output.track(2));
        assertTrue(output.track(3) instanceof extractor.DiscardingOutput);
    }
}
