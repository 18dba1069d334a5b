/*
 * Writes an advertising identifier and its limit-ad-tracking flag into a nested "pii" bundle of
 * the given Bundle when apply runs; a null identifier leaves the bundle untouched, so the flag is
 * never written alone.
 */
package unnamed;

import android.os.Bundle;

import androidx.annotation.Nullable;

public final class AdIdBundleWriter implements BundleModifier {
  @Nullable private final String advertisingId;
  private final boolean limitAdTracking;

  public AdIdBundleWriter(@Nullable String advertisingId, boolean limitAdTracking) {
    this.advertisingId = advertisingId;
    this.limitAdTracking = limitAdTracking;
  }

  @Override
  public final void apply(Object obj) {
    Bundle bundle = (Bundle) obj;
    String str = this.advertisingId;
    if (str != null) {
      Bundle orCreateBundle = NestedBundles.getOrCreateBundle(bundle, "pii");
      orCreateBundle.putString("afai", str);
      orCreateBundle.putBoolean("is_afai_lat", this.limitAdTracking);
    }
  }
}
