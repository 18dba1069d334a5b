/*
 * Adds the current advertising id from OaidProvider to each outgoing request that has no such
 * header yet, and otherwise passes the request on untouched.
 */
package com.hihonor.adsdk.base.net.interceptor;

import androidx.annotation.NonNull;

import com.hihonor.adsdk.base.AdConstants;
import com.hihonor.adsdk.base.init.OaidProvider;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Puts the device's advertising id into the "x-oaid" header of requests that lack it.
 */
public class OaidInterceptor implements Interceptor {
    @Override
    @NonNull
    public Response intercept(@NonNull Chain chain) throws IOException {
        Request request = chain.request();
        OaidProvider.OaidInfo info = OaidProvider.getInstance().getOaidInfo();
        // A request goes on unchanged when no id is known or when the caller already set the
        // header, so a value set by the caller is never replaced.
        if (info == null || info.getOaid() == null || request.header(AdConstants.Header.OAID) != null) {
            return chain.proceed(request);
        }
        // Request objects are immutable, so a copy with the header is built and sent instead of
        // the original.
        return chain.proceed(request.newBuilder().header(AdConstants.Header.OAID, info.getOaid()).build());
    }
}
