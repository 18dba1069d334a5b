/*
 * Contract for a feature that reports a non-null public name and whether it is supported.
 */
package unnamed;

import androidx.annotation.NonNull;

public interface FeatureSupport {
   @NonNull
   String getPublicFeatureName();

   boolean isSupported();
}
