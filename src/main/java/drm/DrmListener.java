/*
 * Marker interface with no methods; implementing it adds no behavior.
 */
package drm;

public interface DrmListener {}
