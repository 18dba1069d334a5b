/*
 * Measures per-request latency for OkHttp calls and relays request progress and send/receive
 * signals to callers. Each OkHttp event hook looks up the NetMeter stored for its Call in a
 * ConcurrentHashMap and stamps the current wall-clock milliseconds into the matching field; hooks
 * for a call with no entry do nothing. callStart creates or reuses the entry and resets every
 * timestamp. setCallBack attaches a status callback and a ws control callback to the same entry.
 * callEnd or callFailed logs one latency line and drops the entry, and a few hooks also push
 * UPLOADING ProgressStatus updates or report true/false to the ws callback.
 */
package com.hihonor.intellianalytics.unifiedaccess.http;

import androidx.annotation.Nullable;

import com.hihonor.intellianalytics.unifiedaccess.bean.AbstractStatusCallback;
import com.hihonor.intellianalytics.unifiedaccess.bean.ProgressStatus;
import com.hihonor.intellianalytics.unifiedaccess.ws.IWsControlCallback;
import com.hihonor.intellianalytics.utils.log.RunLog;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.util.List;
import java.util.Map;
import java.util.Optional;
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
 * 网络请求时延监控
 */
public class NetworkMeterEventListener extends EventListener {
    private static final String TAG = "NetworkMeterEventListener";

    /**
     * Initial capacity handed to the ConcurrentHashMap; it only sizes the first table and does not
     * limit how many calls can be tracked at once.
     */
    private static final int EVENT_TYPE_DEFAULT_SIZE = 10;

    /**
     * One minute in milliseconds: 60 * 1000 = 60000.
     */
    private static final long CLEAN_TIME = 60 * 1000L;

    /**
     * One meter per live Call, present from callStart or setCallBack until callEnd or callFailed
     * removes it. A concurrent map is used because events for separate calls can arrive from
     * different threads.
     */
    private Map<Call, NetMeter> timeMap;

    /**
     * Mutable record of one call's System.currentTimeMillis stamps, byte counts and callbacks; the
     * listener writes its public fields directly, and toString reports them relative to startTime.
     */
    public static final class NetMeter {
        // 回调接口
        public AbstractStatusCallback statusCallback;

        /**
         * Receives true when the request body has been fully written, and false at response body
         * end, call end and call failure, so a successful call can report false more than once.
         */
        public IWsControlCallback wsCallback;

        /**
         * Set in callStart; every other timestamp is printed as an offset from this value.
         */
        public long startTime;

        public long dnsStartTime;

        public long dnsEndTime;

        public long connectStartTime;

        public long secureConnectStartTime;

        public long secureConnectEndTime;

        public long connectEndTime;

        public long connectionAcquiredTime;

        public long requestHeadersStartTime;

        public long requestHeadersEndTime;

        public long requestBodyStartTime;

        public long requestBodyEndTime;

        /**
         * Byte count OkHttp passes to requestBodyEnd; reset to 0 by callStart, so it stays 0 for a
         * request without a body.
         */
        public long requestByteCount;

        public long responseHeadersStartTime;

        public long responseHeadersEndTime;

        public long responseBodyStartTime;

        public long responseBodyEndTime;

        /**
         * Byte count OkHttp passes to responseBodyEnd; reset to 0 by callStart.
         */
        public long responseByteCount;

        public long callEndTime;

        public long callFailedTime;

        @Override
        public final String toString() {
            // Each "SE" entry prints start-end offsets from startTime. The subtraction is done
            // before the string concatenation, so dns at 5 and 30 ms prints "dnsSE:5-30". A phase
            // that never fired keeps startTime - 1 and prints -1; for example, no TLS gives
            // "sslSE:-1--1". reqDelay is body end minus header start, so headers at 40 with no
            // body gives -1 - 40 = -41.
            StringBuilder builder = new StringBuilder();
            builder
                    .append("{dnsSE:")
                    .append(dnsStartTime - startTime + "-" + (dnsEndTime - startTime))
                    .append(",connSE:")
                    .append(connectStartTime - startTime + "-" + (connectEndTime - startTime))
                    .append(",sslSE:")
                    .append(secureConnectStartTime - startTime + "-" + (secureConnectEndTime - startTime))
                    .append(",connAcquired:")
                    .append(connectionAcquiredTime - startTime)
                    .append(",reqHeaderSE:")
                    .append(requestHeadersStartTime - startTime + "-" + (requestHeadersEndTime - startTime))
                    .append(",reqBodySE:")
                    .append(requestBodyStartTime - startTime + "-" + (requestBodyEndTime - startTime))
                    .append(",reqDelay:")
                    .append(requestBodyEndTime - requestHeadersStartTime)
                    .append(",reqByteCount:")
                    .append(requestByteCount)
                    .append(",resHeaderSE:")
                    .append(responseHeadersStartTime - startTime + "-" + (responseHeadersEndTime - startTime))
                    .append(",resBodySE:")
                    .append(responseBodyStartTime - startTime + "-" + (responseBodyEndTime - startTime))
                    .append(",resDelay:")
                    .append(responseBodyEndTime - responseHeadersStartTime)
                    .append(",resByteCount:")
                    .append(responseByteCount)
                    .append(",callEnd:")
                    .append(callEndTime - startTime)
                    .append(",callFailed:")
                    .append(callFailedTime - startTime)
                    .append("}");
            return builder.toString();
        }
    }

