package com.hihonor.android.thememanager.server;

import android.os.Bundle;
import android.os.SystemClock;

import androidx.annotation.NonNull;

/**
 * A caller of the theme app's call API (service or ThemeCallContentProvider): a request goes out
 * with a method name and a Bundle, and comes back as a result (code 0 is success), optionally
 * after progress updates.
 */
public interface ThemeCall {
    void call(@NonNull CallRequest request, @NonNull ResultListener callback);

    @NonNull
    HnThemeAppInfo getAppInfo();

    void release();

    interface ResultListener {
        void onResult(CallRequest call, CallResult2 response);

        void onError(CallRequest call, Exception error);
    }

    interface ProgressListener2 extends ResultListener {
        void onProgress(CallRequest call, CallProgress progress);
    }

    interface ConnectionListener {
        void onConnected();

        void onDisconnected();
    }

    /**
     * A connection listener that is told the caller before it binds.
     */
    interface InitListener extends ConnectionListener {
        void onInit(ThemeCall caller);
    }

    final class CallRequest {
        public final String method;

        public final Bundle params;

        public final String tag;

        /**
         * True when the caller takes the immediate reply and wants no later callback.
         */
        public final boolean sync;

        public final long timeout;

        public final long createdAt;

        public CallRequest(String method, Bundle params, String tag, boolean needCallback, long timeout) {
            this.method = method;
            this.params = params;
            this.tag = tag;
            // ThemeAbilityService passes needCallback = false for exactly the methods whose servers
            // answer later through the callback binder (login_front, get_sign, ...); the others
            // answer in the call's own reply.
            this.sync = needCallback;
            this.timeout = timeout;
            this.createdAt = SystemClock.elapsedRealtime();
        }

        @NonNull
        @Override
        public String toString() {
            return "CallRequest{method=" + method + ", tag=" + tag + ", sync=" + sync + ", timeout=" + timeout + "}";
        }
    }

    final class CallResult2 {
        public final int version;

        public final int code;

        public final String msg;

        public final String data;

        public final String tag;

        public CallResult2(int version, int code, String msg, String data, String tag) {
            this.version = version;
            this.code = code;
            this.msg = msg;
            this.data = data;
            this.tag = tag;
        }

        /**
         * The result without its data, for logs of release builds.
         */
        public String dumpString() {
            return "CallResult{version=" + version + ", code=" + code + ", msg=" + msg + ", tag=" + tag + "}";
        }

        @NonNull
        @Override
        public String toString() {
            return "CallResult{version=" + version + ", code=" + code + ", msg=" + msg + ", data=" + data + ", tag=" + tag + "}";
        }
    }

    final class CallProgress {
        public final int version;

        public final int progress;

        public final String tag;

        public CallProgress(int version, int progress, String tag) {
            this.version = version;
            this.progress = progress;
            this.tag = tag;
        }

        @NonNull
        @Override
        public String toString() {
            return "CallProgress{version=" + version + ", progress=" + progress + ", tag=" + tag + "}";
        }
    }
}
