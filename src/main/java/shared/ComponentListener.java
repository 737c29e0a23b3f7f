package shared;

/** A renderer's event listener. */
public interface ComponentListener {}
