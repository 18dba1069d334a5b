/*
 * Builds a new DependencyBundle on every get() call from the first two providers' values, cast to
 * AppConfig3 and Clock3, plus DefaultProvider.getCheckedValue(); nothing is cached. Instances come
 * from the static create factory.
 */
package unnamed;

public final class DependencyProvider implements Provider2 {
  private final Provider4 firstProvider;
  private final Provider4 secondProvider;

  private DependencyProvider(
    Provider4 firstProvider, Provider4 secondProvider, Provider4 thirdProvider) {

    this.firstProvider = firstProvider;
    this.secondProvider = secondProvider;
  }

  public static DependencyProvider create(
    Provider4 firstProvider, Provider4 secondProvider, Provider4 thirdProvider) {

    return new DependencyProvider(firstProvider, secondProvider, thirdProvider);
  }

  @Override
  public final Object get() {
    // A provider yielding another type makes the cast throw ClassCastException.
    return new DependencyBundle(
      (AppConfig3) this.firstProvider.get(),
      (Clock3) this.secondProvider.get(),
      DefaultProvider.getCheckedValue());
  }
}
