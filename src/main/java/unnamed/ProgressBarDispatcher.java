/*
 * Defers one of two static ContentLoadingProgressBar calls until the Runnable runs, picked by an
 * action code fixed at construction.
 */
package unnamed;

import androidx.core.widget.ContentLoadingProgressBar;

public final class ProgressBarDispatcher implements Runnable {
    public final int action;

    public final ContentLoadingProgressBar progressBar;

    public ProgressBarDispatcher(ContentLoadingProgressBar contentLoadingProgressBar, int action) {
        this.action = action;
        this.progressBar = contentLoadingProgressBar;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int action = this.action;
        ContentLoadingProgressBar contentLoadingProgressBar = this.progressBar;
        // Action 0 picks c; every other value, negatives included, picks b, so any code still
        // leads to exactly one call.
        switch (action) {
            case 0:
                ContentLoadingProgressBar.c(contentLoadingProgressBar);
                return;
            default:
                ContentLoadingProgressBar.b(contentLoadingProgressBar);
                return;
        }
    }
}
