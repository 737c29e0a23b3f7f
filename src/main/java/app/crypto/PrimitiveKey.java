/*
 * Value key that pairs a key class with a primitive class; equality and hashing both use the two
 * classes, so keys built separately from the same pair find the same map entry.
 */
package app.crypto;

import java.util.Objects;

/** The registry's key: a key type with a primitive type. */
public final class PrimitiveKey {
    public final Class keyType;
    public final Class primitiveType;

    public PrimitiveKey(Class keyType, Class primitiveType) {
        this.keyType = keyType;
        this.primitiveType = primitiveType;
    }

    @Override
    public boolean equals(Object other) {
        // instanceof is false for null, so equals(null) returns false rather than throwing.
        if (!(other instanceof PrimitiveKey)) {
            return false;
        }
        PrimitiveKey key = (PrimitiveKey) other;
        return keyType.equals(key.keyType) && primitiveType.equals(key.primitiveType);
    }

    @Override
    public int hashCode() {
        // Hashes the same two fields that equals compares, so equal keys land in the same bucket.
        return Objects.hash(keyType, primitiveType);
    }

    @Override
    public String toString() {
        return keyType.getSimpleName() + " with primitive type: " + primitiveType.getSimpleName();
    }
}
