package unnamed;

final class FailureLoggingTransformer implements Transformer3 {
    private final ActionTracer reporter;

    FailureLoggingTransformer(ActionTracer reporter) {
        super();
        this.reporter = reporter;
    }

    /**
     * Input must be a Throwable; it is logged with code 15308, then zo.zzg() is returned.
     */
    @Override
    public final Object apply(Object input) {
        this.reporter.logFailure(15308, ((Throwable) input));
        return com.google.android.gms.internal.ads.zo.zzg();
    }
}
