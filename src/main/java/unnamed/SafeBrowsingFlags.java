package unnamed;

/**
 * Flags for SafeBrowsing.
 */
public final class SafeBrowsingFlags {
  /**
   * SafeBrowsing debug flag, off by default.
   */
  public static final FeatureFlag zza =
      FeatureFlag.zza("gads:safe_browsing:debug", false);
}
