// Stand-in for the ads SDK's HeaderInterceptor (com.hihonor.adsdk.base.net.interceptor): puts the
// app's package name into the "x-pkg-name" request header when the request lacks it.
package com.hihonor.adsdk.base.net.interceptor;

import android.content.Context;

import androidx.annotation.NonNull;

import com.hihonor.adsdk.common.AppContextProvider;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class HeaderInterceptor implements Interceptor {
    @Override
    @NonNull
    public Response intercept(@NonNull Chain chain) throws IOException {
        Request request = chain.request();
        Context context = AppContextProvider.getInstance().getContext();
        if (context == null || request.header("x-pkg-name") != null) {
            return chain.proceed(request);
        }
        return chain.proceed(request.newBuilder().header("x-pkg-name", context.getPackageName()).build());
    }
}
