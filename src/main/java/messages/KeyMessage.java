/*
 * Empty message type with no fields.
 */
package messages;

public class KeyMessage {}
