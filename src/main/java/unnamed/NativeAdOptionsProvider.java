/*
 * Extends MessageAccessor with boolean queries and getters for media content, options, image
 * options, mute state and ad choices; isValid and getMessage are redeclared from the parent.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzbha$zzq;

public interface NativeAdOptionsProvider extends MessageAccessor {
  boolean hasMedia();

  com.google.android.gms.internal.ads.g6 getMediaContent();

  @Override
  boolean isValid();

  @Override
  MessageData getMessage();

  boolean isDisplayable();

  zzbha$zzq getOptions();

  boolean hasImageOptions();

  com.google.android.gms.internal.ads.n6 getImageOptions();

  boolean isMuted();

  com.google.android.gms.internal.ads.e6 getAdChoices();
}
