/*
 * Provider that gets a ModuleSet from the held provider, pairs it with DefaultProvider's checked
 * ModuleImpl through SetWrappers.wrapFirst, and checks the set is non-null before returning it.
 */
package unnamed;

import java.util.Set;

/**
 * Provides the set that {@link SetWrappers} builds from the configured source.
 */
public final class SetProvider2 implements Provider2 {
  private final Provider4 provider;

  private SetProvider2(
          SetWrappers interfaceUtils,
          Provider4 sourceStringResource,
          Provider4 defaultStringResource) {
    this.provider = sourceStringResource;
  }

  public static SetProvider2 create(
          SetWrappers interfaceUtils,
          Provider4 sourceStringResource,
          Provider4 defaultStringResource) {
    return new SetProvider2(
            interfaceUtils,
            sourceStringResource,
            defaultStringResource);
  }

  @Override
  public final Object get() {
    // The cast throws ClassCastException if the provider yields anything other than a ModuleSet.
    ModuleSet interfaceProvider = (ModuleSet) provider.get();
    ModuleImpl moduleImpl = DefaultProvider.getCheckedValue();

    Set set = SetWrappers.wrapFirst(interfaceProvider, moduleImpl);
    Preconditions4.checkNotNullReturn(set);
    return set;
  }
}
