/*
 * Searches the peeked input for a target timestamp; onSeekFinished ends the seek.
 */
package extractor;

public interface TimestampSeeker {
    SearchResult searchForTimestamp(PeekableInput input, long targetTimestamp);

    void onSeekFinished();
}
