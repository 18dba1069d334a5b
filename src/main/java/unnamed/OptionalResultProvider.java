/*
 * Supplies an AdConfig5 that may be null, so callers must check.
 */
package unnamed;

import androidx.annotation.Nullable;

public interface OptionalResultProvider {
	@Nullable
	AdConfig5 getNullableResult();
}
