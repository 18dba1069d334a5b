/*
 * Replaces a placeholder `x-gaid` header on outgoing OkHttp requests with the ad id from
 * `InitManager` before the request continues down the chain. Requests whose `x-gaid` value is
 * anything other than the literal text "x-gaid" pass through unchanged, as do requests made while
 * `InitManager` returns no id info. `IOException`s are rethrown so OkHttp's own failure handling
 * sees them. Any other exception is logged and the chain's original request proceeds instead.
 */
package com.hihonor.adsdk.oversea.base.net.interceptor;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.io.IOException;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import com.hihonor.adsdk.oversea.base.init.InitManager;
import com.hihonor.adsdk.oversea.common.log.Logger2;

import unnamed.LogHelper2;

public class AdsHeaderInterceptor implements Interceptor {
    private static final String TAG = "AdsHeaderInterceptor";

    @Override
    @NonNull
    public Response intercept(@NonNull Chain chain) throws IOException {
        try {
            Request request = chain.request();
            Headers headers = request.headers();
            // The header still carries its placeholder value; swap in the real id if it is available
            if (TextUtils.equals(headers.get("x-gaid"), "x-gaid")) {
                InitManager.OaidInfo idInfo = InitManager.getInstance().getIdInfo();
                Logger2.info(TAG,
                        "Oaid error, IdInfo is empty:" + (idInfo == null));
                if (idInfo != null) {
                    Headers.Builder builder = headers.newBuilder();
                    // Removing before adding leaves exactly one `x-gaid` value. The builder starts
                    // from the original headers, so a plain add would keep the placeholder next to
                    // the id.
                    builder.removeAll("x-gaid");
                    // `addUnsafeNonAscii` skips OkHttp's ASCII check on the header value.
                    builder.addUnsafeNonAscii("x-gaid", idInfo.getAdId());
                    Headers build = builder.build();
                    Request.Builder newBuilder = request.newBuilder();
                    newBuilder.headers(build);
                    return chain.proceed(newBuilder.build());
                }
            }
            return chain.proceed(request);
        } catch (IOException e) {
            throw e;
        } catch (Exception e) {
            Logger2.error(TAG,
                    LogHelper2.withError("AdsHeaderInterceptor error: ", e));
            return chain.proceed(chain.request());
        }
    }
}
