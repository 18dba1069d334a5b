/*
 * Hands out resource ids from the host's allocator and records, for each id, the token that
 * acquired it. The matching notifier in the host's map is then told about each acquire and
 * release. Every public method synchronizes on this instance, and that lock also covers untrack's
 * use of the map.
 */
package unnamed;

import androidx.annotation.GuardedBy;
import androidx.annotation.Nullable;

import java.util.HashMap;
import java.util.Objects;

final class TrackedResourcePool implements ResourcePool {
    final CacheHost host;
    @GuardedBy("this")
    private final HashMap entries;
    @GuardedBy("this")
    private final PlayerId2 token;

    public TrackedResourcePool(CacheHost host, PlayerId2 token) {
        Objects.requireNonNull(host);
        this.host = host;
        this.entries = new HashMap();
        this.token = token;
    }

    @GuardedBy("this")
    private final void untrack(ResourceId resourceId) {
        // If resourceId was never recorded here, owner is null and getClass throws
        // NullPointerException before any notifier lookup.
        PlayerId2 owner = (PlayerId2)this.entries.remove(resourceId);
        owner.getClass();
        ResourceNotifier notifier = (ResourceNotifier)this.host.notifiers().get(owner);
        // A token with no registered notifier is skipped.
        if (notifier != null) {
            notifier.released();
        }
    }

    @Override
    public final synchronized ResourceId acquire() {
        CacheHost host = this.host;
        ResourceId resourceId = host.idAllocator().allocate();
        // Every id acquired through this pool is recorded against the pool's single token.
        this.entries.put(resourceId, this.token);
        ResourceNotifier notifier = (ResourceNotifier)host.notifiers().get(this.token);
        if (notifier != null) {
            notifier.acquired();
        }
        return resourceId;
    }

    @Override
    public final synchronized void release(ResourceId resourceId) {
        // The id is returned to the allocator before tracking is dropped. An id that was never
        // recorded here is therefore still freed before untrack throws.
        this.host.idAllocator().free(resourceId);
        this.untrack(resourceId);
    }

    @Override
    public final synchronized void releaseChain(@Nullable ResourceIdChain chain) {
        // The allocator frees the whole chain in one call, then each link is untracked in order. A
        // null chain skips the loop.
        this.host.idAllocator().freeChain(chain);
        while (chain != null) {
            this.untrack(chain.resourceId());
            chain = chain.next();
        }
    }

    @Override
    public final synchronized void clear() {
        this.host.idAllocator().clear();
    }
}
