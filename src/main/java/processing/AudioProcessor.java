/*
 * Marker interface with no methods; implementing it adds no behavior.
 */
package processing;

public interface AudioProcessor {}
