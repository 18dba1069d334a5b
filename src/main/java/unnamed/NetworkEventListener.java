/*
 * Times each OkHttp call phase, forwards every event to optional delegate listeners, and at the
 * call's end builds and reports the collected metrics. callStart puts a builder into
 * metricsByCall, later phase callbacks stamp wall-clock times into it, and callEnd, callFailed or
 * canceled remove it, build a NetworkMetrics and hand it to delegates that are MetricsListeners.
 * Success and failure are also committed to NetworkKitStats and sent to the optional
 * ReportListener; canceled does neither. appendMetrics fills fields from outside, and
 * setCallEndLock with setCallEndUnlock can hold the final callback for up to 2000 ms.
 */
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteException;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Call;
import okhttp3.Connection;
import okhttp3.EventListener;
import okhttp3.Handshake;
import okhttp3.HttpUrl;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The network-aware event listener defines callback methods to listen for events such as establishing a Socket connection, obtaining DNS resolution, and sending a request.
 */
public class NetworkEventListener extends EventListener implements MetricsAppender, CallEndLocker {

    /**
     * One builder per call in flight: added by callStart, taken out by callEnd, callFailed or
     * canceled. Every callback between those looks it up by call and does nothing to metrics when
     * it is absent. The concurrent map lets callbacks and appendMetrics reach it from different
     * threads without extra locking.
     */
    @NonNull
    private final ConcurrentHashMap<Call, NetworkMetrics.NetworkMetricsBuilder> metricsByCall = new ConcurrentHashMap<>(10);

    /**
     * Delegates that receive every callback in list order; null means nothing is forwarded.
     */
    @Nullable
    private final List<EventListener> listeners;

    /**
     * Optional receiver of per-call timing; while null, postEventReportListener returns at once.
     */
    private ReportListener reportListener;
    /**
     * Monitor objects from setCallEndLock, one per call; a terminal callback finding one here
     * waits on it until setCallEndUnlock or timeout.
     */
    private final ConcurrentHashMap<Call, Object> callEndLocks = new ConcurrentHashMap<>(10);

    private static final String TAG = "NKEventListener";

    private final Context context;

    /**
     * Constructor of Class NetworkEventListener
     *
     * @param listeners collection of EventListener
     */
    public NetworkEventListener(Context context, @Nullable List<EventListener> listeners) {
        this.context = context;
        // Wrapped so this class cannot change the list; a null argument stays null rather than
        // becoming empty.
        this.listeners = listeners != null
                ? Collections.unmodifiableList(listeners) : null;
    }

    /**
     * Delegates that also implement MetricsListener get the built metrics right after their own
     * terminal callback; when no builder existed for the call, metrics is null and they get
     * nothing.
     */
    private void checkAndCallMetricsListener(@NonNull EventListener listener, @Nullable NetworkMetrics metrics) {
        if (listener instanceof MetricsListener && metrics != null) {
            ((MetricsListener) listener).onMetricsObtained(metrics);
        }
    }

    /**
     * Commits one failure record built from the metrics plus the exception's simple class name,
     * for example "SocketTimeoutException" for a read timeout.
     */
    private void commitFailEvent(Exception exception, @Nullable HttpMetrics metrics) {
        Context context = this.context;

        // Null when no builder existed for the call, for example when callStart never reached this
        // instance; nothing is recorded then.
        if (null == metrics) {
            AppLogger.d(TAG, "The metrics is null.");
            return;
        }

        try {

            // Uses a different event id from the success committer and records only the total call
            // time, not the phase durations; the version dimension is fetched for the same id.
            NetworkKitStats.getInstance(context)
                    .newCommitter("885601010012")
                    .addCountStat("Url", metrics.getSecureUrl())
                    .addCountStat("Method", metrics.getMethod())
                    .addCountStat("NetworkType", metrics.getNetworkType())
                    .addCountStat("ExceptionType", exception.getClass().getSimpleName())
                    .addSumStat("Duration", "call_total_time", metrics.getDuration().getCallTotalMs())
                    .addStatInfoList(NetworkKitStats.getInstance(context).getVersionDimension("885601010012"))
                    .commit();

            AppLogger.d(TAG, "FailEvent add to database.");
        } catch (SQLiteException e) {
            // Only SQLite failures are swallowed here; any other exception goes up to the catch in
            // onFailed.
            AppLogger.d(TAG, e.getMessage());
        }
    }

