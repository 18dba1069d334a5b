/*
 * Gives callers a view of a CancellationSource that can poll the flag, register a callback or
 * throw on cancellation, but has no way to request cancellation.
 */
package unnamed;

import java.util.Locale;
import java.util.concurrent.CancellationException;

public final class CancellationTokenWrapper {
    private final CancellationSource token;

    CancellationTokenWrapper(CancellationSource token) {
        this.token = token;
    }

    public boolean isCancellationRequested() {
        return this.token.isCancellationRequested();
    }

    public CancellationRegistration register(Runnable runnable) {
        return this.token.register(runnable);
    }

    public void throwIfCancellationRequested() throws CancellationException {
        this.token.throwIfCancellationRequested();
    }

    @Override
    public String toString() {
        Locale locale = Locale.US;
        // Shows the live flag after the class name and hex hash code. For example, a cancelled
        // source prints "[cancellationRequested=true]".
        return new StringBuilder(CancellationTokenWrapper.class.getName()).append("@").append(Integer.toHexString(hashCode())).append("[cancellationRequested=").append(Boolean.toString(this.token.isCancellationRequested())).append("]").toString();
    }
}