    public NetworkMeterEventListener() {
        // Empty map; meters are only added by callStart or setCallBack.
        timeMap = new ConcurrentHashMap<>(EVENT_TYPE_DEFAULT_SIZE);
    }

    private void startTimer(Call call) {
    }

    /**
     * 设置回调接口
     *
     * @param call 请求call
     * @param statusCallback 回调接口
     * @param wsCallback ws手动控制回调
     */
    public void setCallBack(Call call, AbstractStatusCallback statusCallback, IWsControlCallback wsCallback) {
        // All three callbacks are required. If any one is null, nothing is stored, so a caller
        // cannot attach just the status callback.
        if (call == null || statusCallback == null || wsCallback == null) {
            return;
        }
        // Reuses the meter made by callStart so its timestamps survive. If this runs first, the
        // blank meter it creates is later reused by callStart, which keeps the callbacks and
        // resets only the times.
        NetMeter netMeter = getNetMeter(call).orElseGet(() -> newNetMeterForSetCallBack());
        netMeter.statusCallback = statusCallback;
        netMeter.wsCallback = wsCallback;
        timeMap.put(call, netMeter);
    }

    private void removeNetMeterIfPresent(Call call) {
        if (timeMap.containsKey(call)) {
            printAndRemoveNetMeter(call);
        }
    }

    /**
     * Null check is needed because ConcurrentHashMap throws NullPointerException for a null key.
     */
    private void printAndRemoveNetMeter(Call call) {
        if (call == null) {
            return;
        }
        // Logging must happen before the remove, since printNetMeterInfo reads the meter back out
        // of the map.
        if (timeMap.containsKey(call)) {
            printNetMeterInfo(call);
            timeMap.remove(call);
        }
    }

    /**
     * Logs the last non-empty path segment of the request URL as the request type.
     * "/api/v1/upload/" loses its trailing slash to become "/api/v1/upload", and the text after
     * the last slash gives "upload". A root path "/" yields "".
     */
    private void printNetMeterInfo(Call call) {
        Optional<NetMeter> netMeterOptional = getNetMeter(call);
        Optional<HttpUrl> urlOptional = getHttpUrl(call);
        if (!netMeterOptional.isPresent() || !urlOptional.isPresent()) {
            return;
        }
        NetMeter netMeter = netMeterOptional.get();
        HttpUrl httpUrl = urlOptional.get();
        String requestType = "";
        try {
            requestType = httpUrl.encodedPath();
            if (requestType.endsWith("/")) {
                requestType = requestType.substring(0, requestType.length() - 1);
            }
            int lastSlash = requestType.lastIndexOf('/');
            if (lastSlash >= 0) {
                requestType = requestType.substring(lastSlash + 1);
            }
        } catch (IndexOutOfBoundsException exception) {
            RunLog.e(TAG, "IndexOutOfBoundsException for httpUrl", exception);
        }
        // If either the meter or the URL was missing, the method returned above and nothing is
        // logged.
        RunLog.i(TAG, "requestType = " + requestType + " latency -> " + netMeter.toString());
    }

    /**
     * Returns empty for a null call, which ConcurrentHashMap would reject, or for a call with no
     * tracked meter.
     */
    private Optional<NetMeter> getNetMeter(Call call) {
        if (call == null) {
            return Optional.empty();
        }
        return Optional.ofNullable(timeMap.containsKey(call) ? timeMap.get(call) : null);
    }

    private Optional<HttpUrl> getHttpUrl(Call call) {
        // Walks call, then request, then url, and returns empty if any step is null.
        return Optional.ofNullable(
                Optional.ofNullable(call)
                        .map(Call::request)
                        .map(Request::url)
                        .orElse(null));
    }

