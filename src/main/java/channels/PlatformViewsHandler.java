/*
 * Calls for managing views by id: create, resize, offset, direction, touch, focus and dispose.
 */
package channels;

public interface PlatformViewsHandler {
    /**
     * resize answers through the Outcome it is given, not a return value.
     */
    void resize(ResizeRequest request, support.Outcome result);

    void createHybridView(CreationRequest request);

    void dispose(int viewId);

    void createForPlatformViewLayer(CreationRequest request);

    void offset(int viewId, double top, double left);

    void setDirection(int viewId, int direction);

    void onTouch(TouchEvent touch);

    void clearFocus(int viewId);

    void synchronizeToNativeViewHierarchy(boolean yes);

    /**
     * The only call that returns a value: a long for the view it creates.
     */
    long createForTextureLayer(CreationRequest request);
}
