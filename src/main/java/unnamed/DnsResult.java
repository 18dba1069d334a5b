package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * The addresses a DNS lookup gave for a host, when they were got (createTime, ms) and from which
 * source. Each address keeps its own TTL in ms; the result is timed out once the shortest TTL has
 * passed since createTime.
 */
public class DnsResult {
    private final List<IpAddress> addressList = new ArrayList<>();
    private long createTime = System.currentTimeMillis();
    private int source;

    public void addAddress(IpAddress address) {
        if (address != null) {
            this.addressList.add(address);
        }
    }

    public void addAddress(List<IpAddress> addresses) {
        if (addresses != null) {
            for (IpAddress address : addresses) {
                addAddress(address);
            }
        }
    }

    public List<IpAddress> getAddressList() {
        return this.addressList;
    }

    public List<String> getIpList() {
        List<String> ips = new ArrayList<>(this.addressList.size());
        for (IpAddress address : this.addressList) {
            ips.add(address.getValue());
        }
        return ips;
    }

    public boolean isEmpty() {
        return this.addressList.isEmpty();
    }

    public long getCreateTime() {
        return this.createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public int getSource() {
        return this.source;
    }

    public void setSource(int source) {
        this.source = source;
    }

    /** The shortest TTL of the addresses, 0 without addresses. */
    public long getMinTtl() {
        long min = 0;
        for (IpAddress address : this.addressList) {
            if (min == 0 || address.getTtl() < min) {
                min = address.getTtl();
            }
        }
        return min;
    }

    /** True without addresses or once the shortest TTL has passed since createTime. */
    public boolean isTimeOut() {
        return isEmpty() || Math.abs(System.currentTimeMillis() - this.createTime) >= getMinTtl();
    }

    @Override
    public String toString() {
        return "DnsResult{addressList=" + this.addressList + ", createTime=" + this.createTime + ", source="
                + this.source + "}";
    }

    /** One address: its text (value), record type ("A" or "AAAA") and TTL in ms. */
    public static class IpAddress {
        private final String value;
        private final String type;
        private final long ttl;

        IpAddress(Builder builder) {
            this.value = builder.value;
            this.type = builder.type;
            this.ttl = builder.ttl;
        }

        public String getValue() {
            return this.value;
        }

        public String getType() {
            return this.type;
        }

        public long getTtl() {
            return this.ttl;
        }

        @Override
        public String toString() {
            return "IpAddress{value=" + this.value + ", type=" + this.type + ", ttl=" + this.ttl + "}";
        }

        public static class Builder {
            private String value;
            private String type = "A";
            private long ttl;

            public Builder value(String value) {
                this.value = value;
                return this;
            }

            public Builder type(String type) {
                this.type = type;
                return this;
            }

            public Builder ttl(long ttl) {
                this.ttl = ttl;
                return this;
            }

            public IpAddress build() {
                return new IpAddress(this);
            }
        }
    }
}
