/*
 * Holds an event handler and the listener that the load tasks report to.
 */
package shared;

import android.os.Handler;

public class SourceList {
    public Handler eventHandler;
    public source.SourceEventListener eventListener;
}
