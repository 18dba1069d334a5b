/*
 * Resolves hosts for OkHttp through HttpDnsHolder. When that lookup throws UnknownHostException,
 * it falls back to the stored default address for the host.
 */
package com.hihonor.adsdk.oversea.base.net.dns;

import androidx.annotation.NonNull;

import com.hihonor.adsdk.oversea.common.log.Logger2;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Collections;
import java.util.List;

import okhttp3.Dns;

/**
 * FallbackDnsResolver
 *
 * <p>
 * 处理httpdns解析异常情况，
 */
public final class FallbackDnsResolver implements Dns {
    private static final String TAG = "HnDns";

    @NonNull
    @Override
    public List<InetAddress> lookup(@NonNull String hostname) throws UnknownHostException {
        // 解析失败时使用默认IP
        try {
            return HttpDnsHolder.getInstance().lookup(hostname);
        } catch (UnknownHostException e) {
            Logger2.error(TAG, "lookup()...exception = " + e);

            String defaultAddress = DomainIpMappingManager.getInstance().getDefaultAddress(hostname);
            // Without a stored address, the original exception is rethrown, so OkHttp sees the
            // same failure it would without the fallback. Only UnknownHostException is caught, and
            // getByName can itself throw for a stored value it cannot resolve.
            if (defaultAddress == null || defaultAddress.isEmpty()) {
                throw e;
            }
            return Collections.singletonList(InetAddress.getByName(defaultAddress));
        }
    }
}
