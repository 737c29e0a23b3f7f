/*
 * Touch event naming, by id, the view it targets.
 */
package channels;

public class TouchEvent {
    public int viewId;
}
