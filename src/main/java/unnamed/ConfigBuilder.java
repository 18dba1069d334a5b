/*
 * Declares setters for a name, four boolean flags and two millisecond durations, each returning
 * the builder so calls can be chained before build creates the settings.
 */
package unnamed;

/**
 * Builder for {@link VersionSettings}.
 */
public abstract class ConfigBuilder{
    public abstract ConfigBuilder setName(String value);

    public abstract ConfigBuilder setEnabled(boolean value);

    public abstract ConfigBuilder setVisible(boolean value);

    public abstract ConfigBuilder setActive(boolean value);

    public abstract ConfigBuilder setTimeoutMillis(long value);

    public abstract ConfigBuilder setCacheable(boolean value);

    public abstract ConfigBuilder setIntervalMillis(long value);

    public abstract VersionSettings build();
}
