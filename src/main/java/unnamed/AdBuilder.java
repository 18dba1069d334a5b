/*
 * Subclass of f20 that also implements TouchSource and forwards a k20 to the superclass
 * constructor; the private no-argument constructor always throws.
 */
package unnamed;

public final class AdBuilder extends com.google.android.gms.internal.ads.f20 implements TouchSource {

   private AdBuilder() {
      super((com.google.android.gms.internal.ads.k20) null);

      throw null;
   }

   public AdBuilder(com.google.android.gms.internal.ads.k20 base) {
      super(base);
   }
}
