package unnamed;

/**
 * The case of DeferredCallback that nothing of the tree constructs it for: kind 0, an error report
 * of the Yandex ads SDK (yads, no registry serves it). Left out of the build (tools/left-out.txt);
 * DeferredCallback keeps the reward activity's deferred layout.
 */
public final class DeferredCallbackOtherCases implements Runnable {
    public final int kind;
    public final Object target;
    public final Object firstArg;
    public final Object secondArg;

    public DeferredCallbackOtherCases(Object target, int i, Object firstArg, Object secondArg) {
        this.kind = i;
        this.target = target;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
    }

    @Override
    public final void run() {
        yads.ErrorReporter.report((yads.ErrorReporter) this.target, (String) this.firstArg, (Throwable) this.secondArg);
    }
}
