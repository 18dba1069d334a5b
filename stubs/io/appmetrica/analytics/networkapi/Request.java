// Replacement for AppMetrica's network API (analytics-network-api, newer than the served 7.6.0; no
// registry serves it): an HTTP request (url, method, body, headers).
package io.appmetrica.analytics.networkapi;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class Request {
    private final String url;
    private final Method method;
    private final byte[] body;
    private final Map<String, String> headers;

    private Request(Builder builder) {
        this.url = builder.url;
        this.method = builder.method;
        this.body = builder.body;
        this.headers = Collections.unmodifiableMap(new HashMap<>(builder.headers));
    }

    public String getUrl() {
        return url;
    }

    public Method getMethod() {
        return method;
    }

    public byte[] getBody() {
        return body;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public enum Method {
        GET("GET"),
        POST("POST");

        private final String methodName;

        Method(String methodName) {
            this.methodName = methodName;
        }

        public String getMethodName() {
            return methodName;
        }
    }

    public static class Builder {
        private final String url;
        private Method method = Method.GET;
        private byte[] body = new byte[0];
        private final Map<String, String> headers = new HashMap<>();

        public Builder(String url) {
            this.url = url;
        }

        /** Makes it a POST with this body. */
        public Builder post(byte[] body) {
            this.method = Method.POST;
            this.body = body;
            return this;
        }

        public Builder addHeader(String name, String value) {
            headers.put(name, value);
            return this;
        }

        public Request build() {
            return new Request(this);
        }
    }
}