    /**
     * Commits one success record with the response code, protocol, network type and eleven phase
     * durations.
     */
    private void commitSuccessEvent(HttpMetrics metrics) {
        Context context = this.context;

        if (null == metrics) {
            AppLogger.d(TAG, "The Metrics is null.");
            return;
        }

        try {
            // The code is stored with a prefix, so 404 becomes "code_404"; a protocol that was
            // never set is recorded as "Unknown".
            NetworkKitStats.getInstance(context)
                    .newCommitter("885601010011")
                    .addCountStat("Url", metrics.getSecureUrl())
                    .addCountStat("Method", metrics.getMethod())
                    .addCountStat("Code", "code_" + metrics.getCode())
                    .addCountStat("Protocol", metrics.getProtocol() == null ? "Unknown" : metrics.getProtocol())
                    .addCountStat("NetworkType", metrics.getNetworkType())
                    .addSumStat("Duration", "call_total_time", metrics.getDuration().getCallTotalMs())
                    .addSumStat("Duration", "queue_waiting_duration", metrics.getDuration().getQueueWaitingMs())
                    .addSumStat("Duration", "dns_resolution_duration", metrics.getDuration().getDnsLookupMs())
                    .addSumStat("Duration", "tcp_connection_duration", metrics.getDuration().getTcpConnectionMs())
                    .addSumStat("Duration", "tls_connection_duration", metrics.getDuration().getSslHandshakeMs())
                    .addSumStat("Duration", "total_connection_duration", metrics.getDuration().getConnectionMs())
                    .addSumStat("Duration", "client_processing_request_duration", metrics.getDuration().getClientProcessingMs())
                    .addSumStat("Duration", "request_sending_duration", metrics.getDuration().getRequestSendingMs())
                    .addSumStat("Duration", "server_processing_duration", metrics.getDuration().getServerProcessingMs())
                    .addSumStat("Duration", "response_receiving_duration", metrics.getDuration().getResponseReceivingMs())
                    .addSumStat("Duration", "response_body_parsing_duration", metrics.getDuration().getResponseReturningMs())
                    .addStatInfoList(NetworkKitStats.getInstance(context).getVersionDimension("885601010011"))
                    .commit();
            AppLogger.d(TAG, "SuccessEvent add to database.");
        } catch (SQLiteException e) {
            // As in commitFailEvent, only database errors stop here; others reach onSuccess.
            AppLogger.d(TAG, e.getMessage());
        }
    }

    /**
     * Runs the stats commit and then the report listener; any exception from either is logged and
     * not rethrown into the OkHttp callback. If the commit throws, the report listener is skipped.
     */
    private void onFailed(Exception exception, @Nullable HttpMetrics metrics) {
        try {
            commitFailEvent(exception, metrics);
            postEventReportListener(false, metrics);
        } catch (Exception ne) {
            AppLogger.e(TAG, ne.toString());
        }
    }

    /**
     * Same shape as onFailed for the success path; a failing commit also skips the report
     * listener.
     */
    private void onSuccess(@Nullable HttpMetrics metrics) {
        try {
            commitSuccessEvent(metrics);
            postEventReportListener(true, metrics);
        } catch (Exception exp) {
            AppLogger.e(TAG, exp.toString());
        }
    }

