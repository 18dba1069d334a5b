/*
 * Provider that returns a new ResultHolder3 from each get, create or static createHolder call.
 */
package unnamed;

public final class HolderFactory2 implements Provider2 {
    public static ResultHolder3 createHolder() {
        return new ResultHolder3();
    }

    @Override
    public final Object get() {
        return create();
    }

    public final Object create() {
        return createHolder();
    }
}
