/*
 * Marker interface with no methods; implementing it adds no behavior.
 */
package extractor;

public interface ExtractorSink {}
