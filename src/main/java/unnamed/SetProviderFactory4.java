/*
 * Factory whose get wraps the set from a SetProvider in a new ListenerBroadcaster2 on each call.
 */
package unnamed;

import java.util.Set;

public final class SetProviderFactory4 implements Provider2 {
    private final Provider4 setProvider;

    private SetProviderFactory4(Provider4 setProvider) {
        this.setProvider = setProvider;
    }

    public static SetProviderFactory4 create(Provider4 setProvider) {
        return new SetProviderFactory4(setProvider);
    }

    @Override
    public final ListenerBroadcaster2 get() {
        // The held provider must be a SetProvider, or the cast throws.
        Set set = ((SetProvider) this.setProvider).get();
        return new ListenerBroadcaster2(set);
    }
}
