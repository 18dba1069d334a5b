/*
 * Fetches the single-level product category list from the knowledge server and stores it in the
 * task's content list. request() reads the global CoreManager settings and makes a blocking
 * Retrofit call. It replaces the content with the returned list and, only on a non-empty result,
 * records a parameter hash. isSameHash and updateHash read and write that hash in one static field
 * shared by every instance.
 */
package com.hihonor.android.support.task.basic;

import android.app.Activity;
import android.util.Log;

import com.hihonor.android.support.bean.CategoryBean;
import com.hihonor.android.support.global.CoreManager;
import com.hihonor.android.support.net.knowledge.BaseResp;
import com.hihonor.android.support.net.knowledge.KnowledgeApiService;
import com.hihonor.android.support.task.AbstractRequestTask;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.ReadWriteLock;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 功能描述: 
 * 获取单级产品品类信息
 * 
 */
public class FindCategoryTask extends AbstractRequestTask<CategoryBean>
{
    public static final String TAG = "FindCategoryTask";

    /**
     * Shared by all instances and guarded by the class monitor. It stays null until the first
     * non-empty fetch stores a hash, so isSameHash returns false before then.
     */
    private static Integer categoryHash;

    /**
     * constructor
     */
    public FindCategoryTask()
    {
        super();
    }

    /**
     * @param activity activity
     * @param resLock resLock
     * @param data data
     */
    public FindCategoryTask(Activity activity, ReadWriteLock resLock, List<CategoryBean> data)
    {
        super(activity, resLock, data);
    }

    @Override
    protected Boolean isSameHash(Integer param)
    {
        // Locking on the class object pairs this read with the write in updateHash, so a thread
        // sees the latest hash stored by any instance.
        synchronized (FindCategoryTask.class)
        {
            // param must be non-null; comparing it with a null stored hash gives false.
            return param.equals(categoryHash);
        }
    }

    @Override
    protected void request()
    {
        Map<String, Object> params = new HashMap<String, Object>();

        params.put("countriesCode", CoreManager.countriesCode);
        params.put("languageCode", CoreManager.languageCode);
        params.put("channel", CoreManager.channel);
        params.put("productCategoryCode", CoreManager.productCategoryCode);
        params.put("offeringCode", CoreManager.offeringCode);
        params.put("osCondition", CoreManager.osCondition);
        params.put("appVersionNo", CoreManager.appVersionNo);
        params.put("extenalModel", CoreManager.extenalModel);
        // defaultLanguageCode is sent only when it has text; an empty string is treated like null.
        if (CoreManager.defaultLanguageCode != null && !CoreManager.defaultLanguageCode.isEmpty())
        {
            params.put("defaultLanguageCode", CoreManager.defaultLanguageCode);
        }
        // Without a server URL the method returns before any network call, leaving the content
        // list untouched; the params built above are discarded.
        if (CoreManager.getKnowledgeServerUrl() == null || CoreManager.getKnowledgeServerUrl().isEmpty())
        {
            return;
        }

        Call<BaseResp<CategoryBean>> call =
                KnowledgeApiService.getApiService(CoreManager.getKnowledgeServerUrl()).findCategory(params);
        // execute() blocks on the network, so request() must run off the main thread. Any
        // exception is logged and swallowed, and the content keeps whatever state the failing step
        // left.
        try
        {
            // 同步请求数据
            Response<BaseResp<CategoryBean>> response = call.execute();
            // 获取返回结果
            BaseResp<CategoryBean> body = response.body();
            // A null body leaves the existing content as it was.
            if (body != null)
            {
                List<CategoryBean> categories = body.getrList();
                // Content is cleared before the emptiness check, so an empty result ends with an
                // empty list and no hash update.
                clearContent();
                if (categories == null || categories.size() == 0)
                {
                    Log.i(TAG, "findCategory request result is empty");
                    return;
                }
                Log.i(TAG, "findCategory request result size = " + categories.size());
                addItemsIntoContent(categories);
                // Runs only after a non-empty list has been stored, passing the four CoreManager
                // values that describe this fetch.
                updateCacheParamHash(CoreManager.countriesCode, CoreManager.languageCode, CoreManager.channel, CoreManager.productCategoryCode);
            }
        }
        catch (Exception e)
        {
            Log.e("HomeActivity", "net error msg: " + e.toString());
        }
    }

    @Override
    protected void updateHash(Integer newHash)
    {
        synchronized (FindCategoryTask.class)
        {
            categoryHash = newHash;
        }
    }
}
