package shared;

public final class ConcatenatedTimeline {
    public static int marker;
}
