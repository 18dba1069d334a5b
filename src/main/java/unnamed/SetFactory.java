/*
 * Provider that, on each get, takes the set from the wrapped SetProvider6 and wraps it in a new
 * ListenerDispatcher; the provider object itself is cast, not its output.
 */
package unnamed;

import java.util.Set;

public final class SetFactory implements Provider2 {

    private final Provider4 provider;

    private SetFactory(Provider4 provider4) {
        this.provider = provider4;
    }

    public static SetFactory create(Provider4 provider4) {
        return new SetFactory(provider4);
    }

    @Override
    public final Object get() {
        Set set = ((SetProvider6) this.provider).get();

        ListenerDispatcher dispatcher = new ListenerDispatcher(set);

        return dispatcher;
    }
}
