/*
 * Orders items by deprecation level, then breaks ties by whether the deprecation propagates to
 * overrides.
 */
package unnamed;

import kotlin.reflect.jvm.internal.impl.resolve.deprecation.DeprecationLevelValue;

import org.jetbrains.annotations.NotNull;
import kotlin.jvm.internal.Intrinsics;

public abstract class DeprecationAwareItem implements Comparable<DeprecationAwareItem> {
   public abstract boolean getPropagatesToOverrides();

    @NotNull
    public abstract DeprecationLevelValue getDeprecationLevel();

    @Override
    public int compareTo(@NotNull DeprecationAwareItem other) {
        Intrinsics.checkNotNullParameter(other, "other");
        // The level comparison decides first, and any nonzero result is returned as is.
        int result = this.getDeprecationLevel().compareTo(other.getDeprecationLevel());
        if (result == 0) {
            // With equal levels, this sorts after other only when other propagates and this does
            // not (false against true gives 1); every other tie gives 0.
            if (!this.getPropagatesToOverrides() && other.getPropagatesToOverrides()) {
                result = 1;
            } else {
                result = 0;
            }
        }

        return result;
    }
}
