package unnamed;

/**
 * Runs one no-argument action on target, chosen by type. target must match the class that case
 * casts to, or run throws ClassCastException. The types nothing creates stand in
 * ReleaseRunnable2Lambdas (out of the build).
 */
public final class ReleaseRunnable2 implements Runnable {
    public final int type;
    public final Object target;

    public ReleaseRunnable2(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Type 1, GwEventTrackReporter's delayed cache report, its only creator.
        GwEventTrackReporter.reportCache((GwEventTrackReporter) this.target);
    }
}