    /**
     * Reports the timing of a finished call to the report listener.
     *
     * @param isSuccess The state of Api ,success or failure.
     * @param metrics   Metrics information.
     */
    @Deprecated
    private void postEventReportListener(Boolean isSuccess, HttpMetrics metrics) throws Exception {
        // No report listener is the normal case unless setReportEventListener was called on this
        // instance or on its factory first.
        if (reportListener == null) {
            return;
        }

        // Carries the same eleven durations as the success stats; getResponseReturningMs feeds the
        // response body parsing field.
        RequestTimingInfo requestTimingInfo = new RequestTimingInfo.Builder()
                .setCallTotalTime(metrics.getDuration().getCallTotalMs())
                .setQueueWaitingDuration(metrics.getDuration().getQueueWaitingMs())
                .setDnsResolutionDuration(metrics.getDuration().getDnsLookupMs())
                .setTcpConnectionDuration(metrics.getDuration().getTcpConnectionMs())
                .setTlsConnectionDuration(metrics.getDuration().getSslHandshakeMs())
                .setTotalConnectionDuration(metrics.getDuration().getConnectionMs())
                .setClientProcessingRequestDuration(metrics.getDuration().getClientProcessingMs())
                .setRequestSendingDuration(metrics.getDuration().getRequestSendingMs())
                .setServerProcessingDuration(metrics.getDuration().getServerProcessingMs())
                .setResponseReceivingDuration(metrics.getDuration().getResponseReceivingMs())
                .setResponseBodyParsingDuration(metrics.getDuration().getResponseReturningMs())
                .build();
        // isSuccess comes from the caller: callEnd passes true, callFailed passes false.
        if (isSuccess) {
            reportListener.onSuccessInfo(requestTimingInfo);
        } else {
            reportListener.onFailInfo(requestTimingInfo);
        }
    }

    /**
     * Lets outside code add values the callbacks cannot see. It only takes effect while the call
     * is still in metricsByCall, that is after callStart and before the terminal callback removes
     * the builder; afterwards the call is ignored.
     */
    @Override
    public void appendMetrics(@NonNull Call call, @NonNull HttpMetrics metrics) {
        final NetworkMetrics.NetworkMetricsBuilder networkMetricsBuilder = metricsByCall.get(call);
        if (networkMetricsBuilder != null) {

            // Empty strings and zero numbers mean not set, so a partial HttpMetrics only overrides
            // the fields it carries and leaves values the callbacks already stamped.
            if (!TextUtils.isEmpty(metrics.getUrl())) {
                networkMetricsBuilder.setUrl(metrics.getUrl());
            }

            if (!TextUtils.isEmpty(metrics.getMethod())) {
                networkMetricsBuilder.setMethod(metrics.getMethod());
            }

            if (!TextUtils.isEmpty(metrics.getNetworkType())) {
                networkMetricsBuilder.setNetworkType(metrics.getNetworkType());
            }

            // Code 0 is skipped, so a code set by responseHeadersEnd, such as 200, stays unless a
            // nonzero code is supplied.
            if (metrics.getCode() != 0) {
                networkMetricsBuilder.setResponseCode(metrics.getCode());
            }

            if (!TextUtils.isEmpty(metrics.getProtocol())) {
                networkMetricsBuilder.setProtocol(metrics.getProtocol());
            }

            if (metrics.getCallStartTimeMillis() != 0L) {
                networkMetricsBuilder.setCallStartTime(metrics.getCallStartTimeMillis());
            }

            if (metrics.getCallEndTimeMillis() != 0L) {
                networkMetricsBuilder.setCallEndTime(metrics.getCallEndTimeMillis());
            }

            if (metrics.getDnsStartTimeMillis() != 0L) {
                networkMetricsBuilder.setDnsStartTime(metrics.getDnsStartTimeMillis());
            }

            if (metrics.getDnsEndTimeMillis() != 0L) {
                networkMetricsBuilder.setDnsEndTime(metrics.getDnsEndTimeMillis());
            }

            if (metrics.getConnectStartTimeMillis() != 0L) {
                networkMetricsBuilder.setConnectStartTime(metrics.getConnectStartTimeMillis());
            }

            if (metrics.getConnectEndTimeMillis() != 0L) {
                networkMetricsBuilder.setConnectEndTime(metrics.getConnectEndTimeMillis());
            }

            if (metrics.getSecureConnectStartTimeMillis() != 0L) {
                networkMetricsBuilder.setSecureConnectStartTime(metrics.getSecureConnectStartTimeMillis());
            }

            if (metrics.getSecureConnectEndTimeMillis() != 0L) {
                networkMetricsBuilder.setSecureConnectEndTime(metrics.getSecureConnectEndTimeMillis());
            }

            if (metrics.getRequestSendingStartTimeMillis() != 0L) {
                networkMetricsBuilder.setRequestSendingStartTime(metrics.getRequestSendingStartTimeMillis());
            }

            if (metrics.getRequestSendingEndTimeMillis() != 0L) {
                networkMetricsBuilder.setRequestSendingEndTime(metrics.getRequestSendingEndTimeMillis());
            }

            if (metrics.getResponseReceivingStartTimeMillis() != 0L) {
                networkMetricsBuilder.setResponseReceivingStartTime(metrics.getResponseReceivingStartTimeMillis());
            }

            if (metrics.getResponseReceivingEndTimeMillis() != 0L) {
                networkMetricsBuilder.setResponseReceivingEndTime(metrics.getResponseReceivingEndTimeMillis());
            }
        }
    }

