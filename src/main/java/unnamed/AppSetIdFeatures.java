package unnamed;

import com.google.android.gms.common.Feature;

/** Features of the app set ID API. */
public final class AppSetIdFeatures {
  /**
   * Feature name with version 1. allFeatures lists every feature of this API.
   */
  public static final Feature appSetIdFeature = new Feature("app_set_id", 1L);
  public static final Feature[] allFeatures = new Feature[] {appSetIdFeature};
}
