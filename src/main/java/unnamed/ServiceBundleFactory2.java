/*
 * Builds a new ContextWrapper2 on each get() from the four providers passed to create(). The
 * first, second and fourth are read with get() and cast to Clock3, CounterStore and String. The
 * third must itself be a ConfigSource4, because it is cast and read with getConfig().
 */
package unnamed;

public final class ServiceBundleFactory2 implements Provider2 {

  private final Provider4 firstProvider;
  private final Provider4 secondProvider;
  private final Provider4 thirdProvider;
  private final Provider4 fourthProvider;

  private ServiceBundleFactory2(
      Provider4 firstProvider,
      Provider4 secondProvider,
      Provider4 thirdProvider,
      Provider4 fourthProvider) {
    this.firstProvider = firstProvider;
    this.secondProvider = secondProvider;
    this.thirdProvider = thirdProvider;
    this.fourthProvider = fourthProvider;
  }

  public static ServiceBundleFactory2 create(
      Provider4 firstProvider,
      Provider4 secondProvider,
      Provider4 thirdProvider,
      Provider4 fourthProvider) {
    return new ServiceBundleFactory2(firstProvider, secondProvider, thirdProvider, fourthProvider);
  }

  @Override
  public final Object get() {
    // Values go to the constructor in provider order. A provider of the wrong type fails here with
    // ClassCastException, not at create().
    return new ContextWrapper2((Clock3) firstProvider.get(), (CounterStore) secondProvider.get(), ((ConfigSource4) thirdProvider).getConfig(), (String) fourthProvider.get());
  }
}
