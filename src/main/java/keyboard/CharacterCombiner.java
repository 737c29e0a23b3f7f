/*
 * Keeps a pending dead-key accent from one call to the next and merges it with the next character
 * through KeyCharacterMap.getDeadChar.
 */
package keyboard;

import android.view.KeyCharacterMap;

/** Combines a dead key's accent with the character typed after it. */
public final class CharacterCombiner {
    public int combiningCharacter;

    public Character applyCombiningCharacter(int codePoint) {
        if ((codePoint & KeyCharacterMap.COMBINING_ACCENT) != 0) {
            int accent = codePoint & KeyCharacterMap.COMBINING_ACCENT_MASK;
            // A second accent combines with the pending one; the accent itself is still returned.
            combiningCharacter = combiningCharacter != 0 ? KeyCharacterMap.getDeadChar(combiningCharacter, accent) : accent;
            return (char) accent;
        }
        if (combiningCharacter != 0) {
            int combined = KeyCharacterMap.getDeadChar(combiningCharacter, codePoint);
            combiningCharacter = 0;
            // getDeadChar gives 0 when no combination exists; the pending accent is then dropped
            // and the plain character returned.
            if (combined != 0) {
                return (char) combined;
            }
        }
        return (char) codePoint;
    }
}
