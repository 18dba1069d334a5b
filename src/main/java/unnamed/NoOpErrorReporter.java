/*
 * Error reporter whose two reportError overloads both ignore their arguments and do nothing.
 */
package unnamed;

public final class NoOpErrorReporter implements ez7 {
    @Override
    public final void reportError(Throwable th, String str) {
    }

    @Override
    public final void reportError(Throwable th, String str, float f) {
    }
}
