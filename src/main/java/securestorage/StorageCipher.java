package securestorage;

import android.content.Context;

import javax.crypto.Cipher;

/** The storage's cipher, built from an authenticated Cipher. */
public final class StorageCipher {
    public final Context context;
    public final Cipher cipher;

    public StorageCipher(Context context, Cipher cipher) {
        this.context = context;
        this.cipher = cipher;
    }
}
