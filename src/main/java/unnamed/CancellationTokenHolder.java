/*
 * Wraps one CancellationSource: getToken returns that same source as a CancelToken, so cancel()
 * here reaches every holder of the token.
 */
package unnamed;

import androidx.annotation.NonNull;

public class CancellationTokenHolder {
    private final CancellationSource source = new CancellationSource();

    public void cancel() {
        this.source.cancel();
    }

    @NonNull
    public CancelToken getToken() {
        return this.source;
    }
}
