package support;

import java.security.GeneralSecurityException;

/** The result object handed to resize; its statics always throw. */
public class Outcome {
    public static void failState(String message) {
        throw new IllegalStateException(message);
    }

    public static void failArgument(String message) {
        throw new IllegalArgumentException(message);
    }

    public static void failFor(Object value, String prefix) throws GeneralSecurityException {
        throw new GeneralSecurityException(prefix + value);
    }
}
