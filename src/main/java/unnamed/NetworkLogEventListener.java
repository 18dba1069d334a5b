/*
 * Reports the progress of each OkHttp call to HiAnalytics under a fixed analytics id: an event
 * when the call starts, events at the start and end of DNS lookup, and one when the call ends or
 * fails. Fields carry start times and the HTTP status between callbacks of the same call, so the
 * factory makes a fresh listener per call while logging is switched on and gives OkHttp the no-op
 * listener otherwise. Each reporting callback catches any exception and only logs a warning, so
 * analytics errors do not reach the call.
 */
package unnamed;

import com.hihonor.hianalytics.v2.HiAnalytics;

import java.io.IOException;
import java.net.InetAddress;
import java.util.LinkedHashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.EventListener;
import okhttp3.HttpUrl;
import okhttp3.Response;

public class NetworkLogEventListener extends SwitchEventListener {

    private final int analyticsId;
    private long callStartTime;
    private long dnsStartTime;
    /**
     * Set only in responseHeadersEnd; stays 0 if no response headers arrive, so a call failing
     * before any response reports returnCode "0".
     */
    private int responseCode;

    public NetworkLogEventListener(int analyticsId) {
        this.analyticsId = analyticsId;
    }

    @Override
    public void callEnd(Call call) {
        try {
            LinkedHashMap<String, String> eventParams;
            HttpUrl url = call.request().url();
            eventParams = new LinkedHashMap<>();
            eventParams.put("domain", url.host());
            eventParams.put("resourcePath", url.encodedPath());
            // Elapsed wall-clock milliseconds since callStart, e.g. a start at 10000 and an end at
            // 10350 gives "350".
            eventParams.put("totalTime", (System.currentTimeMillis() - callStartTime) + "");
            eventParams.put("returnCode", responseCode + "");
            HiAnalytics.onEvent(analyticsId, "NK_CALL_END", eventParams);
        } catch (Exception e) {
            AppLogger.w("NetworkLogEventListener", e.getMessage());
        }
    }

    @Override
    public void callFailed(Call call, IOException ioe) {
        try {
            LinkedHashMap<String, String> eventParams;
            HttpUrl url = call.request().url();
            eventParams = new LinkedHashMap<>();
            eventParams.put("domain", url.host());
            eventParams.put("resourcePath", url.encodedPath());
            eventParams.put("totalTime", (System.currentTimeMillis() - callStartTime) + "");
            eventParams.put("returnCode", responseCode + "");
            // Message of the IOException that ended the call; the other parameters match those of
            // callEnd.
            eventParams.put("errorReason", ioe.getMessage());
            HiAnalytics.onEvent(analyticsId, "NK_CALL_FAILED", eventParams);
        } catch (Exception e) {
            AppLogger.w("NetworkLogEventListener", e.getMessage());
        }
    }

    @Override
    public void callStart(Call call) {
        try {
            LinkedHashMap<String, String> eventParams;
            HttpUrl url = call.request().url();
            eventParams = new LinkedHashMap<>();
            eventParams.put("domain", url.host());
            eventParams.put("resourcePath", url.encodedPath());
            HiAnalytics.onEvent(analyticsId, "NK_CALL_START", eventParams);
            // The start time is taken after the start event is sent; callEnd and callFailed
            // measure their totalTime from it.
            callStartTime = System.currentTimeMillis();
        } catch (Exception e) {
            AppLogger.w("NetworkLogEventListener", e.getMessage());
        }
    }

    @Override
    public void dnsEnd(Call call, String domainName, List<InetAddress> inetAddressList) {
        try {
            LinkedHashMap<String, String> eventParams;
            eventParams = new LinkedHashMap<>();
            eventParams.put("domain", domainName);
            // Measured from the time saved in dnsStart, e.g. 1000 then 1045 gives "45".
            eventParams.put("dnsTime", (System.currentTimeMillis() - dnsStartTime) + "");
            // Only the first resolved address is reported; with a null or empty list the serverIp
            // key is left out.
            if (inetAddressList != null && inetAddressList.size() > 0) {
                eventParams.put("serverIp", inetAddressList.get(0).getHostAddress());
            }
            HiAnalytics.onEvent(analyticsId, "NK_DNS_END", eventParams);
        } catch (Exception e) {
            AppLogger.w("NetworkLogEventListener", e.getMessage());
        }
    }

    @Override
    public void dnsStart(Call call, String domainName) {
        try {
            LinkedHashMap<String, String> eventParams;
            dnsStartTime = System.currentTimeMillis();
            eventParams = new LinkedHashMap<>();
            eventParams.put("domain", domainName);
            eventParams.put("dnsStartTime", dnsStartTime + "");
            HiAnalytics.onEvent(analyticsId, "NK_DNS_START", eventParams);
        } catch (Exception e) {
            AppLogger.w("NetworkLogEventListener", e.getMessage());
        }
    }

    @Override
    public void responseHeadersEnd(Call call, Response response) {
        // Records the status code for the later end or failure event, then passes the callback on
        // to the superclass.
        responseCode = response.code();
        super.responseHeadersEnd(call, response);
    }

    public static class Factory implements SwitchEventListener.SwitchListenerFactory {
        private final int analyticsId;
        /**
         * Off until onSwitch(true); volatile so a switch made on one thread is seen by threads
         * creating listeners.
         */
        private volatile boolean enabled = false;

        public Factory(int analyticsId) {
            this.analyticsId = analyticsId;
        }

        @Override
        public EventListener create(Call call) {
            // The flag is read once per call, so switching off does not stop listeners already
            // created for running calls.
            if (enabled) {
                return new NetworkLogEventListener(analyticsId);
            } else {
                return EventListener.NONE;
            }
        }

        @Override
        public void onSwitch(boolean enabled) {
            this.enabled = enabled;
        }
    }
}
