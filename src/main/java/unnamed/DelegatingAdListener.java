/*
 * Forwards each ad event to a delegate that can be swapped at any time. A shared lock guards both
 * the forwarding and the swap. While no delegate is set, events are silently dropped.
 */
package unnamed;

public class DelegatingAdListener extends AdListener4 {
    /**
     * Guards reads and writes of the delegate, so an event never sees a half-finished swap.
     */
    private final Object lock = new Object();
    private AdListener4 delegate;

    @Override
    public final void onAdClicked() {
        // The delegate is called while the lock is held. A concurrent setDelegate therefore waits
        // until this callback returns.
        synchronized (this.lock) {
            if (this.delegate != null) {
                this.delegate.onAdClicked();
            }
        }
    }

    @Override
    public final void onAdClosed() {
        synchronized (this.lock) {
            if (this.delegate != null) {
                this.delegate.onAdClosed();
            }
        }
    }

    /**
     * Unlike most of the other callbacks, this one and onAdLoaded are not final, so subclasses may
     * override them.
     */
    @Override
    public void onAdFailedToLoad(ResponseError adError) {
        synchronized (this.lock) {
            if (this.delegate != null) {
                this.delegate.onAdFailedToLoad(adError);
            }
        }
    }

    @Override
    public final void onAdImpression() {
        synchronized (this.lock) {
            if (this.delegate != null) {
                this.delegate.onAdImpression();
            }
        }
    }

    @Override
    public void onAdLoaded() {
        synchronized (this.lock) {
            if (this.delegate != null) {
                this.delegate.onAdLoaded();
            }
        }
    }

    @Override
    public final void onAdOpened() {
        synchronized (this.lock) {
            if (this.delegate != null) {
                this.delegate.onAdOpened();
            }
        }
    }

    /**
     * Passing null detaches the delegate, and every later event is dropped until a new one is set.
     */
    public final void setDelegate(AdListener4 adListener4) {
        synchronized (this.lock) {
            this.delegate = adListener4;
        }
    }
}
