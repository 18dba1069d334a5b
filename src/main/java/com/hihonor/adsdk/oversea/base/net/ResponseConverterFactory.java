package com.hihonor.adsdk.oversea.base.net;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import retrofit2.Converter;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Reads the ads server's JSON replies (and writes request beans) with Gson.
 */
public final class ResponseConverterFactory {
    private ResponseConverterFactory() {
    }

    public static Converter.Factory create() {
        Gson gson = new GsonBuilder().disableHtmlEscaping().create();
        return GsonConverterFactory.create(gson);
    }
}
