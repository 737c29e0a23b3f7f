/*
 * The shared defaultFactory instance; the class has no behavior.
 */
package image;

public class ImageDecoderFactory {
    public static final ImageDecoderFactory defaultFactory = new ImageDecoderFactory();
}
