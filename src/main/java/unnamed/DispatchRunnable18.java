package unnamed;

import com.hihonor.adsdk.base.api.BaseAd;
import com.hihonor.adsdk.base.cache.AdCacheManager;

/**
 * Runs one of sixteen fixed calls chosen by kind, each passing target and value. target must be
 * the type the chosen case casts to, or run throws ClassCastException.
 */
// The cases that nothing of the tree constructs this class for stand in DispatchRunnable18OtherCases.
public final class DispatchRunnable18 implements Runnable {
    public final int kind;

    public final Object target;
    public final int value;

    /**
     * Argument order is target, value, kind, which differs from the field order.
     */
    public DispatchRunnable18(Object target, int value, int kind) {
        this.kind = kind;
        this.target = target;
        this.value = value;
    }

    /**
     * The call runs on whichever thread executes this Runnable, and value is passed on unchanged.
     */
    @Override // java.lang.Runnable
    public final void run() {
        // kind is fixed at construction, so each instance always performs the same call.
        switch (this.kind) {
            default:
                AdCacheManager.markAdConsumed((BaseAd) this.target, this.value);
                return;
        }
    }
}
