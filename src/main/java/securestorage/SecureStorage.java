/*
 * Mutable holder of the app context, the cipher factory and the current cipher.
 */
package securestorage;

import android.content.Context;

public class SecureStorage {
    public Context applicationContext;
    public CipherFactory cipherFactory;
    public StorageCipher storageCipher;
}
