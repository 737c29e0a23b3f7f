/*
 * Mutable parser state: readers keyed by PID, a pending PMT count and a mode.
 */
package transport;

import android.util.SparseArray;

public class TransportStreamExtractor {
    // Section readers by PID.
    public SparseArray readers = new SparseArray<>();
    public int remainingPmts;
    public int mode;
}
