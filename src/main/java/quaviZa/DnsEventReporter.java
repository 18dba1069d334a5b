/*
 * Receives DNS resolution events, logs each one, and turns a narrow subset into a tracking event
 * whose parameters are all strings. onEvent runs the reporting filter first and the debug log
 * second, so every event is logged whether or not it is reported. The media tag given at
 * construction is attached to each report.
 */
package quaviZa;

import com.hihonor.hm.httpdns.data.entity.DnsData;
import com.hihonor.hm.httpdns.sa.EventType;
import com.dorbebex.cloudLink.baseUtils.CloudLog;

import java.util.LinkedHashMap;
import java.util.Map;

import unnamed.DnsEventListener;

public class DnsEventReporter implements DnsEventListener{
    public final String mediaTag;

    /**
     * Only DnsData whose type equals this value is reported; the comparison happens in
     * reportDnsFinish.
     */
    public final int analysisType = 2;

    public DnsEventReporter(String mediaTag) {
        this.mediaTag = mediaTag;
    }

    private void printDnsData(
            final EventType eventType,
            final DnsData dnsData,
            final Map<String, Object> extraParam
    ) {
        CloudLog.d(
                "DnsReporter->",
                "printDnsData. host =%s, type=%s, ttl=%s, cacheInt=%s, serverIp=%s, ips =%s, dnsStatus=%s, fromCache=%s, eventType=%s, map=%s",
                dnsData.getHost(), dnsData.getType(), dnsData.getTtl(), dnsData.getFromCacheInt(),
                dnsData.getServerIp(), dnsData.getIps(), dnsData.getStatus(),
                dnsData.isFromCache(), eventType, extraParam
        );
    }

    private void reportDnsFinish(
            final EventType eventType,
            final DnsData dnsData,
            final Map<String, Object> extraParam
    ) {
        // Three filters must all pass: a successful service event, a type equal to analysisType,
        // and an answer not served from cache. For example, a type-2 result read from cache is
        // dropped.
        if (eventType != EventType.DNS_SERVICE_SUCCESS) {
            return;
        }
        if (dnsData.getType() != analysisType || dnsData.isFromCache()) {
            return;
        }

        // client_ip arrives untyped in the extra map; a missing key or a null value becomes an
        // empty string rather than the text null.
        Object clientIp = extraParam.get("client_ip");
        // LinkedHashMap keeps the keys in insertion order for the tracker.
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("is_success",  dnsData.isSuccess() ? "1" : "0");
        map.put("analysis_type", String.valueOf(dnsData.getType()));
        map.put("host", dnsData.getHost());
        map.put("analysis_ip", String.valueOf(dnsData.getIps()));
        map.put("ttl", String.valueOf(dnsData.getTtl()));
        map.put("dns_server_ip", String.valueOf(dnsData.getServerIp()));
        map.put("is_cache", String.valueOf(dnsData.getFromCacheInt()));
        map.put("client_ip", clientIp == null ? "" : String.valueOf(clientIp));
        map.put("media_tag", mediaTag == null ? "" : mediaTag);
        TrackManager.getInstance().trackEvent(1, "889602010002",map);
    }

    @Override
    public void onEvent(EventType eventType, DnsData dnsData, Map<String, Object> map) {
        reportDnsFinish(eventType,dnsData, map);
        printDnsData(eventType,dnsData, map);
    }
}
