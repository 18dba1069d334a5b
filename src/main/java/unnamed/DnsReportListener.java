/*
 * Counts lookup results by host and checks on each counted event whether a report is due. The
 * start of the reporting window is kept in SharedPreferences, so the interval carries over process
 * restarts. A due report is built and the counts cleared under the counts lock. The report is then
 * either logged or posted on a new thread, so the event callback never waits on the network.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.hihonor.hm.httpdns.data.entity.DnsData;
import com.hihonor.hm.httpdns.sa.EventType;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * The HTTP DNS SDK's own report of its lookups (OkHttpDnsImpl adds it after the caller's
 * listeners): it counts, per host, the DNS service lookups that succeeded and failed (cache hits
 * aside) and, once every intervalDays, posts the counts to the collect URL as JSON and starts
 * counting again. Without a collect URL the counts are only logged.
 */
public class DnsReportListener implements DnsEventListener {
    private static final String TAG = "DnsReportListener";
    private static final int DEFAULT_INTERVAL_DAYS = 1;
    private static final String PREFS_NAME = "httpdns_report";
    private static final String KEY_LAST_REPORT = "last_report_time";
    private static final int TIMEOUT_MS = 10_000;

    private final Context context;
    private final int intervalDays;
    private final String collectUrl;
    /** host -> {successes, failures} since the last report. */
    private final Map<String, int[]> counts = new HashMap<>();

    public DnsReportListener(Context context) {
        this(context, DEFAULT_INTERVAL_DAYS, null);
    }

    public DnsReportListener(Context context, int intervalDays, String collectUrl) {
        // With a null context the listener still counts, but reportIfDue returns at once, so
        // nothing is ever reported.
        this.context = context == null ? null : context.getApplicationContext();
        // A zero or negative interval falls back to one day; for example, intervalDays 0 becomes
        // 1.
        this.intervalDays = intervalDays > 0 ? intervalDays : DEFAULT_INTERVAL_DAYS;
        this.collectUrl = collectUrl;
    }

    @Override
    public void onEvent(EventType eventType, DnsData dnsData, Map<String, Object> map) {
        if (dnsData == null || dnsData.isFromCache() || TextUtils.isEmpty(dnsData.getHost())) {
            return;
        }
        if (eventType != EventType.DNS_SERVICE_SUCCESS && eventType != EventType.DNS_SERVICE_FAILURE) {
            return;
        }
        synchronized (counts) {
            int[] hostCounts = counts.get(dnsData.getHost());
            if (hostCounts == null) {
                hostCounts = new int[2];
                counts.put(dnsData.getHost(), hostCounts);
            }
            // Any event that is not a success lands in slot 1; two successes and one failure for a
            // host give {2, 1}.
            hostCounts[eventType == EventType.DNS_SERVICE_SUCCESS ? 0 : 1]++;
        }
        reportIfDue();
    }

    private void reportIfDue() {
        if (context == null) {
            return;
        }
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        long now = System.currentTimeMillis();
        long last = prefs.getLong(KEY_LAST_REPORT, 0L);
        // With no stored time, this call only stamps now as the start of the window and reports
        // nothing, even if counts are pending.
        if (last == 0L) {
            prefs.edit().putLong(KEY_LAST_REPORT, now).apply();
            return;
        }
        // With intervalDays 1, a stamp set 23 hours ago keeps waiting, while one set 24 hours or
        // more ago passes. The check only runs on incoming events, so a quiet period can stretch
        // the gap.
        if (now - last < TimeUnit.DAYS.toMillis(intervalDays)) {
            return;
        }
        final String body;
        synchronized (counts) {
            // The stamp is left alone here, so the next counted event is reported straight away.
            if (counts.isEmpty()) {
                return;
            }
            body = buildReport(now);
            // Counts are cleared and the stamp below is renewed even when building failed, so a
            // failed build still starts a fresh window.
            counts.clear();
        }
        prefs.edit().putLong(KEY_LAST_REPORT, now).apply();
        if (body == null) {
            return;
        }
        if (TextUtils.isEmpty(collectUrl)) {
            AppLogger.d(TAG, "dns report: " + body);
            return;
        }
        // Failures of the post are only logged in post and are not retried.
        new Thread(() -> post(body), "httpdns-report").start();
    }

    /**
     * Called only while the counts lock is held; the JSON has package, time in ms and one object
     * per host.
     */
    private String buildReport(long time) {
        try {
            JSONArray hosts = new JSONArray();
            for (Map.Entry<String, int[]> entry : counts.entrySet()) {
                hosts.put(new JSONObject()
                        .put("host", entry.getKey())
                        .put("success", entry.getValue()[0])
                        .put("failure", entry.getValue()[1]));
            }
            return new JSONObject()
                    .put("package", context.getPackageName())
                    .put("time", time)
                    .put("hosts", hosts)
                    .toString();
        } catch (JSONException e) {
            AppLogger.e(TAG, "build dns report failed: " + e.getMessage());
            return null;
        }
    }

    private void post(String body) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(collectUrl).openConnection();
            connection.setRequestMethod("POST");
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            // The stream is closed before getResponseCode is read; reading it waits for the reply
            // within the read timeout.
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
            AppLogger.d(TAG, "dns report sent, code " + connection.getResponseCode());
        } catch (Exception e) {
            AppLogger.e(TAG, "dns report failed: " + e.getMessage());
        } finally {
            // Runs on success and on failure alike, so the connection is always released.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
