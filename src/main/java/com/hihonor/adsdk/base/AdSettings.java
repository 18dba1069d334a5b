package com.hihonor.adsdk.base;

/**
 * The SDK's settings with their default values; the SDK reads each on use.
 *
 * @param <T> the type of the value
 */
public final class AdSettings<T> {
    /**
     * How long, in minutes, an idle connection to the ads server is kept (OkHttp's own default).
     */
    public static final AdSettings<Integer> keepAlive = new AdSettings<>(5);

    private final T value;

    private AdSettings(T value) {
        this.value = value;
    }

    public T getValue() {
        return value;
    }
}
