/*
 * Provider that returns a new ProvidedObject on each create call, while getInstance returns the
 * shared InstanceHolder5.INSTANCE factory.
 */
package unnamed;

public final class SingletonFactory2 implements Provider2 {
    public static SingletonFactory2 getInstance() {
        return InstanceHolder5.INSTANCE;
    }

    @Override // unnamed.Provider2
    public final Object get() {
        return create();
    }

    public final Object create() {
        return new ProvidedObject();
    }
}
