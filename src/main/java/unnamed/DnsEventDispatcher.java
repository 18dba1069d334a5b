/*
 * Sends one DNS event, with its resolution data, to a list of listeners and to an optional
 * reporter, on whatever thread runs it. A static factory or the constructor captures the event
 * type, data, listeners and reporter, and run() then does all the work. run() builds one map
 * holding the current network type and passes that same map to every listener and then to the
 * reporter. The reporter gets a second form of the event, produced by oldVersionReport, which maps
 * the type to a success or failure kind and flattens the data into a key/value map.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.hm.httpdns.HttpDns;
import com.hihonor.hm.httpdns.data.entity.DnsData;
import com.hihonor.hm.httpdns.sa.EventType;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * DNS事件分发类
 */
@NBSInstrumented
public class DnsEventDispatcher implements Runnable {

    public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

    private final EventType mEventType;

    private final DnsData mDnsData;

    private final List<DnsEventListener> mListeners;

    private final HttpDnsEventListener mReporter;

    /**
     * Builds a dispatcher with no reporter, so run() only notifies the listeners.
     */
    @NonNull
    public static DnsEventDispatcher create(@NonNull EventType eventType, @NonNull DnsData data,
                                            List<DnsEventListener> listeners) {
        return new DnsEventDispatcher(listeners, null, eventType, data);
    }

    @NonNull
    public static DnsEventDispatcher create(@NonNull EventType eventType, @NonNull DnsData data,
                                            @Nullable List<DnsEventListener> listeners,
                                            @Nullable HttpDnsEventListener reporter) {
        return new DnsEventDispatcher(listeners, reporter, eventType, data);
    }

    /**
     * Either listeners or reporter may be null. If both are null, run() does nothing.
     */
    public DnsEventDispatcher(@Nullable List<DnsEventListener> listeners, @Nullable HttpDnsEventListener reporter,
                              @NonNull EventType eventType, @NonNull DnsData data) {
        mListeners = listeners;
        mReporter = reporter;
        mEventType = eventType;
        mDnsData = data;
    }

    /**
     * Needs mReporter to be non-null. run() only calls it after that check.
     */
    private void oldVersionReport(Map<String, Object> extraInfo) {
        final HashMap<String, Object> reportData = new HashMap<>();
        EventType eventType;
        switch (mEventType) {
            case DNS_SERVICE_SUCCESS:
                // A data type of 1 selects the LOCAL kinds and any other value selects the REQUEST
                // kinds. For example, a DNS_SERVICE_SUCCESS with type 2 becomes REQUEST.
                if (mDnsData.getType() == 1) {
                    eventType = EventType.LOCAL;
                } else {
                    eventType = EventType.REQUEST;
                }
                break;

            case DNS_SERVICE_FAILURE:
                if (mDnsData.getType() == 1) {
                    eventType = EventType.LOCAL_FAILURE;
                } else {
                    eventType = EventType.REQUEST_FAILURE;
                }
                break;

            // Any event type other than the two service results becomes ANALYSIS and is therefore
            // reported as a success with the full field set.
            default:
                eventType = EventType.ANALYSIS;
        }

        switch (eventType) {
            case LOCAL:
            case REQUEST:
            case ANALYSIS:
                reportData.put("is_success", 1);
                reportData.put("analysis_type", mDnsData.getType());
                reportData.put("host", mDnsData.getHost());
                reportData.put("analysis_ip", mDnsData.getIps());
                reportData.put("ttl", mDnsData.getTtl());
                reportData.put("dns_server_ip", mDnsData.getServerIp());
                reportData.put("is_cache", mDnsData.getFromCacheInt());
                break;

            // Failures report only the type, host and cache flag. The IPs, TTL and server IP are
            // left out.
            case LOCAL_FAILURE:
            case REQUEST_FAILURE:
            default:
                reportData.put("is_success", 0);
                reportData.put("analysis_type", mDnsData.getType());
                reportData.put("host", mDnsData.getHost());
                reportData.put("is_cache", mDnsData.getFromCacheInt());
        }
        // Added last, so an extra key with the same name replaces the value set above.
        reportData.putAll(extraInfo);
        mReporter.onEvent(eventType, reportData);
    }

    @Override
    public void run() {
        NBSRunnableInstrumentation.preRunMethod(this);
        // The early return still calls sufRunMethod, so every preRunMethod call is paired.
        if (mListeners == null && mReporter == null) {
            NBSRunnableInstrumentation.sufRunMethod(this);
            return;
        }
        // The same map instance goes to every listener and then to the reporter. Any entry a
        // listener adds or changes is seen by later listeners and by the report.
        final HashMap<String, Object> extraData = new HashMap<>();
        extraData.put("network_type", NetworkUtils.getNetworkType(HttpDns.getInstance().getContext()));
        if (mListeners != null) {
            for (final DnsEventListener listener : mListeners) {
                listener.onEvent(mEventType, mDnsData, extraData);
            }
        }

        if (mReporter != null) {
            oldVersionReport(extraData);
        }
        NBSRunnableInstrumentation.sufRunMethod(this);
    }
}