    /**
     * Successful end of a call: detaches the builder, optionally waits for setCallEndUnlock,
     * builds the metrics, notifies delegates, then commits success stats and reports.
     */
    @Override
    public void callEnd(@NonNull final Call call) {
        NetworkMetrics metrics = null;
        // Removing first means later callbacks and appendMetrics for this call no longer touch
        // this builder.
        NetworkMetrics.NetworkMetricsBuilder networkMetricsBuilder = metricsByCall.remove(call);
        if (networkMetricsBuilder != null) {
            // Overwrites any end time appendMetrics set earlier with the time the call actually
            // ended.
            networkMetricsBuilder.setCallEndTime(System.currentTimeMillis());
            // The network type is read once, at the end of the call, not at its start.
            networkMetricsBuilder.setNetworkType(DeviceMetrics.getNetWorkType(context));
        }
        // A lock exists only if setCallEndLock ran for this call and setCallEndUnlock has not yet
        // taken it out.
        final Object lock = callEndLocks.get(call);
        if (lock != null) {
            synchronized (lock) {
                try {
                    // Rechecked while holding the monitor: if setCallEndUnlock removed the entry
                    // between the get above and here, its notify has already happened and waiting
                    // would just burn the full timeout. Otherwise the unlock side cannot notify
                    // until wait releases the monitor, so the signal is not lost.
                    if (callEndLocks.get(call) == lock) {
                        // Bounded to 2000 ms, so an unlock that never comes delays this callback
                        // by at most two seconds.
                        lock.wait(2000L);
                    }
                } catch (InterruptedException e) {
                    AppLogger.e(TAG, "wait lock timeout");
                } finally {
                    // Runs after a notify, a timeout or an interrupt, so a lock never outlives the
                    // call.
                    callEndLocks.remove(call);
                }
            }
        }
        // Built only after the wait, so delegates and stats are delayed until the unlock or the
        // timeout.
        if (networkMetricsBuilder != null) {
            metrics = networkMetricsBuilder.build();
        }
        if (listeners != null) {
            // Each delegate gets callEnd and then its metrics before the next delegate is called.
            for (EventListener listener : listeners) {
                listener.callEnd(call);
                checkAndCallMetricsListener(listener, metrics);
            }
        }

        // Called even when metrics is null; commitSuccessEvent then only logs.
        onSuccess(metrics);
    }

    /**
     * Failure twin of callEnd with the same removal, lock wait and build steps; it forwards
     * callFailed and commits a failure record that includes the exception type.
     */
    @Override
    public void callFailed(@NonNull final Call call, @NonNull final IOException exception) {
        NetworkMetrics metrics = null;
        // The builder is detached before the wait, as in callEnd.
        NetworkMetrics.NetworkMetricsBuilder networkMetricsBuilder = metricsByCall.remove(call);
        if (networkMetricsBuilder != null) {
            networkMetricsBuilder.setCallEndTime(System.currentTimeMillis());
            networkMetricsBuilder.setNetworkType(DeviceMetrics.getNetWorkType(context));
        }
        final Object lock = callEndLocks.get(call);
        if (lock != null) {
            synchronized (lock) {
                try {
                    // Same recheck as in callEnd, so an unlock that already ran skips the wait.
                    if (callEndLocks.get(call) == lock) {
                        lock.wait(2000L);
                    }
                } catch (InterruptedException e) {
                    AppLogger.e(TAG, "wait lock timeout");
                } finally {
                    callEndLocks.remove(call);
                }
            }
        }
        if (networkMetricsBuilder != null) {
            metrics = networkMetricsBuilder.build();
        }
        // Delegates get callFailed with the original exception, then their metrics.
        if (listeners != null) {
            for (EventListener listener : listeners) {
                listener.callFailed(call, exception);
                checkAndCallMetricsListener(listener, metrics);
            }
        }
        AppLogger.e(TAG, "callFailed:exception=" + exception.getMessage());
        // Only the total call time and the exception class reach the failure stats.
        onFailed(exception, metrics);
    }

