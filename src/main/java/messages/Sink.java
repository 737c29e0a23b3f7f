package messages;

/** The caller's event sink. */
public interface Sink {}
