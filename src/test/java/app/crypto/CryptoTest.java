/*
 * Pins down ComponentHolder behaviors through its constructors and factories: CMAC tags and their
 * length limit, size-based PRF routing, SIV parameter building, enum conversion, the primitive
 * registry, key-template copying and preference lookup, plus RandomBytes. Every test except
 * randomBytes builds ComponentHolder instances and checks their results or their primary and
 * secondary fields.
 */
package app.crypto;

import static org.junit.Assert.*;

import android.content.Context;
import android.content.SharedPreferences;

import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;
import java.util.Arrays;

import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Runs under Robolectric, so the preferences test gets a real application Context and
 * SharedPreferences.
 */
@RunWith(RobolectricTestRunner.class)
public class CryptoTest {
    // RFC 4493's key and its 64-byte example message.
    static final byte[] KEY = hex("2b7e151628aed2a6abf7158809cf4f3c");
    static final byte[] MESSAGE = hex("6bc1bee22e409f96e93d7e117393172aae2d8a571e03ac9c9eb76fac45af8e51"
            + "30c81c46a35ce411e5fbc1191a0a52eff69f2445df4f9b17ad2b417be66c3710");

    /**
     * Two hex digits make one byte, so "ff" parses to 255 and is stored as byte -1; an odd final
     * digit is ignored.
     */
    static byte[] hex(String text) {
        byte[] data = new byte[text.length() / 2];
        for (int i = 0; i < data.length; i++) {
            data[i] = (byte) Integer.parseInt(text.substring(2 * i, 2 * i + 2), 16);
        }
        return data;
    }

    @Test
    public void randomBytes() {
        // The requested length comes back exactly.
        assertEquals(16, RandomBytes.randomBytes(16).length);
        // Two draws of 16 bytes are expected to differ.
        assertFalse(Arrays.equals(RandomBytes.randomBytes(16), RandomBytes.randomBytes(16)));
        // A negative length is expected to fail as array creation does, with
        // NegativeArraySizeException.
        assertThrows(NegativeArraySizeException.class, () -> RandomBytes.randomBytes(-1));
    }

    @Test
    public void aesCmacGivesTheRfcTagsCutToLength() {
        // Keyed CMAC holder built with the BouncyCastle provider.
        ComponentHolder cmac = new ComponentHolder(KEY, new BouncyCastleProvider());
        // A 10-byte request is expected to give the first 10 bytes of the full tag for empty
        // input.
        assertArrayEquals(Arrays.copyOf(hex("bb1d6929e95937287fa37d129b756746"), 10), cmac.compute(new byte[0], 10));
        assertArrayEquals(hex("51f0bebf7e3b9d92fc49741779363cfe"), cmac.compute(MESSAGE, 16));
        // 17 bytes is more than one 16-byte AES block, and the test expects
        // InvalidAlgorithmParameterException.
        assertThrows(InvalidAlgorithmParameterException.class, () -> cmac.compute(MESSAGE, 17));
    }

    @Test
    public void prfBySizeSendsLongInputsToTheNestedHolder() throws Exception {
        ComponentHolder cmac = new ComponentHolder(KEY, new BouncyCastleProvider());
        // One zero byte longer than the 64-byte message, so it falls past the small-input size.
        byte[] longer = Arrays.copyOf(MESSAGE, 65);
        // Both sides use the same key, so each result must match cmac whichever side computes it.
        ComponentHolder prf = new ComponentHolder(0, cmac, new prf.SmallInputPrf(KEY));
        assertArrayEquals(cmac.compute(MESSAGE, 16), prf.compute(MESSAGE, 16));
        assertArrayEquals(cmac.compute(longer, 16), prf.compute(longer, 16));
        // With another key in the nested holder, only the 65-byte input reaches it.
        ComponentHolder otherKey = new ComponentHolder(new byte[16], new BouncyCastleProvider());
        ComponentHolder split = new ComponentHolder(0, otherKey, new prf.SmallInputPrf(KEY));
        // The small-input side has cmac's key, so the 64-byte result still equals cmac's.
        assertArrayEquals(cmac.compute(MESSAGE, 16), split.compute(MESSAGE, 16));
        assertArrayEquals(otherKey.compute(longer, 16), split.compute(longer, 16));
    }

