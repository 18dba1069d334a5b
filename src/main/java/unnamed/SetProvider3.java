/*
 * On each get, takes a set from the wrapped provider and returns a new ObservableEventSet built
 * from it.
 */
package unnamed;

import java.util.Set;

/**
 * Provider that builds an ObservableEventSet from a set provider.
 */
public final class SetProvider3 implements Provider2 {
  private final Provider4 source;

  private SetProvider3(Provider4 source) {
    this.source = source;
  }

  public static SetProvider3 create(Provider4 source) {
    return new SetProvider3(source);
  }

  @Override
  public final Object get() {
    // The provider must be a SetProvider6, or this cast throws ClassCastException.
    Set subscriptions = ((SetProvider6) source).get();
    return new ObservableEventSet(subscriptions);
  }
}
