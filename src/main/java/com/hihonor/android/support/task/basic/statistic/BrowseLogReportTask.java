/*
 * Reports one view of a knowledge article to the knowledge server from an AsyncTask background
 * thread. doInBackground sends the article ID with the global country and channel in a blocking
 * Retrofit call. It logs a failed or empty response or an I/O error, and returns null in every
 * case, so the caller gets no result.
 */
package com.hihonor.android.support.task.basic.statistic;

import android.os.AsyncTask;
import android.util.Log;

import com.hihonor.android.support.global.CoreManager;
import com.hihonor.android.support.net.knowledge.BaseResp;
import com.hihonor.android.support.net.knowledge.KnowledgeApiService;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 浏览量上报任务类
 * 
 */
public class BrowseLogReportTask extends AsyncTask<Object, Void, List<Object>>
{
    /**
     * Set once in the constructor; the arguments passed to execute() are ignored.
     */
    private String knowledgeId;

    /**
     * constructor
     * 
     * @param knowledgeId 知识ID
     */
    public BrowseLogReportTask(String knowledgeId)
    {
        this.knowledgeId = knowledgeId;
    }

    @Override
    protected List<Object> doInBackground(Object... params)
    {
        // Only a null URL stops the report here; an empty URL still reaches getApiService.
        if (CoreManager.getKnowledgeServerUrl() == null)
        {
            return null;
        }
        
        Map<String,Object> reqMap = new HashMap<String,Object>();
        reqMap.put("knowledgeId", knowledgeId);
        // The country key is lowercase countrycode for this endpoint.
        reqMap.put("countrycode", CoreManager.countriesCode);
        reqMap.put("channel", CoreManager.channel);
        
        Call<BaseResp<Object>> call = KnowledgeApiService.getApiService(CoreManager.getKnowledgeServerUrl()).createKnowBrowseLog(reqMap);
        // 同步请求数据
        Response<BaseResp<Object>> response = null;
        try
        {
            response = call.execute();
            // Failures are only logged; nothing is retried or passed back to the caller.
            if (response == null || !response.isSuccessful() || response.body() == null)
            {
                Log.e("CommentLogReportTask", "request fail : "+response.toString());
            }
        }
        catch (IOException e)
        {
            Log.e("CommentLogReportTask", "net error msg: " + e.toString());
        }
        
        return null;

    }
}
