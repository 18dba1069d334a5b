/*
 * Produces network tasks that all share one OkHttpClient configured from an HttpClient's settings.
 * The client is built once in the constructor from the shared client's builder, taking over the
 * hostname verifier, timeouts, ping interval, proxy, DNS and optional SSL settings, then passed
 * through NBS instrumentation; newTask hands the same client to each OkHttpTask.
 */
package unnamed;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSOkHttp3Instrumentation;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Dns;
import okhttp3.OkHttpClient;

@NBSInstrumented
public class OkHttpTaskFactory implements Call2.Factory {
    private OkHttpClient client;

    /**
     * Adapts the program's DnsResolver to OkHttp's Dns; equality and hash follow the wrapped
     * resolver, so two wrappers around the same resolver compare equal.
     */
    private static final class DnsWrapper implements Dns {
        private DnsResolver delegate;

        DnsWrapper(DnsResolver dns) {
            this.delegate = dns;
        }

        public boolean equals(Object otherDns) {
            if ((otherDns instanceof DnsWrapper) && this.delegate.equals(((DnsWrapper) otherDns).delegate)) {
                return true;
            }
            return false;
        }

        public int hashCode() {
            return this.delegate.hashCode();
        }

        @Override // okhttp3.Dns
        public List<InetAddress> lookup(String s) throws UnknownHostException {
            return this.delegate.lookup(s);
        }
    }

    public OkHttpTaskFactory(HttpClient origin) {
        // Starting from the shared client's newBuilder keeps that client's other settings; all
        // durations from origin are read as milliseconds.
        OkHttpClient.Builder baseClientBuilder = OkHttpClientHolder.getInstance().getClient().newBuilder().hostnameVerifier(origin.getHostnameVerifier()).connectTimeout(origin.getConnectTimeout(), TimeUnit.MILLISECONDS).readTimeout(origin.getReadTimeout(), TimeUnit.MILLISECONDS).writeTimeout(origin.getWriteTimeout(), TimeUnit.MILLISECONDS).pingInterval(origin.getPingInterval(), TimeUnit.MILLISECONDS).dns(new DnsWrapper(origin.getDns())).proxy(origin.getProxy());
        // Custom SSL is applied only when both the socket factory and the trust manager are
        // present; otherwise the builder's existing SSL setup stays.
        if (!(origin.getSslSocketFactory() == null || origin.getTrustManager() == null)) {
            baseClientBuilder.sslSocketFactory(origin.getSslSocketFactory(), origin.getTrustManager());
        }
        // The non-null builder goes through NBSOkHttp3Instrumentation.builderInit, which produces
        // the instrumented client.
        this.client = baseClientBuilder == null ? baseClientBuilder.build() : NBSOkHttp3Instrumentation.builderInit(baseClientBuilder);
    }

    @Override
    public Call2 newTask() {
        return new OkHttpTask(this.client);
    }
}
