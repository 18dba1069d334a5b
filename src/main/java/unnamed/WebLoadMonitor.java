package unnamed;

/** Timing of a web page load, for the load report. */
public final class WebLoadMonitor {
    private WebLoadMonitor() {
    }

    public static class WebTrackData {
        public long loadingStartTimestamp;
        public long pageStartTimestamp;
        public boolean isTry;
    }
}
