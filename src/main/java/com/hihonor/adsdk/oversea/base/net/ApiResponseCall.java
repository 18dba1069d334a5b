/*
 * Once AdapterFactory is added to Retrofit, it turns each API method returning ApiResponseCall<T>
 * into a wrapper around Retrofit's Call<ApiResult<T>>, and enqueue then sorts the outcome into one
 * NetCallback method. Transport failures and cancels map to ERROR_CALL_FAILED, and replies without
 * a parsed body map to ERROR_EMPTY_BODY. A parsed envelope with a non-zero code maps to that code
 * as text.
 */
package com.hihonor.adsdk.oversea.base.net;

import androidx.annotation.NonNull;

import com.hihonor.adsdk.oversea.common.log.Logger2;

import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * A call of the ads API (AdApi2): the reply is read as an {@link ApiResult} envelope and handed to a
 * {@link NetCallback}, a success only when the envelope's code says so.
 */
public class ApiResponseCall<T> {
    private static final String TAG = "ApiResponseCall";

    /**
     * HTTP reply without a body.
     */
    public static final String ERROR_EMPTY_BODY = "0003";

    /**
     * The call failed before a reply (no network, timeout, canceled).
     */
    public static final String ERROR_CALL_FAILED = "0001";

    private final Call<ApiResult<T>> call;

    public ApiResponseCall(Call<ApiResult<T>> call) {
        this.call = call;
    }

    public void enqueue(final NetCallback<T> callback) {
        call.enqueue(new Callback<ApiResult<T>>() {
            @Override
            public void onResponse(@NonNull Call<ApiResult<T>> c, @NonNull Response<ApiResult<T>> response) {
                if (callback == null) {
                    return;
                }
                ApiResult<T> result = response.body();
                // Retrofit leaves body() null for non-2xx replies as well as empty ones, so an
                // HTTP 500 also lands here as 0003, with the message "resp is null, http code: 500
                // ..." in the throwable.
                if (result == null) {
                    callback.onError(ERROR_EMPTY_BODY,
                        new Throwable("resp is null, http code: " + response.code() + " " + response.message()));
                    return;
                }
                // A parsed envelope with, say, code 1001 becomes errorCode "1001", with the
                // server's message as the throwable's text.
                if (!result.isSuccess()) {
                    callback.onError(String.valueOf(result.code), new Throwable(result.message));
                    return;
                }
                // The whole envelope is passed on; data is not checked here and may be null.
                callback.onSuccess(result);
            }

            @Override
            public void onFailure(@NonNull Call<ApiResult<T>> c, @NonNull Throwable t) {
                Logger2.error(TAG, "request failed: " + t);
                if (callback != null) {
                    // Retrofit reports a canceled call through onFailure as well, so cancel() also
                    // ends in 0001 here.
                    callback.onError(ERROR_CALL_FAILED, t);
                }
            }
        });
    }

    public void cancel() {
        call.cancel();
    }

    public boolean isCanceled() {
        return call.isCanceled();
    }

    /**
     * Lets Retrofit return ApiResponseCall&lt;T&gt; from the API's methods, reading the body as
     * ApiResult&lt;T&gt;.
     */
    public static final class AdapterFactory extends CallAdapter.Factory {
        public static AdapterFactory create() {
            return new AdapterFactory();
        }

        @Override
        public CallAdapter<?, ?> get(@NonNull Type returnType, @NonNull Annotation[] annotations,
            @NonNull Retrofit retrofit) {
            // Returning null tells Retrofit to try its other adapter factories; a raw
            // ApiResponseCall without a type argument is declined too.
            if (getRawType(returnType) != ApiResponseCall.class || !(returnType instanceof ParameterizedType)) {
                return null;
            }
            // For ApiResponseCall<AdBean> this yields AdBean; a wildcard such as ? extends AdBean
            // yields its bound.
            final Type dataType = getParameterUpperBound(0, (ParameterizedType) returnType);
            final Type bodyType = new ParameterizedTypeImpl(new Type[]{dataType}, null, ApiResult.class);
            return new CallAdapter<ApiResult<Object>, ApiResponseCall<Object>>() {
                @NonNull
                @Override
                public Type responseType() {
                    // This is the type handed to the converter, so the JSON is parsed as the
                    // envelope and not as the bare data.
                    return bodyType;
                }

                @NonNull
                @Override
                public ApiResponseCall<Object> adapt(@NonNull Call<ApiResult<Object>> call) {
                    // Wrapping sends nothing; the request starts only when enqueue is called.
                    return new ApiResponseCall<>(call);
                }
            };
        }
    }
}
