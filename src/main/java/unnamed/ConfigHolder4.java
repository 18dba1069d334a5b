/*
 * Bundles a ClickProcessor with optional AdConfigLimits. createAdapter builds a fresh
 * BindingElement on DirectExecutor.instance each call, so callers get a non-null listener whether
 * or not limits were supplied, while getFallbackSignals still exposes the possibly null value.
 */
package unnamed;

import androidx.annotation.Nullable;

public final class ConfigHolder4 {

    private final ClickProcessor loader;

    private final @Nullable
    AdConfigLimits fallbackSignals;

    public ConfigHolder4(ClickProcessor loader,
                  @Nullable AdConfigLimits fallbackSignals) {
        this.loader = loader;
        this.fallbackSignals = fallbackSignals;
    }

    /**
     * Wraps the fallback signals, or a no-op listener when none are set.
     */
    final BindingElement createAdapter() {
        if (fallbackSignals != null) {
            return new BindingElement(fallbackSignals, DirectExecutor.instance);
        } else {
            return new BindingElement(new NoOpResponseListener(), DirectExecutor.instance);
        }
    }

    final @Nullable
    AdConfigLimits getFallbackSignals() {
        return fallbackSignals;
    }

    public final ClickProcessor getLoader() {
        return loader;
    }
}
