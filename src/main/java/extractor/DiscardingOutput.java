package extractor;

/** Takes samples of an unmatched track and keeps none. */
public final class DiscardingOutput implements SampleOutput {}
