/*
 * Callback that writes the held version string, which may be null, into a Bundle under the key
 * omid_v.
 */
package unnamed;

import android.os.Bundle;

import androidx.annotation.Nullable;

public final class OmidVersionBundler
  implements ValueCallback2
{
  @Nullable
  private final String omidVersion;
  
  public OmidVersionBundler(@Nullable String omidVersion)
  {
    this.omidVersion = omidVersion;
  }
  
  /**
   * The argument is cast to Bundle.
   */
  public final void accept(Object paramObject) {
    BundleUtils2.putString((Bundle)paramObject, "omid_v", this.omidVersion);
  }
}
