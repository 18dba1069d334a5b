/*
 * Immutable request settings that derive a Priority from the type code at construction. Most
 * getters just return fields; acquireSource also notifies the handler with this object before
 * returning the source.
 */
package unnamed;

public final class RequestSettings {
    RequestSettings(Key2 source, int type, int count, boolean enabled, boolean isVerbose, ResultListener5 handler) {
        this.source = source;
        this.type = type;
        int offset = type - 2;
        // Priority comes from type minus 2: type 3 gives offset 1 and LOW, type 5 gives offset 3
        // and HIGH, and any other type, such as 2, gives DEFAULT.
        this.priority = offset != 1 ? offset != 3 ? Priority.DEFAULT : Priority.HIGH : Priority.LOW;
        this.count = count;
        this.enabled = enabled;
        this.verbose = isVerbose;
        this.handler = handler;
    }

    final Key2 getSource() {
        return source;
    }

    final int getCount() {
        return count;
    }

    final boolean isEnabled() {
        return enabled;
    }

    final boolean isVerbose() {
        return verbose;
    }

    final int getType() {
        return type;
    }

    public final Key2 acquireSource() {
        handler.onResult(this);
        return source;
    }

    public final Priority getPriority() {
        return priority;
    }

    public final int getRetryCount() {
        return count;
    }

    public final boolean isEnabledAlt() {
        return enabled;
    }

    static final DefaultConfig DEFAULT = DefaultConfig.INSTANCE;
    private final Key2 source;
    private final int type;
    private final Priority priority;
    private final int count;
    private final boolean enabled;
    private final boolean verbose;
    private final ResultListener5 handler;
}
