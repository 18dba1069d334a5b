/*
 * Writes the stored string under key "arek" in the given Bundle when apply runs; a null value
 * writes nothing and leaves any earlier entry in place.
 */
package unnamed;

import android.os.Bundle;

import androidx.annotation.Nullable;

public final class OptionalStringBundleWriter implements BundleModifier {
  @Nullable private final String value;

  public OptionalStringBundleWriter(@Nullable String value) {
    this.value = value;
  }

  @Override
  public final void apply(Object obj) {
    Bundle bundle = (Bundle) obj;
    String str = this.value;
    if (str != null) {
      bundle.putString("arek", str);
    }
  }
}
