/*
 * Pairs a key type with a primitive type; the test registry files it under the matching
 * PrimitiveKey.
 */
package app.crypto;

public class PrimitiveConstructor {
    public final Class keyType;
    public final Class primitiveType;

    public PrimitiveConstructor(Class keyType, Class primitiveType) {
        this.keyType = keyType;
        this.primitiveType = primitiveType;
    }
}
