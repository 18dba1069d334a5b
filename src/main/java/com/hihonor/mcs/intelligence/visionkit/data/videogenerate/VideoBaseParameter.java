/*
 * A common base for the video request parameters, holding a session id and a timeout. Each
 * subclass pairs with a self-typed Builder, so the shared setters return the concrete builder
 * during chaining. The subclass build() then passes that builder to this constructor, which copies
 * both values.
 */
package com.hihonor.mcs.intelligence.visionkit.data.videogenerate;

import com.hihonor.mcs.intelligence.visionkit.data.CheckAble;

import java.util.UUID;

public abstract class VideoBaseParameter implements CheckAble {
    protected String sessionId;
    protected long timeout;
    // 超时时间
    protected static final long DEFAULT_TIMEOUT = 30000;

    protected VideoBaseParameter(Builder<?> builder) {
        this.timeout = builder.timeout;
        this.sessionId = builder.sessionId;
    }

    public String getSessionId() {
        return sessionId;
    }

    public long getTimeout() {
        return timeout;
    }

    public abstract static class Builder<T extends Builder<T>> {
        /**
         * Each new builder draws a fresh random UUID, so two requests get different session ids
         * unless one is set explicitly.
         */
        private String sessionId = UUID.randomUUID().toString();
        private long timeout = DEFAULT_TIMEOUT;

        /**
         * Subclasses return this, so setSessionId and setTimeout yield the subclass type and
         * chaining can continue with subclass setters.
         */
        protected abstract T self();

        public abstract VideoBaseParameter build();

        public T setSessionId(String sessionId) {
            this.sessionId = sessionId;
            return self();
        }

        /**
         * Any long is accepted, including 0 and negatives. The default is DEFAULT_TIMEOUT, which
         * is 30000.
         */
        public T setTimeout(long timeout) {
            this.timeout = timeout;
            return self();
        }
    }
}
