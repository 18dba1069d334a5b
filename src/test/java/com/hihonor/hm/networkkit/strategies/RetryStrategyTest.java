/*
 * Runs RetryStrategy.proceed against a chain that answers every request with 500, with
 * HTTPS-to-HTTP downgrade enabled, and checks the URL each try went to. ServerErrorChain
 * implements Interceptor.Chain: its proceed records the URL and builds the error response, while
 * the remaining methods return fixed values.
 */
package com.hihonor.hm.networkkit.strategies;

import static org.junit.Assert.assertEquals;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Connection;
import okhttp3.Interceptor;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.RetryPolicy2;

@RunWith(RobolectricTestRunner.class)
public class RetryStrategyTest {

    @Test
    public void retriesOfAnHttpsRequestStayOnHttpsWithDowngradeEnabled() throws Exception {
        // A base delay of 0 keeps the retries from waiting; the maximum attempts is 2.
        RetryStrategy strategy = new RetryStrategy(RuntimeEnvironment.getApplication(),
                new RetryPolicy2().setBaseDelayTimeMs(0).setMaximumAttempts(2));
        strategy.setEnableHttpsDowngrade2Http(true);
        List<String> sent = new ArrayList<>();
        Request request = new Request.Builder().url("https://example.com/api").build();

        Response response = strategy.proceed(new ServerErrorChain(request, sent), request);

        // The last 500 answer is handed back rather than an exception.
        assertEquals(500, response.code());
        // Three sends: the first try plus two retries, as maximum attempts of 2 allows, and each
        // one keeps the https URL.
        assertEquals(3, sent.size());
        for (String url : sent) {
            assertEquals("https://example.com/api", url);
        }
    }

    /** Answers every request with 500 and records the url it was sent to. */
    private static final class ServerErrorChain implements Interceptor.Chain {
        private final Request request;
        private final List<String> sent;

        ServerErrorChain(Request request, List<String> sent) {
            this.request = request;
            this.sent = sent;
        }

        @NonNull
        @Override
        public Request request() {
            return request;
        }

        @NonNull
        @Override
        public Response proceed(@NonNull Request request) {
            // Each request is recorded before the reply is built, so sent counts the first try as
            // well as the retries.
            sent.add(request.url().toString());
            return new Response.Builder().request(request).protocol(Protocol.HTTP_1_1)
                    .code(500).message("Server Error").build();
        }

        @Override
        public Connection connection() {
            // This chain has no connection; the timeout getters report 0 and the with-timeout
            // methods return the same chain.
            return null;
        }

        @NonNull
        @Override
        public Call call() {
            // Throws so that any use of the call object by the strategy fails the test.
            throw new UnsupportedOperationException();
        }

        @Override
        public int connectTimeoutMillis() {
            return 0;
        }

        @NonNull
        @Override
        public Interceptor.Chain withConnectTimeout(int timeout, @NonNull TimeUnit unit) {
            return this;
        }

        @Override
        public int readTimeoutMillis() {
            return 0;
        }

        @NonNull
        @Override
        public Interceptor.Chain withReadTimeout(int timeout, @NonNull TimeUnit unit) {
            return this;
        }

        @Override
        public int writeTimeoutMillis() {
            return 0;
        }

        @NonNull
        @Override
        public Interceptor.Chain withWriteTimeout(int timeout, @NonNull TimeUnit unit) {
            return this;
        }
    }
}
