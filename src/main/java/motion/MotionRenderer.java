/*
 * Renderer with no fields or behavior of its own.
 */
package motion;

public final class MotionRenderer implements shared.MediaRenderer {}
