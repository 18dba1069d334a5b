package unnamed;

import com.google.android.gms.ads.internal.util.client.VersionInfoParcel;

/**
 * Supplies the VersionInfoParcel describing the current version.
 */
public interface VersionInfoProvider {
  /**
   * Returns the version information.
   *
   * @return The version information.
   */
  VersionInfoParcel getVersionInfo();
}
