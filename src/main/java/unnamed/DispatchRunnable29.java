package unnamed;

import com.hihonor.adsdk.base.api.BaseAd;
import com.hihonor.adsdk.base.cache.AdCacheManager;

/**
 * One Runnable shape serves several posted callbacks. kind picks the target type and its handler,
 * and the kinds that nothing of the tree constructs stand in DispatchRunnable29OtherCases.
 */
public final class DispatchRunnable29 implements Runnable {
    public final int kind;
    public final Object target;
    public final int firstArg;
    public final int secondArg;

    /**
     * The parameter order is firstArg, secondArg, kind, target, which differs from the field
     * order.
     */
    public DispatchRunnable29(int firstArg, int secondArg, int kind, Object target) {
        this.kind = kind;
        this.target = target;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
    }

    @Override
    public final void run() {
        // target must have the type its kind expects, or the cast throws when the task runs.
        switch (this.kind) {
            case 3:
                AdCacheManager.consumeAdData((BaseAd) this.target, this.firstArg, this.secondArg);
                return;
        }
    }
}
