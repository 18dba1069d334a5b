/*
 * Keeps a load callback and an optional failure callback, and lazily creates one AdWrapper per
 * holder that is reused on later calls. The wrapper is built on the first getAdapter call while
 * the instance lock is held, so the service passed on any later call is ignored. The factory and
 * callback objects it hands out are bound back to this holder.
 */
package unnamed;

import androidx.annotation.GuardedBy;
import androidx.annotation.Nullable;

import com.google.android.gms.ads.nativead.a_2;

public final class AdListenerHolder {

    @GuardedBy("this")
    @Nullable
    private AdWrapper cache;
    private final a_2.c loadCallback;

    @Nullable
    private final a_2.b failureCallback;

    public AdListenerHolder(a_2.c loadCallback, @Nullable a_2.b failureCallback) {
        this.loadCallback = loadCallback;
        this.failureCallback = failureCallback;
    }

    // Creates the wrapper on first use and reuses it afterwards.
    private final synchronized a_2 obtainAdapter(AdServiceInterface3 service) {
        if (this.cache != null) {
            return this.cache;
        }
        AdWrapper adWrapper = new AdWrapper(service);
        this.cache = adWrapper;
        return adWrapper;
    }

    final a_2 getAdapter(AdServiceInterface3 service) {
        return obtainAdapter(service);
    }

    final a_2.c getLoadCallback() {
        return this.loadCallback;
    }

    final a_2.b getFailureCallback() {
        return this.failureCallback;
    }

    /**
     * Each call returns a new factory bound to this holder; the factory is not cached.
     */
    public final ServiceFactory7 createServiceFactory() {
        return new ServiceFactoryImpl(this);
    }

    @Nullable
    public final IAdCallback createCallback() {
        if (this.failureCallback == null) {
            return null;
        }
        return new AdCallbackImpl(this);
    }
}
