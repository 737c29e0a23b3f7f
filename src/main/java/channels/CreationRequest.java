/*
 * Request to create a view, carrying only its view type name.
 */
package channels;

public class CreationRequest {
    public String viewType;
}
