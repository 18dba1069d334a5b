/*
 * Provider whose get creates a new DefaultEngine on every call.
 */
package unnamed;

public final class SingletonProvider implements Provider2 {
    public static SingletonProvider getInstance() {
        // Returns the instance held by SharedInstanceHolder7.
        return SharedInstanceHolder7.INSTANCE;
    }

    @Override // unnamed.Provider2
    public final Object get() {
        return create();
    }

    public final Object create() {
        return new DefaultEngine();
    }
}
