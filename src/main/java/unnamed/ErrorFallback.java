/*
 * Turns a failure into a fallback value: it logs the throwable to the tracer under code 20308,
 * then returns zo.zzg().
 */
package unnamed;

 final class ErrorFallback implements Transformer3 {
    private final ActionTracer tracer;

    ErrorFallback(ActionTracer actionTracer) {
        this.tracer = actionTracer;
    }

    @Override
    public final Object apply(Object obj) {
        this.tracer.logFailure(20308, (Throwable) obj);
        return com.google.android.gms.internal.ads.zo.zzg();
    }
}
