/*
 * Passes a k20 source to the f20 base and adds the TouchSource type.
 */
package unnamed;

public final class AdRequestWrapper extends com.google.android.gms.internal.ads.f20 implements TouchSource {

  public AdRequestWrapper(com.google.android.gms.internal.ads.k20 source) {
    super(source);
  }
}
