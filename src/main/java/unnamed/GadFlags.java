/*
 * Holds three boolean FeatureFlags, each defaulting to false and keyed by the given strings; they
 * are created once, when the class is first initialized.
 */
package unnamed;

public final class GadFlags {
   public static final FeatureFlag forceDynamiteLoading;
   public static final FeatureFlag forceLocalLoading;
   public static final FeatureFlag sdkCsiWriteToFile;

   static {
      forceDynamiteLoading = FeatureFlag.of("gad:force_dynamite_loading_enabled", false);
      forceLocalLoading = FeatureFlag.of("gad:force_local_loading_enabled", false);
      sdkCsiWriteToFile = FeatureFlag.of("gads:sdk_csi_write_to_file", false);
   }
}