    /**
     * First callback of a call: creates or reuses its builder and records start time, URL and
     * method from the request.
     */
    @Override
    public void callStart(@NonNull final Call call) {
        ConcurrentHashMap<Call, NetworkMetrics.NetworkMetricsBuilder> metricsByCall = this.metricsByCall;
        NetworkMetrics.NetworkMetricsBuilder networkMetricsBuilder = metricsByCall.get(call);
        // A second callStart for the same call reuses the builder and only overwrites these three
        // fields.
        if (networkMetricsBuilder == null) {
            networkMetricsBuilder = new NetworkMetrics.NetworkMetricsBuilder();
            metricsByCall.put(call, networkMetricsBuilder);
        }
        networkMetricsBuilder.setCallStartTime(System.currentTimeMillis());
        // The full URL string from the request, query included; it is what getSecureUrl is later
        // read from.
        networkMetricsBuilder.setUrl(call.request().url().toString());
        networkMetricsBuilder.setMethod(call.request().method());
        if (listeners != null) {
            for (EventListener listener : listeners) {
                listener.callStart(call);
            }
        }

    }

    /**
     * Handles cancellation with the same removal, wait and delegate steps as callEnd.
     */
    @Override
    public void canceled(@NonNull final Call call) {
        NetworkMetrics metrics = null;
        NetworkMetrics.NetworkMetricsBuilder networkMetricsBuilder = metricsByCall.remove(call);
        if (networkMetricsBuilder != null) {
            networkMetricsBuilder.setCallEndTime(System.currentTimeMillis());
            networkMetricsBuilder.setNetworkType(DeviceMetrics.getNetWorkType(context));
        }
        // A cancel still honours a pending setCallEndLock before building metrics.
        final Object lock = callEndLocks.get(call);
        if (lock != null) {
            synchronized (lock) {
                try {
                    if (callEndLocks.get(call) == lock) {
                        lock.wait(2000L);
                    }
                } catch (InterruptedException e) {
                    AppLogger.e(TAG, "wait lock timeout");
                } finally {
                    callEndLocks.remove(call);
                }
            }
        }
        if (networkMetricsBuilder != null) {
            metrics = networkMetricsBuilder.build();
        }
        // Delegates that are MetricsListeners still receive the built metrics for a canceled call.
        if (listeners != null) {
            for (EventListener listener : listeners) {
                listener.canceled(call);
                checkAndCallMetricsListener(listener, metrics);
            }
        }
        // Unlike callEnd and callFailed, nothing is committed to stats or sent to the report
        // listener here.
        AppLogger.w(TAG, "User Canceled.");
    }

    /**
     * Stamps the connect end time; when OkHttp tries several routes, each attempt overwrites it
     * and the last one wins.
     */
    @Override
    public void connectEnd(
            @NonNull final Call call,
            @NonNull final InetSocketAddress socketAddress,
            @NonNull final Proxy proxy,
            @Nullable final Protocol protocol) {
        NetworkMetrics.NetworkMetricsBuilder networkMetricsBuilder = metricsByCall.get(call);
        if (networkMetricsBuilder != null) {
            networkMetricsBuilder.setConnectEndTime(System.currentTimeMillis());
        }

        if (listeners != null) {
            for (EventListener listener : listeners) {
                listener.connectEnd(call, socketAddress, proxy, protocol);
            }
        }
    }

    /**
     * A failed attempt stamps the same connect end field as connectEnd, so a later successful
     * attempt overwrites it.
     */
    @Override
    public void connectFailed(
            @NonNull final Call call,
            @NonNull final InetSocketAddress socketAddress,
            @NonNull final Proxy proxy,
            @Nullable final Protocol protocol,
            @NonNull final IOException exception) {
        NetworkMetrics.NetworkMetricsBuilder networkMetricsBuilder = metricsByCall.get(call);
        if (networkMetricsBuilder != null) {
            networkMetricsBuilder.setConnectEndTime(System.currentTimeMillis());
        }
        if (listeners != null) {
            for (EventListener listener : listeners) {
                listener.connectFailed(call, socketAddress, proxy, protocol, exception);
            }
        }
    }

