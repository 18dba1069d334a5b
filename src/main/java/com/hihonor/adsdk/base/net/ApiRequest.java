/*
 * Makes API methods declared to return ApiRequest<T> deliver through ApiCallback. AdapterFactory,
 * once registered with Retrofit, tells it through ResultType that the body is ApiResult<T>, and
 * wraps each Call. enqueue then sorts each reply. A missing body gives code 0003, and an envelope
 * whose isSuccess is false gives its own code; both go to onException. A transport failure gives
 * 0001, also to onException. Only a successful envelope reaches onResult.
 */
package com.hihonor.adsdk.base.net;

import androidx.annotation.NonNull;

import com.hihonor.adsdk.common.log.AdLogger;

import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * A call of the ads API (AdsApi): the reply is read as an {@link ApiResult} envelope and handed to
 * an {@link ApiCallback}, a success only when the envelope's code says so.
 */
public class ApiRequest<T> {
    private static final String TAG = "ApiRequest";

    /**
     * HTTP reply without a body.
     */
    public static final String ERROR_EMPTY_BODY = "0003";

    /**
     * The call failed before a reply (no network, timeout, canceled).
     */
    public static final String ERROR_CALL_FAILED = "0001";

    private final Call<ApiResult<T>> call;

    public ApiRequest(Call<ApiResult<T>> call) {
        this.call = call;
    }

    public void enqueue(final ApiCallback<T> callback) {
        call.enqueue(new Callback<ApiResult<T>>() {
            @Override
            public void onResponse(@NonNull Call<ApiResult<T>> c, @NonNull Response<ApiResult<T>> response) {
                // With no callback the reply is dropped, though the request still ran.
                if (callback == null) {
                    return;
                }
                // Retrofit leaves body() null for non-2xx replies, so HTTP errors arrive here too,
                // reported with their status code and message in the Throwable text.
                ApiResult<T> result = response.body();
                if (result == null) {
                    callback.onException(ERROR_EMPTY_BODY,
                        new Throwable("resp is null, http code: " + response.code() + " " + response.message()));
                    return;
                }
                if (!result.isSuccess()) {
                    // The envelope's numeric code becomes the error code string, e.g. 401 becomes
                    // "401".
                    callback.onException(String.valueOf(result.code), new Throwable(result.message));
                    return;
                }
                callback.onResult(result);
            }

            @Override
            public void onFailure(@NonNull Call<ApiResult<T>> c, @NonNull Throwable t) {
                // Logged even when no callback is attached.
                AdLogger.error(TAG, "request failed: " + t);
                if (callback != null) {
                    callback.onException(ERROR_CALL_FAILED, t);
                }
            }
        });
    }

    /**
     * Retrofit reports a cancelled enqueued call through onFailure, so its callback receives
     * ERROR_CALL_FAILED.
     */
    public void cancel() {
        call.cancel();
    }

    /**
     * Lets Retrofit return ApiRequest&lt;T&gt; from the API's methods, reading the body as
     * ApiResult&lt;T&gt;.
     */
    public static final class AdapterFactory extends CallAdapter.Factory {
        public static AdapterFactory create() {
            return new AdapterFactory();
        }

        @Override
        public CallAdapter<?, ?> get(@NonNull Type returnType, @NonNull Annotation[] annotations,
            @NonNull Retrofit retrofit) {
            // Returning null lets Retrofit try its other adapter factories; a raw ApiRequest
            // without a type argument is skipped as well.
            if (getRawType(returnType) != ApiRequest.class || !(returnType instanceof ParameterizedType)) {
                return null;
            }
            // Takes T's upper bound, so ApiRequest<List<Ad>> gives List<Ad> and ApiRequest<?
            // extends Ad> gives Ad.
            final Type dataType = getParameterUpperBound(0, (ParameterizedType) returnType);
            // The converter must decode the envelope, not T itself, so the body type is
            // ApiResult<dataType>.
            final Type bodyType = new ResultType(dataType);
            return new CallAdapter<ApiResult<Object>, ApiRequest<Object>>() {
                @NonNull
                @Override
                public Type responseType() {
                    return bodyType;
                }

                @NonNull
                @Override
                public ApiRequest<Object> adapt(@NonNull Call<ApiResult<Object>> call) {
                    // The Object type arguments are erased at runtime; the real data type reaches
                    // the converter only through responseType.
                    return new ApiRequest<>(call);
                }
            };
        }
    }

    /**
     * The type ApiResult&lt;dataType&gt;, for the converter.
     */
    private static final class ResultType implements ParameterizedType {
        private final Type dataType;

        ResultType(Type dataType) {
            this.dataType = dataType;
        }

        @NonNull
        @Override
        public Type[] getActualTypeArguments() {
            return new Type[]{dataType};
        }

        @NonNull
        @Override
        public Type getRawType() {
            return ApiResult.class;
        }

        @Override
        public Type getOwnerType() {
            return null;
        }
    }
}
