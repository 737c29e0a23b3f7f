/*
 * Empty playlist type, used here only as a parameter type.
 */
package hls;

public class MultivariantPlaylist {}
