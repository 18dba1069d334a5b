package unnamed;

/**
 * A singleton Supplier3 whose get() returns the same fixed string constant on every call.
 */
final class VersionProvider implements Supplier3 {
    static final VersionProvider INSTANCE = new VersionProvider();

    private VersionProvider() {
    }

    @Override // unnamed.Supplier3
    public final Object get() {
        return "a.1.5.2-google_20241009";
    }
}
