/*
 * Holds a source, an optional listener and one lazily created MediaViewHolder. It hands itself to
 * the session objects it creates, so they can read these values back.
 */
package unnamed;

import androidx.annotation.GuardedBy;
import androidx.annotation.Nullable;

public final class SessionHolder3 {
    @Nullable
    private final ResultHandler3 listener;
    /**
     * Created on the first getState call and returned by every later call, even one that passes a
     * different loader.
     */
    @GuardedBy("this")
    @Nullable
    private MediaViewHolder cachedState;
    private final ResultCallback12 source;

    public SessionHolder3(ResultCallback12 mediaSource, @Nullable ResultHandler3 adsLoadedListener) {
        this.source = mediaSource;
        this.listener = adsLoadedListener;
    }

    /**
     * Synchronized so that concurrent first calls build only one MediaViewHolder.
     */
    private final synchronized MediaViewHolder getOrCreateState(AdServiceInterface3 adsLoader) {
        MediaViewHolder mediaSourceAdsLoaderState = this.cachedState;
        if (mediaSourceAdsLoaderState != null) {
            return mediaSourceAdsLoaderState;
        }
        MediaViewHolder mediaSourceAdsLoaderState2 = new MediaViewHolder(adsLoader);
        this.cachedState = mediaSourceAdsLoaderState2;
        return mediaSourceAdsLoaderState2;
    }

    final ResultCallback12 getSource() {
        return this.source;
    }

    public final ServiceFactory7 createSession() {
        return new ForwardingEventListener(this);
    }

    /**
     * Returns null when no listener was given at construction; otherwise returns a new
     * EventSinkForwarder bound to this holder.
     */
    @Nullable
    public final IAdCallback createOptionalSession() {
        if (this.listener == null) {
            return null;
        }
        return new EventSinkForwarder(this);
    }

    final ResultHandler3 getListener() {
        return this.listener;
    }

    final MediaViewHolder getState(AdServiceInterface3 adsLoader) {
        return getOrCreateState(adsLoader);
    }
}
