/*
 * Fetches one page of problem articles for a given device offering code and stores them in the
 * inherited content list. It reuses FindProblemKnowTask's paging fields and content handling, but
 * overrides request() with a different parameter set and endpoint. Unlike the parent, it never
 * records a parameter hash, though it inherits the parent's shared hash checks.
 */
package com.hihonor.android.support.task.basic;

import android.app.Activity;
import android.util.Log;

import com.hihonor.android.support.bean.ProblemKnowBean;
import com.hihonor.android.support.global.CoreManager;
import com.hihonor.android.support.net.knowledge.BaseResp;
import com.hihonor.android.support.net.knowledge.KnowledgeApiService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 功能描述: 获取单级设备问题列表
 * 
 */
public class FindDeviceKnowTask extends FindProblemKnowTask
{
    public static final String TAG = "FindDeviceKnowTask";

    /**
     * Sent as offeringCode in place of the global CoreManager.offeringCode.
     */
    private String offeringCode;

    /**
     * constructor
     */
    public FindDeviceKnowTask()
    {}

    /**
     * @param activity activity
     * @param offeringCode offeringCode
     * @param pageSize pageSize
     * @param loadMore loadMore
     * @param page page
     */
    public FindDeviceKnowTask(Activity activity, String offeringCode, Integer pageSize, Boolean loadMore, Integer page)
    {
        // Passing null as the category code makes the parent allocate a fresh empty content list
        // with no lock; paging values are kept in the parent and read back through its getters.
        super(activity, null, pageSize, loadMore, page);
        this.offeringCode = offeringCode;
    }

    @Override
    protected void request()
    {
        Map<String, Object> params = new HashMap<String, Object>();

        // The country goes out under the key regionCode here, not countriesCode as in the parent.
        params.put("regionCode", CoreManager.countriesCode);
        params.put("channel", CoreManager.channel);
        params.put("languageCode", CoreManager.languageCode);
        params.put("offeringCode", offeringCode);
        // Page number and size are sent as given, with no default when null, unlike the parent,
        // which falls back to page 1 and size 7.
        params.put("curPage", getCurPage());
        params.put("pageSize", getPageSize());
        if (CoreManager.defaultLanguageCode != null && !CoreManager.defaultLanguageCode.isEmpty())
        {
            params.put("defaultLanguageCode", CoreManager.defaultLanguageCode);
        }

        if (CoreManager.getKnowledgeServerUrl() == null || CoreManager.getKnowledgeServerUrl().isEmpty())
        {
            return;
        }

        Call<BaseResp<ProblemKnowBean>> call =
                KnowledgeApiService.getApiService(CoreManager.getKnowledgeServerUrl()).findDeviceKnow(params);
        try
        {
            // 同步请求数据
            Response<BaseResp<ProblemKnowBean>> response = call.execute();
            // 获取返回结果
            BaseResp<ProblemKnowBean> body = response.body();
            // The response body, null included, is stored before any check.
            setResp(body);
            if (body != null)
            {
                List<ProblemKnowBean> articles = body.getrList();
                // A non-load-more call replaces the list and a load-more call appends. Example:
                // page 2 with loadMore true keeps page 1's items and adds page 2's.
                if (!getLoadMore())
                {
                    clearContent();
                }
                if (articles == null || articles.size() == 0)
                {
                    Log.i(TAG, "findDeviceKnow request result is empty");
                    return;
                }
                Log.i(TAG, "findDeviceKnow request result size = " + articles.size());
                addItemsIntoContent(articles);
            }
            else
            {
                // A null body sets the content to null rather than to an empty list.
                setContent(null);
            }
        }
        catch (Exception e)
        {
            Log.e(TAG, "net error msg: " + e.toString());
        }
    }
}