    /**
     * Each connection attempt overwrites the start time, so after a route retry the recorded
     * connect span covers only the last attempt.
     */
    @Override
    public void connectStart(
            @NonNull final Call call,
            @NonNull final InetSocketAddress socketAddress,
            @NonNull final Proxy proxy) {
        NetworkMetrics.NetworkMetricsBuilder networkMetricsBuilder = metricsByCall.get(call);
        if (networkMetricsBuilder != null) {
            networkMetricsBuilder.setConnectStartTime(System.currentTimeMillis());
        }
        if (listeners != null) {
            for (EventListener listener : listeners) {
                listener.connectStart(call, socketAddress, proxy);
            }
        }
    }

    /**
     * No timing is kept for connection pool events; they are only forwarded.
     */
    @Override
    public void connectionAcquired(
            @NonNull final Call call,
            @NonNull final Connection connection) {
        if (listeners != null) {
            for (EventListener listener : listeners) {
                listener.connectionAcquired(call, connection);
            }
        }
    }

    /**
     * Forwarded only; the builder is not touched.
     */
    @Override
    public void connectionReleased(
            @NonNull final Call call,
            @NonNull final Connection connection) {
        if (listeners != null) {
            for (EventListener listener : listeners) {
                listener.connectionReleased(call, connection);
            }
        }
    }

    /**
     * DNS times stay unset when OkHttp reuses a pooled connection, because no lookup callbacks
     * fire then.
     */
    @Override
    public void dnsEnd(
            @NonNull final Call call,
            @NonNull final String domainName,
            @NonNull final List<InetAddress> inetAddressList) {
        NetworkMetrics.NetworkMetricsBuilder networkMetricsBuilder = metricsByCall.get(call);
        if (networkMetricsBuilder != null) {
            networkMetricsBuilder.setDnsEndTime(System.currentTimeMillis());
        }
        if (listeners != null) {
            for (EventListener listener : listeners) {
                listener.dnsEnd(call, domainName, inetAddressList);
            }
        }
    }

    /**
     * Only the latest dnsStart is kept if several lookups happen for one call.
     */
    @Override
    public void dnsStart(@NonNull final Call call, @NonNull final String domainName) {
        NetworkMetrics.NetworkMetricsBuilder networkMetricsBuilder = metricsByCall.get(call);
        if (networkMetricsBuilder != null) {
            networkMetricsBuilder.setDnsStartTime(System.currentTimeMillis());
        }
        if (listeners != null) {
            for (EventListener listener : listeners) {
                listener.dnsStart(call, domainName);
            }
        }
    }

    /**
     * Proxy selection is not timed; both proxy callbacks only forward.
     */
    @Override
    public void proxySelectEnd(
            @NonNull final Call call,
            @NonNull final HttpUrl url,
            @NonNull final List<Proxy> proxies) {
        if (listeners != null) {
            for (EventListener listener : listeners) {
                listener.proxySelectEnd(call, url, proxies);
            }
        }
    }

    /**
     * Forwarded only.
     */
    @Override
    public void proxySelectStart(@NonNull final Call call, @NonNull final HttpUrl url) {
        if (listeners != null) {
            for (EventListener listener : listeners) {
                listener.proxySelectStart(call, url);
            }
        }
    }

    /**
     * Fires after requestHeadersEnd, so for a request with a body the sending end time is the end
     * of the body, not of the headers.
     */
    @Override
    public void requestBodyEnd(@NonNull final Call call, long byteCount) {
        NetworkMetrics.NetworkMetricsBuilder networkMetricsBuilder = metricsByCall.get(call);
        if (networkMetricsBuilder != null) {
            networkMetricsBuilder.setRequestSendingEndTime(System.currentTimeMillis());
        }
        if (listeners != null) {
            for (EventListener listener : listeners) {
                listener.requestBodyEnd(call, byteCount);
            }
        }
    }

