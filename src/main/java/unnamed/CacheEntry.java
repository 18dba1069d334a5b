/*
 * Holds one cached ad request generator, which may be null, with its id, an absolute expiry time
 * and a retry count. Expiry is checked against the clock from the ServiceLocator4 settings holder,
 * and a consumed flag is set once and can be set from any thread.
 */
package unnamed;

import androidx.annotation.Nullable;

import java.util.concurrent.atomic.AtomicBoolean;

public final class CacheEntry {
    @Nullable
    private final AdRequestGenerator data;
    private final String id;
    private final long expiryTime;
    private final int retryCount;
    /**
     * One-way flag: markConsumed sets it, nothing clears it, and repeated calls change nothing.
     */
    private final AtomicBoolean consumed = new AtomicBoolean(false);

    public CacheEntry(@Nullable AdRequestGenerator data, String id, long expiryTime, int retryCount) {
        this.data = data;
        this.id = id;
        this.expiryTime = expiryTime;
        this.retryCount = retryCount;
    }

    @Nullable
    public final AdRequestGenerator getData() {
        return this.data;
    }

    public final String getId() {
        return this.id;
    }

    public final boolean isExpired() {
        long now = ServiceLocator4.getSettingsHolder().currentTimeMillis();
        // An expiry equal to the current time already counts as expired, e.g. expiryTime 1000 at
        // now 1000 returns true.
        return this.expiryTime <= now;
    }

    public final int getRetryCount() {
        return this.retryCount;
    }

    public final boolean isConsumed() {
        return this.consumed.get();
    }

    public final void markConsumed() {
        this.consumed.set(true);
    }
}
