/*
 * Each get builds a new BindingElement from the provider's BindingSource and the default direct
 * executor. The context passed to create is not kept.
 */
package unnamed;

public final class BindingElementFactory implements Provider2 {

    private final Provider4 provider;

    private BindingElementFactory(ComponentContext context, Provider4 provider) {
        this.provider = provider;
    }

    public static BindingElementFactory create(ComponentContext context, Provider4 provider) {
        return new BindingElementFactory(context, provider);
    }

    @Override
    public Object get() {
        BindingSource source = (BindingSource) provider.get();
        return new BindingElement(source, DirectExecutor.DEFAULT);
    }
}
