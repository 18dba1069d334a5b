/*
 * Sends a rating for a knowledge article to the knowledge server from an AsyncTask background
 * thread. The score comes from the two-argument constructor or setScore, not from the arguments
 * passed to execute(). doInBackground posts the article ID, score and global channel in a blocking
 * Retrofit call, logs failures and returns null.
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
 * 评价分数上报类
 * 
 */
public class CommentLogReportTask extends AsyncTask<Integer, Void, List<Object>>
{
    /**
     * Named score values declared for callers; this class sends whatever score it holds.
     */
    public static final int RESOLVED = 5;

    public static final int NOT_SOLVED = 1;

    private String knowledgeId;

    /**
     * Null when the one-argument constructor is used and setScore is never called; the null then
     * goes into the request map as it is.
     */
    private Integer score;

    /**
     * constructor
     * 
     * @param knowledgeId 知识ID
     * @param score 评价分数
     */
    public CommentLogReportTask(String knowledgeId, Integer score)
    {
        this.knowledgeId = knowledgeId;
        this.score = score;
    }

    /**
     * constructor
     * 
     * @param knowledgeId 知识ID
     */
    public CommentLogReportTask(String knowledgeId)
    {
        this.knowledgeId = knowledgeId;
    }

    /**
     * setScore
     * 
     * @param score score
     */
    public void setScore(Integer score)
    {
        // Must be called before execute(), since doInBackground reads this field on the worker
        // thread.
        this.score = score;
    }

    @Override
    protected List<Object> doInBackground(Integer... params)
    {
        // Only a null URL skips the report; an empty one does not.
        if (CoreManager.getKnowledgeServerUrl() == null)
        {
            return null;
        }
        
        Map<String,Object> reqMap = new HashMap<String,Object>();
        reqMap.put("knowledgeId", knowledgeId);
        // Unlike the browse report, no country code is sent, only the article ID, score and
        // channel.
        reqMap.put("score", score);
        reqMap.put("channel", CoreManager.channel);
        
        Call<BaseResp<Object>> call = KnowledgeApiService.getApiService(CoreManager.getKnowledgeServerUrl()).createKnowCommentLog(reqMap);

        // 同步请求数据
        Response<BaseResp<Object>> response = null;
        try
        {
            response = call.execute();
            // A non-2xx status or an empty body counts as a failure and is only logged.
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
