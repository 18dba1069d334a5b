/*
 * Supplies an ApplicationInfo on demand, read from the object the wrapped ValueSource yields each
 * time get runs.
 */
package unnamed;

import android.content.pm.ApplicationInfo;

public final class ApplicationInfoProvider implements ValueFactory {

  private final ValueSource provider;

  private ApplicationInfoProvider(ValueSource provider) {
    this.provider = provider;
  }

  public static ApplicationInfoProvider of(ValueSource provider) {
    return new ApplicationInfoProvider(provider);
  }

  @Override
  public Object get() {
    // The cast requires the source to be that concrete type; any other ValueSource fails here with
    // ClassCastException.
    ApplicationInfo applicationInfo = ((com.google.android.gms.internal.ads.ke) this.provider).zza().getApplicationInfo();
    ProvisionChecks.checkNotNullReturn(applicationInfo);
    return applicationInfo;
  }
}
