/*
 * Exposes two ads components to callers, a primary and a secondary.
 */
package unnamed;

import com.google.android.gms.internal.ads.yh;

public interface AdsComponentProvider {
  yh getPrimary();

  com.google.android.gms.internal.ads.ci getSecondary();
}
