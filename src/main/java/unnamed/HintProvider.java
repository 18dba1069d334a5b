/*
 * Declares one source of hint text; getHint may return null, so callers must check.
 */
package unnamed;

import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

@RestrictTo({RestrictTo.Scope.LIBRARY_GROUP_PREFIX})
public interface HintProvider {
    @Nullable
    CharSequence getHint();
}
