/*
 * Deprecated set of native ad request settings that adds native ad options, volume, mute state,
 * extras and the unified-native and preview flags to the mediation request data.
 */
package unnamed;

import android.location.Location;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.formats.NativeAdOptions;

import java.util.Date;
import java.util.Map;
import java.util.Set;

@Deprecated
public interface NativeAdSettings extends MediationRequestInfo {
  float getAdVolume();

  @Deprecated
  @NonNull
  NativeAdOptions getNativeAdOptions();

  @NonNull
  Map getExtras();

  @Override
  @Deprecated
  int getGender();

  @Override
  @Deprecated
  @NonNull
  Date getBirthday();

  @Override
  @NonNull
  Set getKeywords();

  @Override
  @NonNull
  Location getLocation();

  @Override
  @Deprecated
  boolean isDesignedForFamilies();

  @Override
  int taggedForChildDirectedTreatment();

  @Override
  boolean isTesting();

  boolean isUnifiedNativeAdRequested();

  /**
   * Returns the options type from the nativead package, while getNativeAdOptions returns the one
   * from the deprecated formats package.
   */
  @NonNull
  com.google.android.gms.ads.nativead.NativeAdOptions getNativeAdRequestOptions();

  boolean isPreviewEnabled();

  boolean isAdMuted();
}
