/*
 * Computes outputLength bytes from the given input.
 */
package app.crypto;

public interface PseudoRandomFunction {
    byte[] compute(byte[] input, int outputLength);
}
