/*
 * Runs a request down the chain, and on IOException retries with a fresh call while retries remain
 * and either weak-network retry is enabled or the network is available. Each attempt reports
 * start, end or failure to the event listener and records the DNS type and outcome timing for the
 * host. cancel() sets a flag and cancels the current call, and the loop checks isCanceled() before
 * each attempt. retryCount is an instance field, so it carries over between intercept calls on the
 * same object.
 */
package unnamed;

import com.hihonor.cloudservice.framework.network.restclient.hnhttp.dns.DNManager;
import com.hihonor.framework.common.Logger;
import com.hihonor.framework.common.NetworkUtil;
import com.hihonor.framework.common.Utils;

import java.io.IOException;

/**
 * retry interceptor
 *
 */
public class RetryInterceptor implements Interceptor2 {
    private int retryCount = 0;
    /**
     * This field is volatile so that a cancel() made on another thread is seen by the retry loop.
     */
    private volatile boolean canceled;

    private Call2 call;

    /**
     * Example: with a limit of 2, failures at retryCount 0 and 1 are retried and the third failure
     * is rethrown, giving at most 3 attempts. A limit of 0 never retries.
     */
    private boolean isRetry(ResourceKey key, HttpClient client) {
        return key.getRetryTimeOnConnectionFailure() > 0 && retryCount < key.getRetryTimeOnConnectionFailure() && (client.isWeakNetworkRetryEnable() || NetworkUtil.isNetworkAvailable(AppContext.getContext()));
    }

    private void setDnsType(String host) {
        // Does nothing when the call has no finished info or its metrics are not DnsMetrics.
        RequestFinishedInfo requestFinishedInfo = call.getRequestFinishedInfo();
        if (requestFinishedInfo != null) {
            RequestFinishedInfo.Metrics metrics = requestFinishedInfo.getMetrics();
            if (metrics instanceof DnsMetrics) {
                ((DnsMetrics) metrics).setDnsType(DNManager.getInstance().getResolverAlph(host));
            }
        }
    }

    protected final Call2 getCall() {
        return call;
    }

    public void cancel() {
        canceled = true;
        Call2 call2 = call;
        if (call2 != null) {
            call2.cancel();
        }
    }

    @Override
    public HttpResponse2 intercept(Chain chain) throws IOException {
        HttpResponse2 httpResponse;
        RealChain realChain = (RealChain) chain;
        RcEventListener listener = realChain.getRCEventListener();
        HttpClient client = realChain.getClient();
        ResourceKey request = chain.request();
        String host = request.getUrl().getHost();
        while (!isCanceled()) {
            // Each attempt gets a fresh call, stored in the field so that cancel() and
            // isCanceled() act on the call in flight.
            call = client.getFactory(request).newTask();
            long startTime = Utils.getCurrentTime(true);
            try {
                listener.retryInterceptorStart(request, call);
                httpResponse = realChain.proceed(request, call);
                listener.retryInterceptorEnd(httpResponse);
                setDnsType(host);
                com.hihonor.cloudservice.framework.network.restclient.hnhttp.dns.a_2.doRespone(startTime, host, httpResponse.getCode());
                return httpResponse;
            } catch (IOException e) {
                setDnsType(host);
                com.hihonor.cloudservice.framework.network.restclient.hnhttp.dns.a_2.doRespone(startTime, host, e);
                listener.retryInterceptorFailed(e);
                Logger.w("RetryInterceptor", "intercept IOException, retry " + retryCount + "code = " + ErrorUtil.getErrorCodeFromException(e), e);
                if (isRetry(request, client)) {
                    retryCount++;
                } else {
                    // Rethrows the original exception once retries are used up or not allowed.
                    throw e;
                }
            }
        }
        throw new IOException("Canceled");
    }

    public boolean isCanceled() {
        Call2 call2;
        // The interceptor counts as canceled if cancel() was called or the current call itself
        // reports cancellation.
        return canceled || ((call2 = call) != null && call2.isCanceled());
    }

}
