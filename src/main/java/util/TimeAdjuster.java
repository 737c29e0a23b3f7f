package util;

/** Maps 90 kHz timestamps to microseconds so that the first one seen lands on firstSampleTimestampUs. */
public final class TimeAdjuster {
    public final long firstSampleTimestampUs;
    public long offsetUs = Long.MIN_VALUE;

    public TimeAdjuster(long firstSampleTimestampUs) {
        this.firstSampleTimestampUs = firstSampleTimestampUs;
    }

    public long adjust(long pts90kHz) {
        long timeUs = pts90kHz * 1000000L / 90000L;
        if (offsetUs == Long.MIN_VALUE) {
            offsetUs = firstSampleTimestampUs - timeUs;
        }
        return timeUs + offsetUs;
    }
}
