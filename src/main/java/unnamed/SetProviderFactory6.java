/*
 * Returns a new ListenerBroadcaster3 on every get, built from the set that the held provider, cast
 * to SetProvider6, supplies at that moment.
 */
package unnamed;

import java.util.Set;

/**
 * Factory that builds a {@link ListenerBroadcaster3} from a provided set.
 */
public final class SetProviderFactory6 implements Provider2 {

  private final Provider4 provider;

  private SetProviderFactory6(Provider4 provider) {
    this.provider = provider;
  }

  public static SetProviderFactory6 of(Provider4 provider) {
    return new SetProviderFactory6(provider);
  }

  @Override
  public ListenerBroadcaster3 get() {
    Set listeners =
        ((SetProvider6) provider).get();
    return new ListenerBroadcaster3(listeners);
  }
}
