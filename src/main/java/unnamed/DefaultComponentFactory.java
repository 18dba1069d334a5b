/*
 * Provider whose get returns a new DefaultComponent on every call.
 */
package unnamed;

public final class DefaultComponentFactory implements Provider2 {
    public static DefaultComponent create() {
        return new DefaultComponent();
    }

    @Override
    public final Object get() {
        return create();
    }
}
