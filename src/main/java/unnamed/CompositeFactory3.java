/*
 * Builds a new DeferredTask2 on every get from a context, a clock, a checked default value and a
 * logger, with Integer.MAX_VALUE widened to long in second place.
 */
package unnamed;

/** Factory that builds a {@link DeferredTask2}; the third provider is not used. */
public final class CompositeFactory3 implements Provider2 {

  private final Provider4 firstProvider;
  private final Provider4 secondProvider;
  private final Provider4 thirdProvider;

  private CompositeFactory3(
      Provider4 firstProvider,
      Provider4 secondProvider,
      Provider4 thirdProvider,
      Provider4 fourthProvider) {
    this.firstProvider = firstProvider;
    this.secondProvider = secondProvider;
    // The field named thirdProvider takes the fourth argument, and get casts its value to
    // LoggerHolder.
    this.thirdProvider = fourthProvider;
  }

  public static CompositeFactory3 of(
      Provider4 applicationContext,
      Provider4 clockProvider,
      Provider4 backendClient,
      Provider4 loggerHolder) {
    return new CompositeFactory3(applicationContext, clockProvider, backendClient, loggerHolder);
  }

  @Override
  public DeferredTask2 get() {
    // firstProvider itself is cast to PackageContextProvider, while the other two are cast after
    // their get; a provider of another type fails with ClassCastException.
    return new DeferredTask2(
         ((PackageContextProvider) firstProvider).get(),
        (long) Integer.MAX_VALUE,
         ((Clock3) secondProvider.get()),
         DefaultProvider.getCheckedValue(),
        ((LoggerHolder) thirdProvider.get()));
  }
}
