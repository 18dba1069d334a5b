/*
 * Each get call returns a newly constructed NonnullDefaults3 through the static create factory.
 */
package unnamed;

public final class NonnullDefaults3Provider implements Provider2 {

    public static NonnullDefaults3 create() {
        return new NonnullDefaults3();
    }

    @Override
    public final Object get() {
        return create();
    }
}
