/*
 * Adapts ad events to an AdEventBroadcaster: completion or failure triggers notifyPrimary once a
 * finished flag is set, tertiary events pass straight through, and other events are ignored. A
 * failure also sets an error flag read through hasError.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicBoolean;

public final class OneShotCallback implements AdEventListener6 {
    private final AdEventBroadcaster callback;

    private final AtomicBoolean finishedFlag = new AtomicBoolean(false);

    private final AtomicBoolean errorFlag = new AtomicBoolean(false);

    public OneShotCallback(AdEventBroadcaster callback) {
        this.callback = callback;
    }

    /**
     * Later completion or failure calls find the flag set and skip notifyPrimary.
     */
    private final void notifyOnce() {
        if (!finishedFlag.get()) {
            finishedFlag.set(true);
            callback.notifyPrimary();
        }
    }

    @Override
    public final void onCompleted() {
        notifyOnce();
    }

    @Override
    public final void onTertiaryEvent() {
        // Not guarded by the finished flag; forwarded on every call.
        callback.notifyTertiary();
    }

    @Override
    public final void onFailed(int errorCode) {
        // Set before notifying, so hasError is already true when notifyPrimary runs; the error
        // code itself is not kept.
        errorFlag.set(true);
        notifyOnce();
    }

    @Override
    public final void onAdOpened() {
    }

    @Override
    public final void onAdClosed() {
    }

    @Override
    public final void onAdClicked() {
    }

    @Override
    public final void onAdImpression() {
    }

    @Override
    public final void onAdLeftApplication() {
    }

    @Override
    public final void onVideoStarted() {
    }

    @Override
    public final void onVideoPaused() {
    }

    @Override
    public final void onVideoCompleted() {
    }


    public final boolean hasError() {
        return this.errorFlag.get();
    }
}
