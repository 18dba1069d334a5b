package unnamed;

import androidx.annotation.VisibleForTesting;

import com.google.android.gms.internal.ads.zzcai;

/**
 * Holds two limits read from configuration and, when enabled, replaces them with the values
 * carried by an incoming response.
 */
public final class AdConfigLimits implements AdEventCallback2 {

  private int firstLimit;
  private int secondLimit;

  @VisibleForTesting
  public AdConfigLimits() {
    // Both store values must be Integer. A null value throws on unboxing here.
    this.firstLimit = (Integer) ServiceRegistry.getThirdStore().getValue(ConfigKeys.firstLimitKey);
    this.secondLimit = (Integer) ServiceRegistry.getThirdStore().getValue(ConfigKeys.secondLimitKey);
  }

  /**
   * Synchronized like updateLimits, so a reader never sees a half-applied update.
   */
  public final synchronized int getFirstLimit() {
    return this.firstLimit;
  }

  public final synchronized int getSecondLimit() {
    return this.secondLimit;
  }

  @Override
  public final void onEmptyResponse(zzcai info2) {
    // Do nothing.
  }

  @Override
  public final synchronized void updateLimits(ConfigPair configPair) {
    // When the flag is off, the configured limits stay in force.
    if (!(Boolean) ServiceRegistry.getThirdStore().getValue(ConfigKeys.limitsEnabledKey)) {
      return;
    }

    // A null configPair, valueInfo or metadata throws before either limit is assigned.
    try {
      Metadata3 metadata3 = configPair.valueInfo.metadata;
      firstLimit = metadata3.firstLimit;
      secondLimit = metadata3.secondLimit;
    } catch (NullPointerException unused) {
      // Missing data keeps the current limits.
    }
  }

}
