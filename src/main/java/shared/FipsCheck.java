package shared;

import com.google.crypto.tink.config.internal.TinkFipsUtil;

public final class FipsCheck {
    /** Kind 1 is an algorithm that requires the BoringCrypto module in FIPS mode. */
    public static boolean isCompatible(int kind) {
        return TinkFipsUtil.AlgorithmFipsCompatibility.values()[kind].isCompatible();
    }
}
