/*
 * Creates a new StorageCipher from the context and cipher on each call.
 */
package securestorage;

import android.content.Context;

import javax.crypto.Cipher;

public class CipherFactory {
    public StorageCipher create(Context context, Cipher cipher) {
        return new StorageCipher(context, cipher);
    }
}
