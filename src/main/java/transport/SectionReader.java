/*
 * init supplies timing, output and track ids; consume reads sections.
 */
package transport;

public interface SectionReader {
    void init(util.TimeAdjuster adjuster, extractor.ExtractorSink output, TrackIdSource idSource);

    void consume(util.ParsableBytes sectionData);
}
