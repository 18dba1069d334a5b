/*
 * Immutable resolution record for one host: the resolved address strings, the serving IP, a TTL in
 * seconds and a modification time in milliseconds, plus a cache flag and an int type. Instances
 * come only from DnsDataBuilder.build, whose default and clamping keep ttl at or above MIN_TTL.
 * newBuilder copies every field back into a builder, so a changed copy can be made. getStatus
 * compares the current clock with modifyTime plus fractions of ttl, and isNeedUpdate and isSuccess
 * build on that status and on ips to decide refresh and usability.
 */
package com.hihonor.hm.httpdns.data.entity;

import androidx.annotation.NonNull;

import java.util.List;
import java.util.Objects;

public class DnsData implements Cloneable {
    
    
    
    /**
     * Floor in seconds that the builder applies, both as its default ttl and inside setTtl.
     */
    public static final int MIN_TTL = 60;
    
    
    
    @NonNull
    private final String host;
    
    private final boolean fromCache;
    
    private final List<String> ips;
    
    private final String serverIp;
    
    private final long ttl;
    
    private final long modifyTime;
    
    private final int type;
    /**
     * Package-private, so the builder is the only way to create an entry; the ips list reference
     * is stored as given, not copied.
     */
    DnsData(@NonNull DnsDataBuilder builder) {
        this.host = builder.host;
        this.type = builder.type;
        this.ips = builder.ips;
        this.ttl = builder.ttl;
        this.fromCache = builder.fromCache;
        this.serverIp = builder.serverIp;
        this.modifyTime = builder.modifyTime;
    }
    
    /**
     * Object.clone makes a shallow copy, so the clone shares the same ips list; the catch branch
     * falls back to returning this same instance.
     */
    @Override
    @NonNull
    public DnsData clone() {
        try {
            return (DnsData) super.clone();
        } catch (CloneNotSupportedException e) {
            return this;
        }
    }
    
    /**
     * Builds an entry with no ips, the default ttl and modifyTime 0, so isSuccess is false and
     * getStatus reports EXPIRE once the clock is past 60000 ms.
     */
    @NonNull
    public static DnsData newFailureData(String host, int type) {
        return new DnsDataBuilder(host).setType(type).setFromCache(false).build();
    }
    
    /**
     * Compares host only, so entries for the same host with a different type, ips or ttl count as
     * equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        DnsData dnsData = (DnsData) o;
        return host.equals(dnsData.host);
    }
    
    public int getFromCacheInt() {
        return fromCache ? 1 : 0;
    }
    
    @NonNull
    public String getHost() {
        return this.host;
    }
    
    public List<String> getIps() {
        return ips;
    }
    
    public long getModifyTime() {
        return modifyTime;
    }
    
    public String getServerIp() {
        return this.serverIp;
    }
    
    /**
     * Ages the entry: OK before 75% of ttl has passed, NEED_UPDATE from 75% up to the full ttl,
     * and EXPIRE after that. With ttl 60 and modifyTime T, it is OK until T+45000 ms, NEED_UPDATE
     * until T+60000 ms, then EXPIRE; each boundary instant falls into the later state.
     */
    public DnsStatus getStatus() {
        long expiredTime = modifyTime + 750L * ttl;
        long validTime = modifyTime + 1000L * ttl;
        final long currentTime = System.currentTimeMillis();
        final DnsStatus status;
        if (validTime > currentTime) {
            if (expiredTime > currentTime) {
                status = DnsStatus.OK;
            } else {
                status = DnsStatus.NEED_UPDATE;
            }
        } else {
            
            status = DnsStatus.EXPIRE;
        }
        return status;
    }
    
    public long getTtl() {
        return ttl;
    }
    
    public int getType() {
        return this.type;
    }
    
    @Override
    public int hashCode() {
        // Only host, as in equals, so equal entries share a hash code.
        return Objects.hash(host);
    }
    
    public boolean isFromCache() {
        return this.fromCache;
    }
    
    /**
     * True for both NEED_UPDATE and EXPIRE, so an entry is flagged for refresh before it reaches
     * EXPIRE.
     */
    public boolean isNeedUpdate() {
        final DnsStatus status = getStatus();
        return status == DnsStatus.NEED_UPDATE || status == DnsStatus.EXPIRE;
    }
    
    /**
     * A null ips list and an empty one both count as failure.
     */
    public boolean isSuccess() {
        return this.ips != null && ips.size() > 0;
    }
    
    /**
     * setTtl clamps again here, which leaves the value unchanged because ttl is already at least
     * MIN_TTL.
     */
    @NonNull
    public DnsDataBuilder newBuilder() {
        return new DnsDataBuilder(host).setType(type).setIps(ips).setTtl(ttl).setFromCache(fromCache)
            .setServerIp(serverIp).setModifyTime(modifyTime);
    }
    
    /**
     * The three states that getStatus returns; stateValue gives each one a fixed int from 0 to 2.
     */
    public enum DnsStatus {
        
        OK(0),
        
        
        NEED_UPDATE(1),
        
        
        EXPIRE(2);
        private final int stateValue;
        
        DnsStatus(int stateValue) {
            this.stateValue = stateValue;
        }
        
        public int getStateValue() {
            return stateValue;
        }
    }
    public static class DnsDataBuilder {
        
        private final String host;
        
        private boolean fromCache;
        
        private List<String> ips;
        
        private String serverIp;
        
        private long ttl;
        
        private int type;
        
        private long modifyTime;
        
        /**
         * Defaults are type 0, ttl MIN_TTL, fromCache false and modifyTime 0, with ips and
         * serverIp left null.
         */
        public DnsDataBuilder(String host) {
            this.host = host;
            this.type = 0;
            this.ttl = DnsData.MIN_TTL;
        }
        
        public DnsData build() {
            return new DnsData(this);
        }
        
        public DnsDataBuilder setFromCache(boolean fromCache) {
            this.fromCache = fromCache;
            return this;
        }
        
        public DnsDataBuilder setIps(List<String> ips) {
            this.ips = ips;
            return this;
        }
        
        public DnsDataBuilder setModifyTime(long modifyTime) {
            this.modifyTime = modifyTime;
            return this;
        }
        
        public DnsDataBuilder setServerIp(String serverIp) {
            this.serverIp = serverIp;
            return this;
        }
        
        /**
         * Raises any value below MIN_TTL up to it: setTtl(30) stores 60, while setTtl(300) stores
         * 300.
         */
        public DnsDataBuilder setTtl(long ttl) {
            this.ttl = Math.max(DnsData.MIN_TTL, ttl);
            return this;
        }
        
        public DnsDataBuilder setType(int type) {
            this.type = type;
            return this;
        }
    }
}
