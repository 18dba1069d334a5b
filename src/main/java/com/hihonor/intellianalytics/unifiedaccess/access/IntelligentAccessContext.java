/*
 * Describes where and how one gateway request goes: the auth type fixed when the Builder is made,
 * the gateway address, the HTTP path and web-socket path, the timeout, extra headers, the auth V2
 * flag and an optional object-storage transfer config. Builder collects the values through chained
 * setters and build() copies them into final fields, so a context does not change its own
 * references after it is built.
 */
package com.hihonor.intellianalytics.unifiedaccess.access;

import com.hihonor.intellianalytics.unifiedaccess.IntelligentAccessAuthType;
import com.hihonor.intellianalytics.unifiedaccess.bean.MultiPartTransferConfig;

import java.util.HashMap;
import java.util.Map;

/**
 * Where and how one gateway request goes: auth type, gateway, path, timeout, headers.
 */
public class IntelligentAccessContext {
    private final IntelligentAccessAuthType authType;
    private final String requestGateWay;
    private final String path;
    private final String wsPath;
    private final long timeOut;
    /**
     * Holds the same map the Builder had, not a copy, so changes a caller makes to that map after
     * build() show up in this context.
     */
    private final Map<String, String> headers;
    private final boolean isAuthV2;
    private final MultiPartTransferConfig multiPartTransferConfig;

    private IntelligentAccessContext(Builder builder) {
        authType = builder.authType;
        requestGateWay = builder.requestGateWay;
        path = builder.path;
        wsPath = builder.wsPath;
        timeOut = builder.timeOut;
        headers = builder.headers;
        isAuthV2 = builder.isAuthV2;
        multiPartTransferConfig = builder.multiPartTransferConfig;
    }

    public IntelligentAccessAuthType getAuthType() {
        return authType;
    }

    public String getRequestGateWay() {
        return requestGateWay;
    }

    public String getPath() {
        return path;
    }

    public String getWsPath() {
        return wsPath;
    }

    public long getTimeOut() {
        return timeOut;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public boolean isAuthV2() {
        return isAuthV2;
    }

    public MultiPartTransferConfig getMultiPartTransferConfig() {
        return multiPartTransferConfig;
    }

    /**
     * Builds a context; headers default to an empty map, the timeout to 0 (the client's default).
     */
    public static class Builder {
        /**
         * Set only by the constructor, so each Builder, and every context it builds, has exactly
         * one auth type.
         */
        private final IntelligentAccessAuthType authType;
        private String requestGateWay;
        private String path;
        private String wsPath;
        private long timeOut;
        private Map<String, String> headers = new HashMap<>();
        private boolean isAuthV2;
        /**
         * Left null when setMultiPartTransferConfig is never called, so readers of
         * getMultiPartTransferConfig must allow null.
         */
        private MultiPartTransferConfig multiPartTransferConfig;

        public Builder(IntelligentAccessAuthType authType) {
            this.authType = authType;
        }

        public Builder setRequestGateWay(String requestGateWay) {
            this.requestGateWay = requestGateWay;
            return this;
        }

        public Builder setPath(String path) {
            this.path = path;
            return this;
        }

        public Builder setWsPath(String wsPath) {
            this.wsPath = wsPath;
            return this;
        }

        public Builder setTimeOut(long timeOut) {
            this.timeOut = timeOut;
            return this;
        }

        public Builder setHeaders(Map<String, String> headers) {
            // A null argument becomes a fresh empty map, so getHeaders never returns null.
            this.headers = headers == null ? new HashMap<>() : headers;
            return this;
        }

        public Builder setIsAuthV2(boolean isAuthV2) {
            this.isAuthV2 = isAuthV2;
            return this;
        }

        public Builder setMultiPartTransferConfig(MultiPartTransferConfig multiPartTransferConfig) {
            this.multiPartTransferConfig = multiPartTransferConfig;
            return this;
        }

        /**
         * Each call makes a new context, but all of them share the Builder's one headers map.
         */
        public IntelligentAccessContext build() {
            return new IntelligentAccessContext(this);
        }
    }
}
