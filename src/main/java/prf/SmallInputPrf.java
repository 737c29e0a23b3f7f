/*
 * Computes AES-CMAC through Tink's PrfAesCmac, which is built once from the key.
 */
package prf;

import com.google.crypto.tink.subtle.PrfAesCmac;

import java.security.GeneralSecurityException;

/** AES-CMAC (RFC 4493), handed on to Tink. */
public final class SmallInputPrf {
    public final PrfAesCmac prf;

    /**
     * Throws GeneralSecurityException if Tink rejects the key.
     */
    public SmallInputPrf(byte[] key) throws GeneralSecurityException {
        this.prf = new PrfAesCmac(key);
    }

    public byte[] compute(byte[] input, int outputLength) throws GeneralSecurityException {
        return prf.compute(input, outputLength);
    }
}
