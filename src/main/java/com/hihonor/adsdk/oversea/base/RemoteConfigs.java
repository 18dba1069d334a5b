package com.hihonor.adsdk.oversea.base;

/**
 * The SDK's remote switches with their default values; the SDK reads each on use.
 *
 * @param <T> the type of the value
 */
public final class RemoteConfigs<T> {
    /**
     * Whether workflow track beans are sent to the bizlog server; off by default.
     */
    public static final RemoteConfigs<Boolean> TRACK_REPORT_WORKFLOW = new RemoteConfigs<>(Boolean.FALSE);

    private final T value;

    private RemoteConfigs(T value) {
        this.value = value;
    }

    public T getValue() {
        return value;
    }
}
