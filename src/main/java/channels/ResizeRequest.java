/*
 * Request naming, by id, the view a resize applies to.
 */
package channels;

public class ResizeRequest {
    public int viewId;
}
