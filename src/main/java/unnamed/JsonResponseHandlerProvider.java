/*
 * A factory that builds a new JsonResponseHandler on every get() call, using the ConfigSource that
 * the wrapped source supplies at that moment.
 */
package unnamed;

public final class JsonResponseHandlerProvider implements Provider2 {
    private final Provider4 source;

    private JsonResponseHandlerProvider(Provider4 source) {
        this.source = source;
    }

    public static JsonResponseHandlerProvider create(Provider4 source) {
        return new JsonResponseHandlerProvider(source);
    }

    @Override
    public final Object get() {
        return new JsonResponseHandler((ConfigSource) this.source.get());
    }
}
