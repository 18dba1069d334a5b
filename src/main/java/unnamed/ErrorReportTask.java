/*
 * Runnable that hands a stored exception to a yads.sj callback, choosing the method from mode when
 * it runs.
 */
package unnamed;

public final class ErrorReportTask implements Runnable {
    public final int mode;
    public final yads.sj callback;
    public final Exception error;

    public ErrorReportTask(yads.sj sjVar, Exception exc, int i) {
        this.mode = i;
        this.callback = sjVar;
        this.error = exc;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.mode;
        yads.sj sjVar = this.callback;
        Exception exc = this.error;
        // Only mode 0 goes to d; every other value, for example 1 or -1, goes to c.
        switch (i) {
            case 0:
                sjVar.d(exc);
                return;
            default:
                sjVar.c(exc);
                return;
        }
    }
}
