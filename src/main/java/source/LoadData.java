/*
 * Empty type with no fields, passed along with load events.
 */
package source;

public class LoadData {}
