/*
 * Caches one Retrofit proxy per base URL, as the knowledge service does, using Retrofit's default
 * client rather than UploadService's shared OkHttpClient; results come wrapped in this package's
 * BaseResp.
 */
package com.hihonor.android.support.net.self;

import com.hihonor.android.support.bean.Issue;
import com.hihonor.android.support.logservice.bean.LogUploadLog;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The support server of the help pages (function config, token check, issue submit, log upload
 * history), one Retrofit service per base URL.
 */
public final class SupportServerApiService {
    private static final Map<String, ISupportServerApiService> SERVICES = new ConcurrentHashMap<>();

    private SupportServerApiService() {
    }

    public static ISupportServerApiService getApiService(String baseUrl) {
        // As in the knowledge service, baseUrl needs a path ending in '/', and a null URL throws
        // in computeIfAbsent.
        return SERVICES.computeIfAbsent(baseUrl, url -> new Retrofit.Builder()
                .baseUrl(url)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(ISupportServerApiService.class));
    }

    public interface ISupportServerApiService {
        /**
         * With the raw Map, Gson decodes nested objects as maps and numbers as Double, so callers
         * read the config by key.
         */
        @GET("config")
        Call<BaseResp<Map>> config(@Header("x-sign") String sign, @Query("appCode") String appCode,
                @Query("version") int version, @Query("countryCode") String countryCode);

        @GET("auth/verification")
        Call<BaseResp<Object>> authVerification(@Query("userId") String userId,
                @Header("accessToken") String accessToken);

        /**
         * The body is a JSON array of objects holding type and question, taken from Issue's
         * fields.
         */
        @POST("issues")
        Call<BaseResp<Integer>> issues(@Header("Authorization") String auth, @Query("appCode") String appCode,
                @Body List<Issue> issues);

        /**
         * Shares the log/upload path with UploadService's POST but names the app with the code
         * query, where the other calls use appCode.
         */
        @GET("log/upload")
        Call<BaseResp<List<LogUploadLog>>> uploadLog(@Query("code") String code,
                @Header("accessToken") String accessToken, @Query("userId") String userId);

        @DELETE("log/upload")
        Call<BaseResp<Object>> deleteUploadLog(@Header("Authorization") String auth, @Query("appCode") String appCode,
                @Header("accessToken") String accessToken, @Query("userId") String userId,
                @Query("serial") Long serial);
    }
}
