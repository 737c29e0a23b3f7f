package app.crypto;

import java.security.SecureRandom;

public abstract class RandomBytes {
  public static final concurrent.IndexedThreadLocal RANDOM_SOURCE = new concurrent.IndexedThreadLocal(2);

  /**
   * Generate an array of random bytes from the calling thread's {@link SecureRandom}.
   */
  public static byte[] randomBytes(int size) {
    // A negative size throws NegativeArraySizeException before any random bytes are drawn.
    byte[] data = new byte[size];
    ((SecureRandom) RANDOM_SOURCE.get()).nextBytes(data);
    return data;
  }
}