    /**
     * A failed request write also closes the sending span at the time of the failure.
     */
    @Override
    public void requestFailed(@NonNull final Call call, @NonNull final IOException exception) {
        NetworkMetrics.NetworkMetricsBuilder networkMetricsBuilder = metricsByCall.get(call);
        if (networkMetricsBuilder != null) {
            networkMetricsBuilder.setRequestSendingEndTime(System.currentTimeMillis());
        }
        if (listeners != null) {
            for (EventListener listener : listeners) {
                listener.requestFailed(call, exception);
            }
        }
    }

    /**
     * Sets the sending end time; for a request without a body, such as a GET, this is the final
     * value because requestBodyEnd does not follow.
     */
    @Override
    public void requestHeadersEnd(@NonNull final Call call, @NonNull final Request request) {
        NetworkMetrics.NetworkMetricsBuilder networkMetricsBuilder = metricsByCall.get(call);
        if (networkMetricsBuilder != null) {
            networkMetricsBuilder.setRequestSendingEndTime(System.currentTimeMillis());
        }
        if (listeners != null) {
            for (EventListener listener : listeners) {
                listener.requestHeadersEnd(call, request);
            }
        }
    }

    /**
     * Start of the request sending span, which covers headers and any body.
     */
    @Override
    public void requestHeadersStart(@NonNull final Call call) {
        NetworkMetrics.NetworkMetricsBuilder networkMetricsBuilder = metricsByCall.get(call);
        if (networkMetricsBuilder != null) {
            networkMetricsBuilder.setRequestSendingStartTime(System.currentTimeMillis());
        }
        if (listeners != null) {
            for (EventListener listener : listeners) {
                listener.requestHeadersStart(call);
            }
        }
    }

    /**
     * The body end overwrites the receiving end time set at responseHeadersEnd, so it only
     * reflects header time when the body was never read to the end.
     */
    @Override
    public void responseBodyEnd(@NonNull final Call call, long byteCount) {
        NetworkMetrics.NetworkMetricsBuilder networkMetricsBuilder = metricsByCall.get(call);
        if (networkMetricsBuilder != null) {
            networkMetricsBuilder.setResponseReceivingEndTime(System.currentTimeMillis());
        }
        if (listeners != null) {
            for (EventListener listener : listeners) {
                listener.responseBodyEnd(call, byteCount);
            }
        }
    }

    /**
     * A failed response read also stamps the receiving end time.
     */
    @Override
    public void responseFailed(@NonNull final Call call, @NonNull final IOException exception) {
        NetworkMetrics.NetworkMetricsBuilder networkMetricsBuilder = metricsByCall.get(call);
        if (networkMetricsBuilder != null) {
            networkMetricsBuilder.setResponseReceivingEndTime(System.currentTimeMillis());
        }
        if (listeners != null) {
            for (EventListener listener : listeners) {
                listener.responseFailed(call, exception);
            }
        }
    }

    /**
     * Records the receiving end time as a provisional value, plus the status code and protocol of
     * the response.
     */
    @Override
    public void responseHeadersEnd(@NonNull final Call call, @NonNull final Response response) {
        NetworkMetrics.NetworkMetricsBuilder networkMetricsBuilder = metricsByCall.get(call);
        if (networkMetricsBuilder != null) {
            networkMetricsBuilder.setResponseReceivingEndTime(System.currentTimeMillis());
            networkMetricsBuilder.setResponseCode(response.code());
            // Stores the protocol's string form, such as "http/1.1" or "h2".
            networkMetricsBuilder.setProtocol(response.protocol().toString());
        }
        if (listeners != null) {
            for (EventListener listener : listeners) {
                listener.responseHeadersEnd(call, response);
            }
        }
    }

    /**
     * Start of the response receiving span.
     */
    @Override
    public void responseHeadersStart(@NonNull final Call call) {
        NetworkMetrics.NetworkMetricsBuilder networkMetricsBuilder = metricsByCall.get(call);
        if (networkMetricsBuilder != null) {
            networkMetricsBuilder.setResponseReceivingStartTime(System.currentTimeMillis());
        }
        if (listeners != null) {
            for (EventListener listener : listeners) {
                listener.responseHeadersStart(call);
            }
        }
    }

