/*
 * Makes a few library calls the way a caller would and prints each result. It prints random bytes,
 * an AES-CMAC tag over empty input and an encoded event message as lowercase hex. It then prints
 * the count and PIDs of the program-map readers that one PAT section registers on a fresh
 * extractor.
 */
package example;

import app.crypto.ComponentHolder;

import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Makes a few calls as a caller would and prints what they give: mvn -B -q test -Dtest=Example */
@RunWith(RobolectricTestRunner.class)
public class Example {
    /**
     * Writes two lowercase hex digits per byte, so 8 bytes become 16 characters.
     */
    static String hex(byte[] data) {
        StringBuilder text = new StringBuilder();
        for (byte b : data) {
            text.append(String.format("%02x", b));
        }
        return text.toString();
    }

    @Test
    public void run() {
        System.out.println("random bytes: " + hex(app.crypto.RandomBytes.randomBytes(8)));
        // toByteArray gives exactly 16 bytes here because the top byte's high bit is clear. A set
        // high bit would add a leading zero byte.
        byte[] key = new java.math.BigInteger("2b7e151628aed2a6abf7158809cf4f3c", 16).toByteArray();
        System.out.println("AES-CMAC of no bytes: " + hex(new ComponentHolder(key, new BouncyCastleProvider()).compute(new byte[0], 16)));
        byte[] event = new ComponentHolder(10, (byte) 0).encode(new emsg.EventMessageEntry("urn:a", "v", 1000, 7, new byte[] {1, 2}));
        System.out.println("event message: " + hex(event));

        transport.TransportStreamExtractor extractor = new transport.TransportStreamExtractor();
        util.ParsableBytes section = new util.ParsableBytes();
        // A PAT with table id 0 listing programs 1 and 2 at PIDs 0x100 and 0x200, which print as
        // 256 and 512.
        byte[] data = {0, (byte) 0xB0, 0x11, 0, 1, (byte) 0xC1, 0, 0, 0, 1, (byte) 0xE1, 0x00, 0, 2, (byte) 0xE2, 0x00};
        section.setData(data, data.length);
        new ComponentHolder(extractor).consume(section);
        System.out.println("PAT section: " + extractor.remainingPmts + " program map tables at PIDs "
                + extractor.readers.keyAt(0) + " and " + extractor.readers.keyAt(1));
    }
}
