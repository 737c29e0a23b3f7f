/*
 * Marker interface with no methods; implementing it adds no behavior.
 */
package cache;

public interface CacheLoader {}