    /**
     * TLS times are set only for secure connections; plain HTTP calls leave them unset.
     */
    @Override
    public void secureConnectEnd(@NonNull final Call call, @Nullable final Handshake handshake) {
        NetworkMetrics.NetworkMetricsBuilder networkMetricsBuilder = metricsByCall.get(call);
        if (networkMetricsBuilder != null) {
            networkMetricsBuilder.setSecureConnectEndTime(System.currentTimeMillis());
        }

        if (listeners != null) {
            for (EventListener listener : listeners) {
                listener.secureConnectEnd(call, handshake);
            }
        }
    }

    /**
     * Start of the TLS handshake span.
     */
    @Override
    public void secureConnectStart(@NonNull final Call call) {
        NetworkMetrics.NetworkMetricsBuilder networkMetricsBuilder = metricsByCall.get(call);
        if (networkMetricsBuilder != null) {
            networkMetricsBuilder.setSecureConnectStartTime(System.currentTimeMillis());
        }

        if (listeners != null) {
            for (EventListener listener : listeners) {
                listener.secureConnectStart(call);
            }
        }
    }

    /**
     * Must run before the call's terminal callback for that callback to wait.
     */
    @Override
    public void setCallEndLock(@NonNull Call call) {
        final Object lock = new Object();
        // A second call for the same Call replaces the earlier lock object, and a terminal
        // callback then waits on the new one.
        callEndLocks.put(call, lock);
    }

    /**
     * Releases a waiting terminal callback; with no lock registered it does nothing.
     */
    @Override
    public void setCallEndUnlock(@NonNull Call call) {
        // Removing the lock before notifying is what lets a terminal callback that has not started
        // waiting yet see the missing entry and skip the wait.
        final Object lock = callEndLocks.remove(call);
        if (lock != null) {
            synchronized (lock) {
                AppLogger.d(TAG, "notify lock");
                // Only the terminal callback of this call waits on this object, so notify is
                // enough.
                lock.notify();
            }
        }
    }

    /**
     * Sets the reportEventListener to the NetworkEventListener.
     *
     * @param reportListener listener that receives the timing info of each call
     */
    @Deprecated
    public void setReportEventListener(@NonNull ReportListener reportListener) {
        // Replaces any earlier listener; it applies to calls that end after this point.
        this.reportListener = reportListener;
    }

    /**
     * NetworkEventListenerFactory
     */
    public static class NetworkEventListenerFactory implements Factory {
        /**
         * Kept for the network type lookup and the stats in every listener created.
         */
        private final Context context;
        /**
         * Each factory yields one delegate per call; null means created listeners forward nothing.
         */
        private final List<Factory> factories;
        private ReportListener reportListener;

        /**
         * Constructor of Class NetworkEventListenerFactory
         *
         * @param factories factories of the listeners that each created listener forwards to
         */
        public NetworkEventListenerFactory(Context context, @Nullable List<Factory> factories) {
            this.context = context;
            this.factories = factories != null
                    ? Collections.unmodifiableList(factories) : null;
        }

        /**
         * Builds a fresh NetworkEventListener for each call, so its maps normally hold only that
         * one call.
         */
        @Override
        @NonNull
        public EventListener create(@NonNull final Call call) {
            List<EventListener> listeners = null;
            if (factories != null) {
                // One delegate per factory in the same order; an empty list gives listeners that
                // forward to nobody.
                listeners = new ArrayList<>(factories.size());
                for (final Factory factory : factories) {
                    listeners.add(factory.create(call));
                }
            }

            final NetworkEventListener networkEventListener = new NetworkEventListener(context, listeners);
            // Copies the factory's current report listener; setting one later does not reach
            // listeners already created.
            if (reportListener != null) {
                networkEventListener.setReportEventListener(reportListener);
            }

            return networkEventListener;
        }

        /**
         * Sets the reportEventListener to the NetworkEventListenerFactory.
         * It is passed on to every listener created afterwards.
         *
         * @param reportListener listener that receives the timing info of each call
         */
        @Deprecated
        public void setReportEventListener(@NonNull ReportListener reportListener) {
            // Replaces any earlier value; only create calls made afterwards pick it up.
            this.reportListener = reportListener;
        }
    }
}
