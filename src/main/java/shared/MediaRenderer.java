/*
 * Marker interface that the renderer classes implement; it has no methods.
 */
package shared;

public interface MediaRenderer {}
