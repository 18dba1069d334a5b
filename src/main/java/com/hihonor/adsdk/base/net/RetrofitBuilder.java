/*
 * Collects settings through chained setters and turns them into a Retrofit instance only when
 * build() runs; retrofit() returns that instance afterwards.
 */
package com.hihonor.adsdk.base.net;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;
import retrofit2.CallAdapter;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Builds the Retrofit instance of an ads API from its base URL, its OkHttp client, converters and
 * call adapters.
 */
public final class RetrofitBuilder {
    private final List<Converter.Factory> converterFactories = new ArrayList<>();
    private final List<CallAdapter.Factory> callAdapterFactories = new ArrayList<>();
    /**
     * Read only by build(); until baseUrl() is called it is null and build() fails.
     */
    private String baseUrl;
    /**
     * Optional; when unset, build() uses a plain OkHttpClient with default settings.
     */
    private OkHttpClient.Builder clientBuilder;
    private Retrofit retrofit;

    public RetrofitBuilder(Context context) {
    }

    public RetrofitBuilder baseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
        return this;
    }

    public RetrofitBuilder addConverterFactory(Converter.Factory factory) {
        converterFactories.add(factory);
        return this;
    }

    public RetrofitBuilder addCallAdapterFactory(CallAdapter.Factory factory) {
        callAdapterFactories.add(factory);
        return this;
    }

    public RetrofitBuilder client(OkHttpClient.Builder clientBuilder) {
        this.clientBuilder = clientBuilder;
        return this;
    }

    /**
     * Retrofit refuses a null or malformed base URL.
     */
    public RetrofitBuilder build() {
        // The client builder's build() runs here, so interceptors or timeouts added to it later do
        // not reach this Retrofit instance; Retrofit also refuses a URL whose path does not end
        // with "/".
        Retrofit.Builder builder = new Retrofit.Builder().baseUrl(baseUrl)
            .client((clientBuilder != null ? clientBuilder : new OkHttpClient.Builder()).build());
        // Factories are added in the order they were registered, and Retrofit asks them in that
        // order, using the first that can handle a type; its built-in factories come after these.
        for (CallAdapter.Factory factory : callAdapterFactories) {
            builder.addCallAdapterFactory(factory);
        }
        for (Converter.Factory factory : converterFactories) {
            builder.addConverterFactory(factory);
        }
        // Each build() call replaces the previous instance with a new one.
        retrofit = builder.build();
        return this;
    }

    /**
     * Returns null until build() has run.
     */
    public Retrofit retrofit() {
        return retrofit;
    }
}