    @Override
    public void callEnd(Call call) {
        // Stamps the end time and notifies the ws callback before logging, so the logged line
        // already carries the callEnd offset.
        getNetMeter(call).ifPresent(NetworkMeterEventListener::recordCallEnd);
        printAndRemoveNetMeter(call);
    }

    /**
     * The static record/set helpers take the meter rather than the call, so they can be passed as
     * method references to Optional.ifPresent.
     */
    private static void recordCallEnd(NetMeter netMeter) {
        setCallEndTime(netMeter);
    }

    @Override
    public void callFailed(Call call, IOException ioe) {
        // Same sequence as callEnd, but it stamps callFailedTime. The exception text is logged
        // after the meter has been removed.
        getNetMeter(call).ifPresent(NetworkMeterEventListener::recordCallFailed);
        printAndRemoveNetMeter(call);
        RunLog.e(TAG, "callFailed Exception:" + ((ioe == null) ? "" : ioe.toString()));
    }

    private static void recordCallFailed(NetMeter netMeter) {
        setCallFailedTime(netMeter);
    }

    @Override
    public void callStart(Call call) {
        // A null call cannot be a key in the concurrent map.
        if (call == null) {
            return;
        }
        // Reusing an existing meter keeps callbacks that setCallBack attached before the call
        // started.
        NetMeter netMeter = getNetMeter(call).orElseGet(() -> NetworkMeterEventListener.newNetMeterForCallStart());
        netMeter.startTime = System.currentTimeMillis();
        // Presetting every phase to startTime - 1 makes phases that never fire print as -1 in
        // toString. It also overwrites any values left from earlier use of the same meter.
        netMeter.dnsStartTime = netMeter.startTime - 1;
        netMeter.dnsEndTime = netMeter.startTime - 1;
        netMeter.connectStartTime = netMeter.startTime - 1;
        netMeter.secureConnectStartTime = netMeter.startTime - 1;
        netMeter.secureConnectEndTime = netMeter.startTime - 1;
        netMeter.connectEndTime = netMeter.startTime - 1;
        netMeter.connectionAcquiredTime = netMeter.startTime - 1;
        netMeter.requestHeadersStartTime = netMeter.startTime - 1;
        netMeter.requestHeadersEndTime = netMeter.startTime - 1;
        netMeter.requestBodyStartTime = netMeter.startTime - 1;
        netMeter.requestBodyEndTime = netMeter.startTime - 1;
        netMeter.requestByteCount = 0;
        netMeter.responseHeadersStartTime = netMeter.startTime - 1;
        netMeter.responseHeadersEndTime = netMeter.startTime - 1;
        netMeter.responseBodyStartTime = netMeter.startTime - 1;
        netMeter.responseBodyEndTime = netMeter.startTime - 1;
        netMeter.responseByteCount = 0;
        netMeter.callEndTime = netMeter.startTime - 1;
        netMeter.callFailedTime = netMeter.startTime - 1;
        // Required for a newly created meter; for a reused one it stores the same object again.
        timeMap.put(call, netMeter);
        startTimer(call);
    }

    private static NetMeter newNetMeterForCallStart() {
        return new NetMeter();
    }

    @Override
    public void connectEnd(Call call, InetSocketAddress inetSocketAddress, Proxy proxy,
        @Nullable Protocol protocol) {
        // Only stamps the time; the negotiated protocol and address are ignored.
        getNetMeter(call).ifPresent(NetworkMeterEventListener::recordConnectEnd);
    }

    private static void recordConnectEnd(NetMeter netMeter) {
        setConnectEndTime(netMeter);
    }

    @Override
    public void connectFailed(Call call, InetSocketAddress inetSocketAddress, Proxy proxy,
        Protocol protocol, IOException ioe) {
        // Only logs. The meter is not touched, so connectEndTime keeps whatever value it already
        // had.
        super.connectFailed(call, inetSocketAddress, proxy, protocol, ioe);
        RunLog.e(TAG, "connectFailed Exception:" + ((ioe == null) ? "" : ioe.toString()));
    }

    @Override
    public void connectStart(Call call, InetSocketAddress inetSocketAddress, Proxy proxy) {
        getNetMeter(call).ifPresent(NetworkMeterEventListener::recordConnectStart);
    }

    private static void recordConnectStart(NetMeter netMeter) {
        setConnectStartTime(netMeter);
    }

    @Override
    public void connectionAcquired(Call call, Connection connection) {
        // When OkHttp reuses a pooled connection, the dns and connect hooks do not fire, so only
        // this stamp moves and those phases print -1.
        getNetMeter(call).ifPresent(NetworkMeterEventListener::recordConnectionAcquired);
    }

