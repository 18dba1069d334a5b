/*
 * Factory whose get() wraps the AdEventBroadcaster taken from the stored provider in a new
 * OneShotCallback on every call. Instances come only from create().
 */
package unnamed;

public final class OneShotCallbackProvider implements Provider2 {
    private final Provider4 provider;

    private OneShotCallbackProvider(Provider4 provider) {
        this.provider = provider;
    }

    public static OneShotCallbackProvider create(Provider4 provider) {
        return new OneShotCallbackProvider(provider);
    }

    @Override
    public final Object get() {
        AdEventBroadcaster broadcaster = (AdEventBroadcaster) provider.provide();
        return new OneShotCallback(broadcaster);
    }
}
