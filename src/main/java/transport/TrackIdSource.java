/*
 * Marker interface with no methods; implementing it adds no behavior.
 */
package transport;

public interface TrackIdSource {}
