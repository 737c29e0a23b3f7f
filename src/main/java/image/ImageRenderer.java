/*
 * Renderer that only stores the decoder factory it is given.
 */
package image;

public final class ImageRenderer implements shared.MediaRenderer {
    public final ImageDecoderFactory decoderFactory;

    public ImageRenderer(ImageDecoderFactory decoderFactory) {
        this.decoderFactory = decoderFactory;
    }
}
