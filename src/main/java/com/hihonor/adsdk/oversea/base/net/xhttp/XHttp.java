/*
 * Builds a Retrofit instance for an ads API through the nested Builder. The Builder gathers the
 * base URL, the interceptors, an optional OkHttpClient.Builder and an optional converter factory,
 * in any order. build() then reads them in one pass: it puts the interceptors at the front of the
 * client's chain, builds the OkHttp client, and adds the ApiResponseCall adapter factory. The
 * result can be read only through getRetrofit().
 */
package com.hihonor.adsdk.oversea.base.net.xhttp;

import android.content.Context;

import com.hihonor.adsdk.oversea.base.net.ApiResponseCall;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Builds the Retrofit instance of an ads API: its base URL, the OkHttp client with the given
 * interceptors, the converter, and the adapter that returns {@link ApiResponseCall}s.
 */
public final class XHttp {
    private final Retrofit retrofit;

    private XHttp(Retrofit retrofit) {
        this.retrofit = retrofit;
    }

    public Retrofit getRetrofit() {
        return retrofit;
    }

    public static final class Builder {
        private final Context context;
        /**
         * Null interceptors are skipped, and the rest keep the order in which they were added.
         */
        private final List<Interceptor> interceptors = new ArrayList<>();
        private String baseUrl;
        private OkHttpClient.Builder clientBuilder;
        private Converter.Factory converterFactory;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder baseUrl(String baseUrl) {
            this.baseUrl = baseUrl;
            return this;
        }

        public Builder addInterceptor(Interceptor interceptor) {
            if (interceptor != null) {
                interceptors.add(interceptor);
            }
            return this;
        }

        public Builder client(OkHttpClient.Builder clientBuilder) {
            this.clientBuilder = clientBuilder;
            return this;
        }

        public Builder converterFactory(Converter.Factory converterFactory) {
            this.converterFactory = converterFactory;
            return this;
        }

        /**
         * Interceptors given here run before those already on the client. Retrofit refuses a null
         * or malformed base URL.
         */
        public XHttp build() {
            OkHttpClient.Builder builder = clientBuilder != null ? clientBuilder : new OkHttpClient.Builder();
            // The loop walks backwards and inserts each interceptor at index 0, so the given order
            // survives. With A then B added, i=1 gives [B, existing…] and i=0 gives [A, B,
            // existing…]. The interceptors go into the supplied client builder itself.
            for (int i = interceptors.size() - 1; i >= 0; i--) {
                builder.interceptors().add(0, interceptors.get(i));
            }
            Retrofit.Builder retrofitBuilder = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(builder.build())
                .addCallAdapterFactory(ApiResponseCall.AdapterFactory.create());
            // With no converter factory, only Retrofit's built-in converters apply to request and
            // response bodies.
            if (converterFactory != null) {
                retrofitBuilder.addConverterFactory(converterFactory);
            }
            return new XHttp(retrofitBuilder.build());
        }
    }
}
