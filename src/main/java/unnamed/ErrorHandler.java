/*
 * Failure transformer: casts the input to Throwable, logs it under code 15308, then returns
 * zo.zzg()'s result.
 */
package unnamed;

final class ErrorHandler implements Transformer3 {
    private final ActionTracer reporter;

    ErrorHandler(ActionTracer reporter) {
        this.reporter = reporter;
    }

    @Override
    public final Object apply(Object obj) {
        this.reporter.logFailure(15308, (Throwable) obj);
        return com.google.android.gms.internal.ads.zo.zzg();
    }
}
