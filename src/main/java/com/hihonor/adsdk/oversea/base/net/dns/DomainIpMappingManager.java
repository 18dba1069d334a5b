/*
 * Keeps a map from host names to fallback addresses that FallbackDnsResolver uses when HTTP DNS
 * lookup fails. The constructor schedules initDefaultMappings on the ad thread pool. That task
 * stores three built-in addresses under the hosts of the DR2, DR3 and DR4 server URLs from local
 * configuration. updateDomainIpMapping can add or replace entries at any time. Because init runs
 * in the background, a lookup made before it finishes sees only entries added by updates.
 */
package com.hihonor.adsdk.oversea.base.net.dns;

import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.hihonor.adsdk.oversea.base.grs.GrsLocalUtil;
import com.hihonor.adsdk.oversea.common.log.Logger2;
import com.hihonor.adsdk.oversea.common.threadpool.AdThreadPool;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * DomainIpMappingManager
 */
public class DomainIpMappingManager {
    private static final String TAG = "DomainIpMappingManager";

    // 异或掩码
    private static final char DR_PREFIX_CHAR = 'H';

    // 编码后的默认地址（按区域分组，每个地址分两段存放）
    private static final byte[] ENCODED_DR2_HOST = new byte[]{124, 123, 102, 121, 126, 123, 102};
    private static final byte[] ENCODED_DR2_IP = new byte[]{113, 122, 102, 122, 120, 123};

    private static final byte[] ENCODED_DR3_HOST = new byte[]{124, 123, 102, 121, 125, 127, 102};
    private static final byte[] ENCODED_DR3_IP = new byte[]{121, 122, 122, 102, 113, 124};

    private static final byte[] ENCODED_DR4_HOST = new byte[]{113, 124, 102, 121, 123, 113, 102};
    private static final byte[] ENCODED_DR4_IP = new byte[]{122, 125, 125, 102, 122, 121, 123};

    // 域名-IP映射
    private final ConcurrentHashMap<String, String> domainIpMap = new ConcurrentHashMap<>();

    // 初始化保护
    private final AtomicBoolean initialized = new AtomicBoolean(false);

    private void initDefaultMappings() {
        // A repeated call only logs and returns, leaving the map as it is.
        if (initialized.get()) {
            Logger2.warn(TAG, "init, already initialized");
            return;
        }

        // Keys are the hosts taken from each area's locally configured server URL. A put here
        // keeps any value that updateDomainIpMapping stored earlier for the same host.
        domainIpMap.putIfAbsent(getDomainByArea("DR2"), decodeAndJoin(ENCODED_DR2_HOST, ENCODED_DR2_IP));
        domainIpMap.putIfAbsent(getDomainByArea("DR3"), decodeAndJoin(ENCODED_DR3_HOST, ENCODED_DR3_IP));
        domainIpMap.putIfAbsent(getDomainByArea("DR4"), decodeAndJoin(ENCODED_DR4_HOST, ENCODED_DR4_IP));
        initialized.set(true);
        Logger2.debug(TAG, (Object) ("init, mDomainIpMap = " + domainIpMap));
    }

    /**
     * 获取域名对应的默认IP地址
     *
     * @param hostname 域名
     */
    public String getDefaultAddress(String hostname) {
        // A null or empty hostname gives "", while a host with no entry gives null;
        // FallbackDnsResolver treats both as no fallback.
        if (TextUtils.isEmpty(hostname)) {
            Logger2.warn(TAG, "getDefaultAddress domain is empty");
            return "";
        }
        if (!TextUtils.equals("env_prod", "env_prod")) {
            Logger2.warn(TAG, "getDefaultAddress, not in prod env");
            return "";
        }
        return domainIpMap.get(hostname);
    }

    private DomainIpMappingManager() {
        // Init runs asynchronously, so the constructor returns before the defaults are stored.
        AdThreadPool.execute(this::initDefaultMappings);
    }

    /**
     * 更新域名和ip的mapping
     *
     * @param domain 域名
     * @param ip ip地址
     */
    public void updateDomainIpMapping(String domain, String ip) {
        // Both arguments must be non-empty; otherwise the call only logs. A later update for the
        // same host replaces the stored value, and the defaults never overwrite a value stored
        // here.
        if (TextUtils.isEmpty(domain)) {
            Logger2.warn(TAG, "updateDomainIpMapping, domain is null");
            return;
        }
        if (TextUtils.isEmpty(ip)) {
            Logger2.warn(TAG, "updateDomainIpMapping, ip is null");
            return;
        }
        domainIpMap.put(domain, ip);
        Logger2.debug(TAG, (Object) ("updateDomainIpMapping, mDomainIpMap = " + domainIpMap));
    }

    /**
     * Copies both arrays before decoding, because xorDecode works in place and the static arrays
     * must stay encoded. The result is the decoded host part followed directly by the decoded IP
     * part, with no separator.
     */
    private String decodeAndJoin(@NonNull byte[] encodedHost, @NonNull byte[] encodedIp) {
        byte[] host = Arrays.copyOf(encodedHost, encodedHost.length);
        byte[] ip = Arrays.copyOf(encodedIp, encodedIp.length);
        xorDecode(host);
        xorDecode(ip);
        return new String(host, StandardCharsets.UTF_8) + new String(ip, StandardCharsets.UTF_8);
    }

    private String getDomainByArea(String area) {
        String url = GrsLocalUtil.getUrlByGroupId(area, "com.hihonor.adsdk.oversea.server");
        if (TextUtils.isEmpty(url)) {
            Logger2.warn(TAG, "getDomainByArea, url is null");
            return "";
        }
        return Uri.parse(url).getHost();
    }

    /**
     * Uses the same single-byte XOR mask character as DnsKeyProvider; applying it twice restores
     * the input.
     */
    private static void xorDecode(@NonNull byte[] array) {
        for (int i = 0; i < array.length; i++) {
            array[i] ^= DR_PREFIX_CHAR;  // 逆向异或操作还原
        }
    }

    /**
     * 获取单例实例
     */
    public static DomainIpMappingManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private static class SingletonHolder {
        private static final DomainIpMappingManager INSTANCE = new DomainIpMappingManager();
    }
}
