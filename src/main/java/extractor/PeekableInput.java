package extractor;

/** The caller's input, read ahead without being consumed. */
public interface PeekableInput {
    long getPosition();

    long getLength();

    void peekFully(byte[] target, int offset, int length);
}
