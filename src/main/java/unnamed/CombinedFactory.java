/*
 * Provider that builds a new BindingElement on each call from the source provider's created
 * BindingInput and the value returned by DefaultProvider.getCheckedValue().
 */
package unnamed;

public final class CombinedFactory implements Provider2 {
    private final Provider4 source;

    public static CombinedFactory of(Provider4 source, Provider4 dependency) {
        return new CombinedFactory(source, dependency);
    }

    @Override
    public final Object get() {
        return create();
    }

    public final Object create() {
        return new BindingElement((BindingInput) source.create(), DefaultProvider.getCheckedValue());
    }

    private CombinedFactory(Provider4 source, Provider4 dependency) {
        this.source = source;
    }
}
