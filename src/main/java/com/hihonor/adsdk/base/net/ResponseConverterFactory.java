/*
 * Wraps one GsonConverterFactory and hands it both directions of conversion, so reply bodies and
 * request bodies go through the same Gson settings.
 */
package com.hihonor.adsdk.base.net;

import androidx.annotation.NonNull;

import com.google.gson.GsonBuilder;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Reads the ads server's JSON replies (and writes request beans) with Gson.
 */
public class ResponseConverterFactory extends Converter.Factory {
    private final GsonConverterFactory gsonFactory =
        GsonConverterFactory.create(new GsonBuilder().disableHtmlEscaping().create());

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(@NonNull Type type, @NonNull Annotation[] annotations,
        @NonNull Retrofit retrofit) {
        // Both overrides delegate unchanged; any type Gson can map is accepted.
        return gsonFactory.responseBodyConverter(type, annotations, retrofit);
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(@NonNull Type type, @NonNull Annotation[] parameterAnnotations,
        @NonNull Annotation[] methodAnnotations, @NonNull Retrofit retrofit) {
        return gsonFactory.requestBodyConverter(type, parameterAnnotations, methodAnnotations, retrofit);
    }
}
