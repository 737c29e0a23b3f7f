package app.crypto;

/** What a PrimitiveFactory returns. */
public interface KeyPrimitive {}
