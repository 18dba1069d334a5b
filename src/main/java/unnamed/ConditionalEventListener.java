/*
 * Listens for ad events and passes only the opened event to the reporter, and only when the
 * config's notifyOnOpened flag is set; all other callbacks do nothing.
 */
package unnamed;

public final class ConditionalEventListener implements AdEventListener11 {
    private final AdConfig5 config;
    private final AdEventReporter reporter;

    ConditionalEventListener(AdConfig5 config, AdEventReporter reporter) {
        this.config = config;
        this.reporter = reporter;
    }

    @Override // unnamed.AdEventListener11
    public final void notifyImpression() {
    }

    @Override // unnamed.AdEventListener11
    public final void notifyOpened() {
        // The flag is read on each call rather than captured at construction, so a later change to
        // the config affects the next event.
        if (this.config.notifyOnOpened) {
            this.reporter.report();
        }
    }

    @Override // unnamed.AdEventListener11
    public final void notifyClosed() {
    }

    @Override // unnamed.AdEventListener11
    public final void notifyStart() {
    }

    @Override // unnamed.AdEventListener11
    public final void notifyEnd() {
    }

    @Override // unnamed.AdEventListener11
    public final void notifyEvent(IVersionInfo version, String key, String msg) {
    }
}
