/*
 * Builds an EventRecorder from three injected providers; get() simply delegates to zzb(). Each
 * call reads the providers in order, first, second, third, and constructs a new EventRecorder.
 */
package unnamed;

public final class CompositeProvider implements Provider2 {
  private final Provider4 firstProvider;

  private final Provider4 secondProvider;

  private final Provider4 thirdProvider;

  private CompositeProvider(Provider4 firstProvider, Provider4 secondProvider,
      Provider4 thirdProvider) {

    this.firstProvider = firstProvider;
    this.secondProvider = secondProvider;
    this.thirdProvider = thirdProvider;
  }

  public static CompositeProvider create(Provider4 firstProvider, Provider4 secondProvider,
      Provider4 thirdProvider) {

    return new CompositeProvider(firstProvider, secondProvider, thirdProvider);
  }

  @Override
  public final Object get() {
    return zzb();
  }

  /**
   * The third value is cast to go and unwrapped through zzk().zzb(); a value of another type fails
   * with ClassCastException.
   */
  public final Object zzb() {
    // 第一个 provider 的值会被取出，但不参与构造
    PrimitiveHolder primitiveHolder = (PrimitiveHolder) firstProvider.zzb();
    return new EventRecorder(
        (ActionTracer) secondProvider.zzb(),
        ((com.google.android.gms.internal.ads.go) thirdProvider.zzb()).zzk().zzb());
  }
}
