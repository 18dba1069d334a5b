/*
 * Fetches a page of problem articles for a product category from the knowledge server and keeps
 * them in the task's content list. The paging constructor sets category, page size, page and
 * load-more flag. request() builds parameters from these fields and CoreManager, makes a blocking
 * Retrofit call, and replaces or appends the results. It records a parameter hash only when the
 * fetch used the global category. isSameHash and updateHash share one static hash, which
 * FindDeviceKnowTask also inherits.
 */
package com.hihonor.android.support.task.basic;

import android.app.Activity;
import android.util.Log;

import com.hihonor.android.support.bean.ProblemKnowBean;
import com.hihonor.android.support.global.CoreManager;
import com.hihonor.android.support.net.knowledge.BaseResp;
import com.hihonor.android.support.net.knowledge.KnowledgeApiService;
import com.hihonor.android.support.task.AbstractRequestTask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.ReadWriteLock;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 功能描述: 获取单级产品问题信息
 * 
 */
public class FindProblemKnowTask extends AbstractRequestTask<ProblemKnowBean>
{
    public static final String TAG = "FindProblemKnowTask";

    /**
     * Static and guarded by the class monitor, so instances of this class and its subclasses read
     * and write the same value; it is null until first set.
     */
    private static Integer problemKnownHash;

    /**
     * When null or empty, the request falls back to CoreManager.productCategoryCode.
     */
    private String productCategoryCode;

    /**
     * When null, request() sends the default page size of 7; likewise a null curPage sends page 1.
     */
    private Integer pageSize;

    private Integer curPage;

    /**
     * True appends the fetched page to the existing content; false replaces it.
     */
    private Boolean loadMore;

    /**
     * constructor
     */
    public FindProblemKnowTask()
    {
        super();
    }

    /**
     * @param activity activity
     * @param resLock resLock
     * @param data data
     */
    public FindProblemKnowTask(Activity activity, ReadWriteLock resLock, List<ProblemKnowBean> data)
    {
        super(activity, resLock, data);
        // With these values, this constructor requests the first page at the default size and
        // replaces the content.
        this.pageSize = null;
        this.loadMore = false;
        this.curPage = null;
    }

    /**
     * constructor
     * 
     * @param activity activity
     * @param productCategoryCode productCategoryCode
     * @param pageSize pageSize
     * @param loadMore 是否加载更多
     * @param page 当前页
     */
    public FindProblemKnowTask(Activity activity, String productCategoryCode, Integer pageSize, Boolean loadMore,
            Integer page)
    {
        // The paging constructor always starts from a new empty list and no lock.
        super(activity, null, new ArrayList<ProblemKnowBean>());
        this.productCategoryCode = productCategoryCode;
        this.pageSize = pageSize;
        this.loadMore = loadMore;
        this.curPage = page;
    }

    public Integer getCurPage()
    {
        return curPage;
    }

    public Boolean getLoadMore()
    {
        return loadMore;
    }

    public Integer getPageSize()
    {
        return pageSize;
    }

    public String getProductCategoryCode()
    {
        return productCategoryCode;
    }

    @Override
    protected Boolean isSameHash(Integer param)
    {
        synchronized (FindProblemKnowTask.class)
        {
            // Throws if param is null; returns false while no hash is stored.
            return param.equals(problemKnownHash);
        }
    }

    @Override
    protected void request()
    {
        Map<String, Object> params = new HashMap<String, Object>();

        params.put("countriesCode", CoreManager.countriesCode);
        params.put("languageCode", CoreManager.languageCode);
        params.put("channel", CoreManager.channel);
        // 如果外面有指定品类，就按照指定的品类查品类问题
        if (productCategoryCode != null && !productCategoryCode.isEmpty())
        {
            params.put("productCategoryCode", productCategoryCode);
        }
        else
        {
            params.put("productCategoryCode", CoreManager.productCategoryCode);
        }
        // Sort and secret type are fixed values sent with every request.
        params.put("sortType", "0");
        params.put("secretType", "10003");
        // Defaults are sent as strings, while caller values go in as Integers; the map holds
        // Object, so both are accepted.
        if (null == curPage)
        {
            params.put("curPage", "1");
        }
        else
        {
            params.put("curPage", curPage);
        }
        if (null == pageSize)
        {
            params.put("pageSize", "7");
        }
        else
        {
            params.put("pageSize", pageSize);
        }
        params.put("osCondition", CoreManager.osCondition);
        params.put("appVersionNo", CoreManager.appVersionNo);
        params.put("extenalModel", CoreManager.extenalModel);
        params.put("useScene", CoreManager.useScene);
        if (CoreManager.defaultLanguageCode != null && !CoreManager.defaultLanguageCode.isEmpty())
        {
            params.put("defaultLanguageCode", CoreManager.defaultLanguageCode);
        }

        // With no server URL the call is skipped and the content stays as it was.
        if (CoreManager.getKnowledgeServerUrl() == null || CoreManager.getKnowledgeServerUrl().isEmpty())
        {
            return;
        }

        Call<BaseResp<ProblemKnowBean>> call =
                KnowledgeApiService.getApiService(CoreManager.getKnowledgeServerUrl()).findProblemKnow(params);
        // execute() blocks, so this must run off the main thread. Exceptions are logged, and the
        // content keeps whatever state the failing step left.
        try
        {
            // 同步请求数据
            Response<BaseResp<ProblemKnowBean>> response = call.execute();
            // 获取返回结果
            BaseResp<ProblemKnowBean> body = response.body();
            setResp(body);
            if (body != null)
            {
                List<ProblemKnowBean> problems = body.getrList();
                // On a replacing load, the list is cleared before the emptiness check, so an empty
                // page leaves no items; on a load-more, an empty page keeps what was there.
                if (!loadMore)
                {
                    clearContent();
                }
                if (problems == null || problems.size() == 0)
                {
                    Log.i(TAG, "findProblemKnow request result is empty");
                    return;
                }
                Log.i(TAG, "findProblemKnow request result size = " + problems.size());
                addItemsIntoContent(problems);
                // The hash is recorded only when the fetch used the global category. Example: with
                // CoreManager category A and override B, the content holds B's list but the hash
                // is not updated, so B's list is not tied to the global settings.
                if (CoreManager.productCategoryCode.equals(productCategoryCode)
                        || productCategoryCode == null
                        || productCategoryCode.isEmpty())
                {
                    updateCacheParamHash(CoreManager.countriesCode, CoreManager.languageCode, CoreManager.channel, CoreManager.productCategoryCode);
                }
            }
            else
            {
                // A null body sets content to null instead of keeping or emptying it.
                setContent(null);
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
        synchronized (FindProblemKnowTask.class)
        {
            problemKnownHash = newHash;
        }
    }
}
