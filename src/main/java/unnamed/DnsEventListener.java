/*
 * Single-method callback that receives a DNS event type, its DnsData and a map of extra
 * attributes.
 */
package unnamed;

import com.hihonor.hm.httpdns.data.entity.DnsData;
import com.hihonor.hm.httpdns.sa.EventType;

import java.util.Map;

public interface DnsEventListener {
    void onEvent(EventType eventType, DnsData dnsData, Map<String, Object> map);
}
