/*
 * Each get fetches a ClickProcessor from the held provider and returns a new BindingElement. Its
 * task calls that processor's execute and is paired with DirectExecutor.INSTANCE.
 */
package unnamed;

public final class ProviderFactory23 implements Provider2 {
    private final Provider4 clickProcessorProvider;

    private ProviderFactory23(final ComponentContext viewContext, final Provider4 clickProcessorProvider) {
        this.clickProcessorProvider = clickProcessorProvider;
    }

    public static ProviderFactory23 create(final ComponentContext viewContext, final Provider4 provider4) {
        return new ProviderFactory23(viewContext, provider4);
    }

    @Override
    public final Object get() {
        // The provider must be a ProviderFactory28, or this cast throws ClassCastException.
        final ClickProcessor clickProcessor = (ClickProcessor)((ProviderFactory28)this.clickProcessorProvider).getInstance();
        return new BindingElement((Task3)(() -> clickProcessor.execute()), DirectExecutor.INSTANCE);
    }
}
