package params;

/** What the AES-SIV output is prefixed with. */
public enum SivVariant {
    TINK,
    CRUNCHY,
    NO_PREFIX
}
