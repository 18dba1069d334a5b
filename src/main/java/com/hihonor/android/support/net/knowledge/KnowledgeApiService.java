/*
 * Caches one Retrofit proxy per base URL, built on the first request and handed back afterwards,
 * so callers may pass the URL every time; each endpoint posts a parameter map as JSON and gets
 * this package's BaseResp, not the one in net.self.
 */
package com.hihonor.android.support.net.knowledge;

import com.hihonor.android.support.bean.CategoryBean;
import com.hihonor.android.support.bean.ProblemKnowBean;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * The knowledge server of the help pages (FAQ categories, a device's and a category's problems,
 * browse and comment reports), one Retrofit service per base URL.
 */
public final class KnowledgeApiService {
    /**
     * ConcurrentHashMap rejects null keys, so a null base URL throws NullPointerException.
     */
    private static final Map<String, IKnowledgeApiService> SERVICES = new ConcurrentHashMap<>();

    private KnowledgeApiService() {
    }

    public static IKnowledgeApiService getApiService(String baseUrl) {
        // baseUrl throws IllegalArgumentException unless the URL's path ends in '/'; a build that
        // throws is not cached, so the next call tries again.
        return SERVICES.computeIfAbsent(baseUrl, url -> new Retrofit.Builder()
                .baseUrl(url)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(IKnowledgeApiService.class));
    }

    public interface IKnowledgeApiService {
        /**
         * Without a leading '/', each path is appended to the base URL's path instead of replacing
         * it.
         */
        @POST("findCategory")
        Call<BaseResp<CategoryBean>> findCategory(@Body Map<String, Object> params);

        @POST("findDeviceKnow")
        Call<BaseResp<ProblemKnowBean>> findDeviceKnow(@Body Map<String, Object> params);

        @POST("findProblemKnow")
        Call<BaseResp<ProblemKnowBean>> findProblemKnow(@Body Map<String, Object> params);

        @POST("createKnowBrowseLog")
        Call<BaseResp<Object>> createKnowBrowseLog(@Body Map<String, Object> params);

        @POST("createKnowCommentLog")
        Call<BaseResp<Object>> createKnowCommentLog(@Body Map<String, Object> params);
    }
}
