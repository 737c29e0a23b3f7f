/*
 * Immutable pair of a key size in bytes and the output prefix variant; the test builder accepts
 * 32, 48 or 64.
 */
package params;

public final class SivParameters {
    public final int keySizeBytes;
    public final SivVariant variant;

    public SivParameters(int keySizeBytes, SivVariant variant) {
        this.keySizeBytes = keySizeBytes;
        this.variant = variant;
    }
}
