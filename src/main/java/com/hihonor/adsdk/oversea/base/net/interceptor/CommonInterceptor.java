package com.hihonor.adsdk.oversea.base.net.interceptor;

import android.content.Context;

import androidx.annotation.NonNull;

import com.hihonor.adsdk.oversea.base.BuildConfig;
import com.hihonor.adsdk.oversea.base.HnAds;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Puts the headers every ads server request carries (the media's package, the SDK version) on the
 * requests whose own headers lack them.
 */
public class CommonInterceptor implements Interceptor {
    @Override
    @NonNull
    public Response intercept(@NonNull Chain chain) throws IOException {
        Request request = chain.request();
        Request.Builder builder = request.newBuilder();
        Context context = HnAds.get().getContext();
        if (context != null && request.header("x-pkg-name") == null) {
            builder.header("x-pkg-name", context.getPackageName());
        }
        if (request.header("x-sdk-version") == null) {
            builder.header("x-sdk-version", BuildConfig.SDK_VERSION);
        }
        return chain.proceed(builder.build());
    }
}
