// Stand-in for the overseas ads SDK's remote switches (com.hihonor.adsdk.oversea.common.remoteconfig):
// whether its video player fetches through OkHttp and pre-connects TCP to the video host. No config
// server here, so both stay at their defaults: off.
package com.hihonor.adsdk.oversea.common.remoteconfig;

public final class RemoteConfigItems<T> {
    public static final RemoteConfigItems<Boolean> EXOPLAYER_OKHTTP_ENABLE = new RemoteConfigItems<>(Boolean.FALSE);

    public static final RemoteConfigItems<Boolean> IF_PRE_CONNECT_TCP = new RemoteConfigItems<>(Boolean.FALSE);

    private final T value;

    private RemoteConfigItems(T value) {
        this.value = value;
    }

    public T getValue() {
        return value;
    }
}
