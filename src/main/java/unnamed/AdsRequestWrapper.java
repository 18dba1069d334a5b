/*
 * Subclass of f20 that also implements TouchSource, passing a k20 builder to super.
 */
package unnamed;

public final class AdsRequestWrapper extends com.google.android.gms.internal.ads.f20 implements TouchSource {
  private AdsRequestWrapper() {
    super(null);
  }

  public AdsRequestWrapper(com.google.android.gms.internal.ads.k20 builder) {
    super(builder);
  }
}
