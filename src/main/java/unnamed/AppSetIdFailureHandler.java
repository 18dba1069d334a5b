/*
 * Reports a failure through the owner's exception reporter, then returns a fallback result holding
 * null and -1.
 */
package unnamed;

final class AppSetIdFailureHandler implements Transformer3 {
    private final AppSetIdProvider owner;

    AppSetIdFailureHandler(AppSetIdProvider owner) {
        this.owner = owner;
    }

    @Override
    public final Object apply(Object thr) {
        // The argument must be an Exception, or this cast throws ClassCastException.
        this.owner.exceptionReporter.zzg((Exception) thr, "AppSetIdInfoSignal");
        return new AppSetIdResult(null, -1);
    }
}
