package unnamed;

/**
 * The keep-alive settings a network client holds: how many idle connections stay in its pool and
 * for how long.
 */
public final class KeepAliveConfig {
    public int maxIdleConnections = 5;

    public long keepAliveDurationMs = 5 * 60 * 1000L;
}
