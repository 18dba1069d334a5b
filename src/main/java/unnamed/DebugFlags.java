package unnamed;

/**
 * Debug switches of the mobile-ads code; each is off.
 */
public final class DebugFlags {
    public static final Flag verboseLogging = new Flag();
    public static final Flag signalRuntimeLogging = new Flag();
    public static final Flag flag = new Flag();
    public static final Flag ENABLED = new Flag();

    private DebugFlags() {
    }

    /** One boolean switch. */
    public static final class Flag {
        private final Boolean value = Boolean.FALSE;

        public Object get() {
            return value;
        }

        public Object getValue() {
            return value;
        }
    }
}
