/*
 * Extends a DNS lookup result with a domain, an emergency value, a lazy-update flag and a
 * retry-after value, each exposed through plain getters and setters. getIpList flattens the
 * address entries into their value strings. getStatus rates how fresh the result is, using the
 * creation time and the first address's TTL.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class DnsResult2 extends DnsResult {
    public static final String DOMAIN_RETRY_AFTER = "domain_retry_after";
    public static final String KEY_ADDITIONAL = "additional";
    public static final String KEY_DNS = "dns";
    public static final String KEY_DOMAIN = "domain";
    public static final String KEY_EMERGENCY = "emergency";
    public static final String KEY_ERROR_CODE = "error_code";
    public static final String KEY_VALUES = "values";
    public static final String LAZY_UPDATE = "lazy_update";
    private String domain = "";
    private String emergency;
    private boolean lazyUpate = false;
    private long retryAfter;

    public String getDomain() {
        return this.domain;
    }

    public String getEmergency() {
        return this.emergency;
    }

    @Override // unnamed.DnsResult
    public List<String> getIpList() {
        List<DnsResult.IpAddress> addressList = getAddressList();
        ArrayList ipList = new ArrayList(addressList.size());
        for (DnsResult.IpAddress ipAddress : addressList) {
            ipList.add(ipAddress.getValue());
        }
        return ipList;
    }

    public long getRetryAfter() {
        return this.retryAfter;
    }

    /**
     * Returns 0 while fresh, 1 during the last 10 seconds of the TTL, and 2 when expired or when
     * there are no addresses. The TTL is compared against a millisecond difference. Example: with
     * a TTL of 60000, an elapsed time of 55000 is not below 50000 but is below 60000, so the
     * result is 1. Math.abs keeps a clock that moved backwards from looking fresher. Only the
     * first address's TTL counts.
     */
    public int getStatus() {
        List<DnsResult.IpAddress> addressList = getAddressList();
        if (addressList.isEmpty()) {
            return 2;
        }
        DnsResult.IpAddress ipAddress = addressList.get(0);
        long currentTimeMillis = System.currentTimeMillis();
        long elapsed = Math.abs(currentTimeMillis - getCreateTime());
        if (elapsed < ipAddress.getTtl() - 10000) {
            return 0;
        }
        return elapsed < ipAddress.getTtl() ? 1 : 2;
    }

    public boolean isLazyUpate() {
        return this.lazyUpate;
    }

    public void setDomain(String value) {
        this.domain = value;
    }

    public void setEmergency(String value) {
        this.emergency = value;
    }

    public void setLazyUpate(boolean value) {
        this.lazyUpate = value;
    }

    public void setRetryAfter(long value) {
        this.retryAfter = value;
    }
}
