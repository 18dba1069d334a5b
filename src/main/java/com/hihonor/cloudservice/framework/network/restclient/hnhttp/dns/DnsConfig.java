package com.hihonor.cloudservice.framework.network.restclient.hnhttp.dns;

/**
 * DNS related configuration information.
 */
public final class DnsConfig {
    // Timeout period for the HTTP DNS result. The default value is 10 minutes.
    public static final int DEFAULT_DNS_RESULT_TTL = 10 * 60 * 1000;

    // Maximum timeout period of the HTTP DNS result. The default value is 24 hours.
    public static final int MAX_DNS_RESULT_TTL = 24 * 3600 * 1000;

    // Minimum interval for the HTTP DNS result. The default value is 1 minute.
    public static final int MIN_DNS_RESULT_TTL = 60 * 1000;

    // Maximum policy quantity of the HTTP DNS result.
    public static final int MAX_CACHE_ENTRIES = 128;

    // Maximum number for a Betah update.
    public static final int MAX_NUM_FOR_BETAH_UPDATE = 5;

    /**
     * The annotations below are plain constant holders. The setters accept any int and do not
     * check it against these constants.
     */
    @NetworkChangeStrategy
    private static int networkChangeStrategy = NetworkChangeStrategy.ALL_UPDATE;
    @FileCacheStrategy
    private static int fileCacheStrategy = 0;
    /**
     * In milliseconds: 600000 by default. MAX_DNS_RESULT_TTL is 86400000, which still fits in an
     * int.
     */
    private static long defaultCacheTtl = DEFAULT_DNS_RESULT_TTL;

    /**
     * Source of the DNS resolution result.
     */
    public @interface DnsCache {
        int DNS_SERVER = 0;
        int DNS_CACHE = 1;
        int DNS_OTHER = -1;
    }

    /**
     * convertAddress(InetAddress[]) reads this for every address it builds, so a change affects
     * only results built afterwards.
     */
    public static long getDefaultCacheTtl() {
        return defaultCacheTtl;
    }

    /**
     * The file cache policy.
     */
    public @interface FileCacheStrategy {
        int OLNY_INIT_LOAD = 0x00;
        int DISASTER_RECOVERY = 0x01;
    }

    public static int getFileCacheStrategy() {
        return fileCacheStrategy;
    }

    /**
     * The network change policy.
     */
    public @interface NetworkChangeStrategy {
        int CLEAR_CACHE = 0x00;
        int ONLY_WIFI_UPDATE = 0x01;
        int ALL_UPDATE = 0x02;
    }

    public static int getNetworkChangeStrategy() {
        return networkChangeStrategy;
    }

    /**
     * Stored as given. MIN_DNS_RESULT_TTL and MAX_DNS_RESULT_TTL are not applied here.
     */
    public static void setDefaultCacheTtl(long defaultCacheTtl) {
        DnsConfig.defaultCacheTtl = defaultCacheTtl;
    }

    public static void setFileCacheStrategy(int fileCacheStrategy) {
        DnsConfig.fileCacheStrategy = fileCacheStrategy;
    }

    public static void setNetworkChangeStrategy(int networkChangeStrategy) {
        DnsConfig.networkChangeStrategy = networkChangeStrategy;
    }
}
