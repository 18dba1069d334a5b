/*
 * Hands out a shared factory from InstanceHolder8, and builds a new ValueHolder6 on each get or
 * create.
 */
package unnamed;

public final class ObjectProviderFactory implements Provider2 {

    public static ObjectProviderFactory getInstance() {
        return InstanceHolder8.instance;
    }

    @Override
    public final Object get() {
        return create();
    }

    public final Object create() {
        return new ValueHolder6();
    }
}
