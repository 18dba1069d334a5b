/*
 * Provider2 that returns the event source of a wrapped ComponentContext, looked up again on every
 * call. getValue and get perform the same lookup, one returning the typed value and one returning
 * Object.
 */
package unnamed;

public final class SourceProvider implements Provider2 {
    private final ComponentContext source;

    private SourceProvider(ComponentContext componentContext) {
        this.source = componentContext;
    }

    public static SourceProvider create(ComponentContext componentContext) {
        return new SourceProvider(componentContext);
    }

    public final EventSource getValue() {
        return source.getEventSource();
    }

    @Override
    public final Object get() {
        return source.getEventSource();
    }
}
