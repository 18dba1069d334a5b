// Replacement for AppMetrica's network API (analytics-network-api, newer than the served 7.6.0; no
// registry serves it): the result of a Call, a completed HTTP exchange or the error that stopped it.
package io.appmetrica.analytics.networkapi;

import java.util.Collections;
import java.util.List;
import java.util.Map;

public class Response {
    private final boolean completed;
    private final int code;
    private final byte[] responseData;
    private final Map<String, List<String>> headers;
    private final String url;
    private final Throwable exception;

    private Response(Builder builder) {
        this.completed = builder.completed;
        this.code = builder.code;
        this.responseData = builder.responseData;
        this.headers = builder.headers;
        this.url = builder.url;
        this.exception = builder.exception;
    }

    public boolean isCompleted() {
        return completed;
    }

    public int getCode() {
        return code;
    }

    public byte[] getResponseData() {
        return responseData;
    }

    public Map<String, List<String>> getHeaders() {
        return headers;
    }

    public String getUrl() {
        return url;
    }

    public Throwable getException() {
        return exception;
    }

    public static class Builder {
        private final boolean completed;
        private final int code;
        private final byte[] responseData;
        private final Throwable exception;
        private Map<String, List<String>> headers = Collections.emptyMap();
        private String url;

        public Builder(boolean completed, int code, byte[] responseData) {
            this.completed = completed;
            this.code = code;
            this.responseData = responseData == null ? new byte[0] : responseData;
            this.exception = null;
        }

        public Builder(Throwable exception) {
            this.completed = false;
            this.code = 0;
            this.responseData = new byte[0];
            this.exception = exception;
        }

        public Builder withHeaders(Map<String, List<String>> headers) {
            this.headers = headers == null ? Collections.<String, List<String>>emptyMap() : headers;
            return this;
        }

        public Builder withUrl(String url) {
            this.url = url;
            return this;
        }

        public Response build() {
            return new Response(this);
        }
    }
}
