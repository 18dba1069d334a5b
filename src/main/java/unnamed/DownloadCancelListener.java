/*
 * Dialog listener that turns any click, whichever button it is, into a download error reported to
 * the prompt.
 */
package unnamed;

import android.content.DialogInterface;

import java.util.Objects;

final class DownloadCancelListener implements DialogInterface.OnClickListener {
    final DownloadPrompt callback;

    DownloadCancelListener(DownloadPrompt callback) {
        // Rejects a null prompt at construction, so onClick cannot fail on it later.
        Objects.requireNonNull(callback);
        this.callback = callback;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        this.callback.reportError("User canceled the download.");
    }
}
