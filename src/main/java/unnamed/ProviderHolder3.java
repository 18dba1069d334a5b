package unnamed;

/**
 * Holds the shared default JSON converter instances as static constants.
 */
public final class ProviderHolder3 {
    public static final JsonConverter3 defaultFactory = new JsonObjectConverter();
    public static final JsonConverter defaultProvider = JsonStreamConverter.INSTANCE;
}