    private static void recordConnectionAcquired(NetMeter netMeter) {
        setConnectionAcquiredTime(netMeter);
    }

    @Override
    public void dnsEnd(Call call, String domainName, List<InetAddress> addressList) {
        // The time is stamped before the address check, so a null or empty result list still
        // records dnsEndTime.
        getNetMeter(call).ifPresent(NetworkMeterEventListener::recordDnsEnd);
        if (addressList == null || addressList.isEmpty()) {
            return;
        }
        StringBuilder ipAddr = new StringBuilder();
        // Null entries are skipped, and each address is followed by a space. Two addresses log as
        // "[first second ]".
        for (InetAddress address : addressList) {
            if (address == null) {
                continue;
            }
            ipAddr.append(address.getHostAddress());
            ipAddr.append(" ");
        }
        RunLog.d(TAG,
            "domainName = " + domainName + " hostAddress = [" + ipAddr.toString() + "]");
    }

    private static void recordDnsEnd(NetMeter netMeter) {
        setDnsEndTime(netMeter);
    }

    @Override
    public void dnsStart(Call call, String domainName) {
        getNetMeter(call).ifPresent(NetworkMeterEventListener::recordDnsStart);
    }

    private static void recordDnsStart(NetMeter netMeter) {
        setDnsStartTime(netMeter);
    }

    @Override
    public void requestBodyEnd(Call call, long byteCount) {
        // Stamps body end and byte count, sends the UPLOADING status with final argument 100
        // (header start sends 0), then tells the ws callback true.
        getNetMeter(call).ifPresent(netMeter -> {
            netMeter.requestBodyEndTime = System.currentTimeMillis();
            netMeter.requestByteCount = byteCount;
            AbstractStatusCallback statusCallback = netMeter.statusCallback;
            if (statusCallback != null) {
                ProgressStatus status =
                    new ProgressStatus(ProgressStatus.Stage.UPLOADING, 0, "", 100);
                statusCallback.onProgress(status);
            }
            IWsControlCallback wsCallback = netMeter.wsCallback;
            if (wsCallback != null) {
                wsCallback.onResult(true);
            }
        });
    }

    @Override
    public void requestBodyStart(Call call) {
        getNetMeter(call).ifPresent(NetworkMeterEventListener::recordRequestBodyStart);
    }

    private static void recordRequestBodyStart(NetMeter netMeter) {
        setRequestBodyStartTime(netMeter);
    }

    @Override
    public void requestFailed(Call call, IOException ioe) {
        // Only logs; no timestamp is recorded for a failed request write.
        super.requestFailed(call, ioe);
        RunLog.e(TAG, "requestFailed Exception:" + ((ioe == null) ? "" : ioe.toString()));
    }

    @Override
    public void requestHeadersEnd(Call call, Request request) {
        getNetMeter(call).ifPresent(NetworkMeterEventListener::recordRequestHeadersEnd);
    }

    private static void recordRequestHeadersEnd(NetMeter netMeter) {
        setRequestHeadersEndTime(netMeter);
    }

    @Override
    public void requestHeadersStart(Call call) {
        getNetMeter(call).ifPresent(NetworkMeterEventListener::recordRequestHeadersStart);
    }

    private static void recordRequestHeadersStart(NetMeter netMeter) {
        setRequestHeadersStartTime(netMeter);
    }

    @Override
    public void responseBodyEnd(Call call, long byteCount) {
        getNetMeter(call).ifPresent(netMeter -> {
            // Stamps body end and byte count, then reports false to the ws callback. callEnd will
            // report false again afterwards.
            netMeter.responseBodyEndTime = System.currentTimeMillis();
            netMeter.responseByteCount = byteCount;
            IWsControlCallback wsCallback = netMeter.wsCallback;
            if (wsCallback != null) {
                wsCallback.onResult(false);
            }
        });
    }

    @Override
    public void responseBodyStart(Call call) {
        getNetMeter(call).ifPresent(NetworkMeterEventListener::recordResponseBodyStart);
    }

    private static void recordResponseBodyStart(NetMeter netMeter) {
        setResponseBodyStartTime(netMeter);
    }

    @Override
    public void responseFailed(Call call, IOException ioe) {
        // Only logs; the response timestamps keep whatever values they had.
        super.responseFailed(call, ioe);
        RunLog.e(TAG, "responseFailed Exception:" + ((ioe == null) ? "" : ioe.toString()));
    }

