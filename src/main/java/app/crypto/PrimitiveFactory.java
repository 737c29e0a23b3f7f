/*
 * Turns a key message into its primitive, or fails with GeneralSecurityException.
 */
package app.crypto;

import java.security.GeneralSecurityException;

public interface PrimitiveFactory
{
    KeyPrimitive getPrimitive(messages.KeyMessage key) throws GeneralSecurityException;
}
