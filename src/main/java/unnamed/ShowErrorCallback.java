/*
 * Reports a show failure to the listener passed to accept, as error code 12 carrying the stored
 * error's message.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzdms;

final class ShowErrorCallback implements ObjectConsumer {
    private final zzdms error;

    ShowErrorCallback(zzdms error) {
        this.error = error;
    }

    @Override
    public final void accept(Object obj) {
        // A null message falls back to a fixed default text.
        String message = this.error.getMessage();
        ((ShowListener) obj).onShowError(ErrorFactory.createError(12, message == null ? "Internal show error." : message, null));
    }
}
