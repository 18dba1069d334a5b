/*
 * On each get, reads a Set from the wrapped provider, which must be a SetProvider6, and wraps it
 * in a new AdMetadataNotifier.
 */
package unnamed;

import java.util.Set;

public final class SetFactory7 implements Provider2 {

    private final Provider4 setProvider;

    private SetFactory7(Provider4 setProvider) {
        this.setProvider = setProvider;
    }

    public static SetFactory7 of(Provider4 setProvider) {
        return new SetFactory7(setProvider);
    }

    @Override
    public final Object get() {
        Set set = ((SetProvider6) setProvider).get();
        return new AdMetadataNotifier(set);
    }
}
