package unnamed;

public final class AdRequestHolder extends com.google.android.gms.internal.ads.f20 implements TouchSource {
  private AdRequestHolder() {
    // Not meant to be used; always throws.
    super(null);
    if(true)throw null;

  }

  /**
   * This is the only usable constructor. It hands data straight to the superclass.
   */
  public AdRequestHolder(com.google.android.gms.internal.ads.k20 data) {
    super(data);
  }
}
