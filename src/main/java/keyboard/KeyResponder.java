/*
 * Handles a key event and reports the outcome through the callback.
 */
package keyboard;

import android.view.KeyEvent;

public interface KeyResponder {
    void handleEvent(KeyEvent event, ResponseCallback callback);
}
