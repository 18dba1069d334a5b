/*
 * Provider2 that wraps the held provider's result in a new SetValue on each get.
 */
package unnamed;

public final class SetFactory2 implements Provider2 {
    private final Provider4 provider;

    private SetFactory2(Provider4 provider) {
        this.provider = provider;
    }

    public static SetFactory2 create(Provider4 provider) {
        return new SetFactory2(provider);
    }

    @Override // unnamed.Provider2
    public final SetValue get() {
        // The Provider4 passed to create must be a SetProvider6, or this cast throws.
        return new SetValue(((SetProvider6) this.provider).get());
    }
}
