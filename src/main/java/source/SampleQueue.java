/*
 * Sample output with no behavior of its own.
 */
package source;

public class SampleQueue implements extractor.SampleOutput {}
