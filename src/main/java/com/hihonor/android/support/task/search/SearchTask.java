/*
 * Runs one knowledge search against the search server. It builds a JSON parameter map from the
 * query, the optional filters and CoreManager's country, language and channel. It then posts the
 * map synchronously through a Retrofit client built for this call. Hash checks are turned off, so
 * every run sends a request, and the hits replace the task's content list.
 */
package com.hihonor.android.support.task.search;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.hihonor.android.support.bean.HitItem;
import com.hihonor.android.support.global.CoreManager;
import com.hihonor.android.support.net.knowledge.BaseResp;
import com.hihonor.android.support.task.AbstractRequestTask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Searches the knowledge for a query, within a category or the given offerings when set, on the
 * search server (CoreManager.searchApiBaseUrl), with the help pages' country, language and
 * channel. The hits go to the activity's viewUpdate; on any failure the list stays empty.
 */
public class SearchTask extends AbstractRequestTask<HitItem> {
    private static final String TAG = "SearchTask";

    /**
     * Retrofit serialises the map as a Gson JSON body and posts it to "search", relative to the
     * base URL.
     */
    interface SearchApi {
        @POST("search")
        Call<BaseResp<HitItem>> search(@Body Map<String, Object> params);
    }

    private final String query;

    private final String category;

    private final String offerings;

    public SearchTask(Activity activity, String query, String category, String offerings) {
        super(activity, null, new ArrayList<>());
        this.query = query;
        this.category = category;
        this.offerings = offerings;
    }

    @Override
    protected Boolean isSameHash(Integer lastHashValue) {
        // every search asks the server
        return false;
    }

    /**
     * No hash is kept, which matches isSameHash always answering false.
     */
    @Override
    protected void updateHash(Integer response) {
    }

    @Override
    protected void request() {
        // When the query or the server URL is missing, nothing is sent and the content list is not
        // touched.
        if (TextUtils.isEmpty(query) || TextUtils.isEmpty(CoreManager.searchApiBaseUrl)) {
            Log.e(TAG, "query or search url is empty");
            return;
        }
        // For example, query "wifi" with an empty category and offerings "A1" sends q,
        // offeringCodes, countriesCode, languageCode and channel. Empty filters leave out their
        // keys instead of sending blanks.
        Map<String, Object> params = new HashMap<>();
        params.put("q", query);
        if (!TextUtils.isEmpty(category)) {
            params.put("category", category);
        }
        if (!TextUtils.isEmpty(offerings)) {
            params.put("offeringCodes", offerings);
        }
        params.put("countriesCode", CoreManager.countriesCode);
        params.put("languageCode", CoreManager.languageCode);
        params.put("channel", CoreManager.channel);
        try {
            // A new client is built for each request. execute() blocks the calling thread until
            // the reply or an I/O error comes back.
            SearchApi api = new Retrofit.Builder()
                    .baseUrl(CoreManager.searchApiBaseUrl)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build()
                    .create(SearchApi.class);
            Response<BaseResp<HitItem>> response = api.search(params).execute();
            BaseResp<HitItem> body = response.body();
            // Retrofit gives a null body for a non-success HTTP status, so a server error counts
            // the same as no hits.
            List<HitItem> hits = body == null ? null : body.getrList();
            // The list is cleared only once a reply has arrived. A network exception skips this
            // and is only logged.
            clearContent();
            if (hits == null || hits.isEmpty()) {
                Log.i(TAG, "search result is empty");
                return;
            }
            Log.i(TAG, "search result size = " + hits.size());
            addItemsIntoContent(hits);
        } catch (Exception e) {
            Log.e(TAG, "search fail: " + e.getMessage());
        }
    }
}
