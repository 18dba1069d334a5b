/*
 * Provider that builds a new zzfjh on every get from the current values of three injected
 * providers, passed in constructor order; instances are made only through create.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzfjh;

public final class ThreeInputFactory implements Provider2 {
  private final Provider4 providerOne;
  private final Provider4 providerTwo;
  private final Provider4 providerThree;

  private ThreeInputFactory(
      Provider4 providerOne, Provider4 providerTwo, Provider4 providerThree) {
    this.providerOne = providerOne;
    this.providerTwo = providerTwo;
    this.providerThree = providerThree;
  }

  @Override
  public final Object get() {
    // Each value is cast to the type at its position, so a provider yielding another type fails
    // here with ClassCastException.
    return new zzfjh(((com.google.android.gms.internal.ads.xl) providerOne.get()), ((AdRequestTarget) providerTwo.get()), ((Config4) providerThree.get()));
  }

  public static ThreeInputFactory create(
      Provider4 providerOne, Provider4 providerTwo, Provider4 providerThree) {
    return new ThreeInputFactory(providerOne, providerTwo, providerThree);
  }
}
