package unnamed;

/**
 * How a theme caller talks to the theme app: the protocol version it sends with every call, and
 * whether async calls ask for progress reports.
 */
public final class CallerPolicy {
    public final int version;

    public final boolean progressEnable;

    public CallerPolicy(int version, boolean progressEnable) {
        this.version = version;
        this.progressEnable = progressEnable;
    }
}