    @Test
    public void sivParameters() throws Exception {
        // Each accepted key size must come back unchanged, with the variant that was set.
        for (int size : new int[] {32, 48, 64}) {
            // Builder form of the holder, as the calls below show.
            ComponentHolder builder = new ComponentHolder(0, '\0');
            builder.setKeySizeBytes(size);
            builder.secondary = params.SivVariant.TINK;
            params.SivParameters parameters = builder.build();
            assertEquals(size, parameters.keySizeBytes);
            assertEquals(params.SivVariant.TINK, parameters.variant);
        }
        ComponentHolder builder = new ComponentHolder(0, '\0');
        // A 16-byte size is rejected at once by the setter, not at build.
        assertThrows(InvalidAlgorithmParameterException.class, () -> builder.setKeySizeBytes(16));
        builder.secondary = params.SivVariant.CRUNCHY;
        // With a variant set but no size, build reports the missing key size.
        assertEquals("Key size is not set", assertThrows(IllegalStateException.class, builder::build).getMessage());
        builder.setKeySizeBytes(32);
        builder.secondary = null;
        // With the size set and the variant cleared, build reports the missing variant, so build
        // checks both fields.
        assertEquals("Variant is not set", assertThrows(IllegalStateException.class, builder::build).getMessage());
    }

    @Test
    public void enumConverterMapsBothWays() throws Exception {
        EnumConverterBuilder builder = new EnumConverterBuilder();
        builder.fromProto.put(params.SivVariant.TINK, "tink");
        builder.toProto.put("tink", params.SivVariant.TINK);
        ComponentHolder converter = new ComponentHolder(builder);
        // Clearing the builder's map after construction must not change the converter's results.
        builder.fromProto.clear();
        assertEquals("tink", converter.fromProtoEnum(params.SivVariant.TINK));
        assertEquals(params.SivVariant.TINK, converter.toProtoEnum("tink"));
        // Unmapped values throw GeneralSecurityException whose message ends with the value's name.
        assertTrue(assertThrows(GeneralSecurityException.class, () -> converter.fromProtoEnum(params.SivVariant.CRUNCHY))
                .getMessage().endsWith("CRUNCHY"));
        assertTrue(assertThrows(GeneralSecurityException.class, () -> converter.toProtoEnum("raw")).getMessage().endsWith("raw"));
    }

    @Test
    public void primitiveRegistry() throws Exception {
        // Registry form of the holder; its primary field is the map of constructors.
        ComponentHolder registry = new ComponentHolder(14, (byte) 0);
        PrimitiveConstructor constructor = new PrimitiveConstructor(String.class, Integer.class);
        // Registering the same instance twice is accepted.
        registry.registerPrimitiveConstructor(constructor);
        registry.registerPrimitiveConstructor(constructor);
        // A different instance for the same key and primitive pair is rejected.
        assertThrows(GeneralSecurityException.class,
                () -> registry.registerPrimitiveConstructor(new PrimitiveConstructor(String.class, Integer.class)));
        // Another primitive type makes a new key, so the map holds two entries.
        registry.registerPrimitiveConstructor(new PrimitiveConstructor(String.class, Long.class));
        // A freshly built PrimitiveKey finds the entry, because equality uses both classes.
        assertSame(constructor, ((java.util.Map) registry.primary).get(new PrimitiveKey(String.class, Integer.class)));
        assertEquals(2, ((java.util.Map) registry.primary).size());
    }

    @Test
    public void keyTemplateKeepsItsOwnCopy() {
        byte[] value = {1, 2, 3};
        proto.TemplateMessage template = new proto.TemplateMessage(value);
        // The holder must keep the template itself in secondary and its own copy of the value in
        // primary.
        ComponentHolder holder = ComponentHolder.fromKeyTemplate(template);
        // Changing the caller's array afterward must not show in the holder's copy.
        value[0] = 9;
        assertSame(template, holder.secondary);
        assertArrayEquals(new byte[] {1, 2, 3}, (byte[]) holder.primary);
    }

    @Test
    public void preferences() {
        // With a file name, primary is an editor for that named preferences file.
        Context context = RuntimeEnvironment.getApplication();
        ((SharedPreferences.Editor) new ComponentHolder(context, "keyset", "prefs").primary).putString("k", "v").commit();
        assertEquals("v", context.getSharedPreferences("prefs", 0).getString("k", null));
        ((SharedPreferences.Editor) new ComponentHolder(context, "keyset", null).primary).putString("k", "d").commit();
        // With a null file name, the editor writes to the default preferences.
        assertEquals("d", android.preference.PreferenceManager.getDefaultSharedPreferences(context).getString("k", null));
        // A null second argument is rejected with IllegalArgumentException.
        assertThrows(IllegalArgumentException.class, () -> new ComponentHolder(context, null, "prefs"));
        ComponentHolder configuration = new ComponentHolder(context, "store");
        // The two-argument form gives, as primary, the file named by the fixed name plus ":" and
        // the given name, and as secondary the file with the fixed name alone.
        assertSame(context.getSharedPreferences("FlutterSecureStorageConfiguration:store", 0), configuration.primary);
        assertSame(context.getSharedPreferences("FlutterSecureStorageConfiguration", 0), configuration.secondary);
    }
}