    @Override
    public void responseHeadersEnd(Call call, Response response) {
        getNetMeter(call).ifPresent(NetworkMeterEventListener::recordResponseHeadersEnd);
    }

    private static void recordResponseHeadersEnd(NetMeter netMeter) {
        setResponseHeadersEndTime(netMeter);
    }

    @Override
    public void responseHeadersStart(Call call) {
        // Marks the start of waiting for the response headers; resHeaderSE and resDelay are
        // measured from here.
        getNetMeter(call).ifPresent(NetworkMeterEventListener::recordResponseHeadersStart);
    }

    private static void recordResponseHeadersStart(NetMeter netMeter) {
        setResponseHeadersStartTime(netMeter);
    }

    @Override
    public void secureConnectEnd(Call call, @Nullable Handshake handshake) {
        getNetMeter(call).ifPresent(NetworkMeterEventListener::recordSecureConnectEnd);
    }

    private static void recordSecureConnectEnd(NetMeter netMeter) {
        setSecureConnectEndTime(netMeter);
    }

    @Override
    public void secureConnectStart(Call call) {
        getNetMeter(call).ifPresent(NetworkMeterEventListener::recordSecureConnectStart);
    }

    private static void recordSecureConnectStart(NetMeter netMeter) {
        setSecureConnectStartTime(netMeter);
    }

    private static void setCallEndTime(NetMeter netMeter) {
        // Besides the timestamp, this tells the ws callback false, as responseBodyEnd and call
        // failure also do.
        netMeter.callEndTime = System.currentTimeMillis();
        IWsControlCallback wsCallback = netMeter.wsCallback;
        if (wsCallback != null) {
            wsCallback.onResult(false);
        }
    }

    private static void setCallFailedTime(NetMeter netMeter) {
        // Mirrors setCallEndTime for failed calls: stamp callFailedTime, then report false.
        netMeter.callFailedTime = System.currentTimeMillis();
        IWsControlCallback wsCallback = netMeter.wsCallback;
        if (wsCallback != null) {
            wsCallback.onResult(false);
        }
    }

    private static void setConnectEndTime(NetMeter netMeter) {
        netMeter.connectEndTime = System.currentTimeMillis();
    }

    private static void setConnectStartTime(NetMeter netMeter) {
        netMeter.connectStartTime = System.currentTimeMillis();
    }

    private static void setConnectionAcquiredTime(NetMeter netMeter) {
        netMeter.connectionAcquiredTime = System.currentTimeMillis();
    }

    private static void setDnsEndTime(NetMeter netMeter) {
        netMeter.dnsEndTime = System.currentTimeMillis();
    }

    private static void setDnsStartTime(NetMeter netMeter) {
        netMeter.dnsStartTime = System.currentTimeMillis();
    }

    private static void setRequestBodyStartTime(NetMeter netMeter) {
        netMeter.requestBodyStartTime = System.currentTimeMillis();
    }

    private static void setRequestHeadersEndTime(NetMeter netMeter) {
        netMeter.requestHeadersEndTime = System.currentTimeMillis();
    }

    private static void setRequestHeadersStartTime(NetMeter netMeter) {
        // The status update runs before the timestamp is taken. Time spent inside onProgress
        // therefore falls before requestHeadersStartTime and is not counted in reqDelay.
        AbstractStatusCallback statusCallback = netMeter.statusCallback;
        if (statusCallback != null) {
            ProgressStatus status =
                new ProgressStatus(ProgressStatus.Stage.UPLOADING, 0, "", 0);
            statusCallback.onProgress(status);
        }
        netMeter.requestHeadersStartTime = System.currentTimeMillis();
    }

    private static void setResponseBodyStartTime(NetMeter netMeter) {
        netMeter.responseBodyStartTime = System.currentTimeMillis();
    }

    private static void setResponseHeadersEndTime(NetMeter netMeter) {
        netMeter.responseHeadersEndTime = System.currentTimeMillis();
    }

    private static void setResponseHeadersStartTime(NetMeter netMeter) {
        netMeter.responseHeadersStartTime = System.currentTimeMillis();
    }

    private static void setSecureConnectEndTime(NetMeter netMeter) {
        // Closes the sslSE range; without TLS both ends stay at startTime - 1.
        netMeter.secureConnectEndTime = System.currentTimeMillis();
    }

    private static void setSecureConnectStartTime(NetMeter netMeter) {
        netMeter.secureConnectStartTime = System.currentTimeMillis();
    }

    private static NetMeter newNetMeterForSetCallBack() {
        // Creates an empty meter whose timestamps stay 0 until callStart resets them against
        // startTime.
        return new NetMeter();
    }
}
