/*
 * Deprecated callback receiving an HTTP DNS event type with its key-value data.
 */
package unnamed;

import com.hihonor.hm.httpdns.sa.EventType;

import java.util.Map;

@Deprecated
public interface HttpDnsEventListener {
    @Deprecated
    void onEvent(EventType event, Map<String, Object> data);
}
